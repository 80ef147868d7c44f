/*
 * Tests the my tab by hosting MyFragment in a themed FragmentActivity after seeding UserHelper
 * with a real name, state, post, login name and token. It checks the profile texts and the state
 * badge, and that city updates arrive over RxBus only while a view exists. It also checks that the
 * my-info row opens a mini-program page, that clearing the cache wipes the session and exits the
 * process, and that logging out with remembered credentials keeps the name and token while
 * clearing the state.
 */
package com.taldedor.firecontrol.my;

import static com.taldedor.firecontrol.TestSupport.click;
import static com.taldedor.firecontrol.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.LocationBean;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.RxBus;
import com.taldedor.firecontrol.view.main_activity.LoginActivity;
import com.taldedor.firecontrol.view.main_fragment.MyFragment;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J7–J9: the my tab's profile, clear cache and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private FragmentActivity host;
    private View root;
    private MyFragment fragment;

    @Before
    public void setUp() {
        UserHelper.setUserRealName("张三");
        UserHelper.setUserState("病假");
        UserHelper.setUserPost("站长");
        UserHelper.setName("zhangsan");
        UserHelper.setToken("t1");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup creates it, so the fragment's views are
        // inflated with the app theme.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        fragment = new MyFragment();
        // commitNow attaches the fragment at once, so getView() on the next line returns its view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void showsProfileStateBadgeCityAndMyInfo() throws Exception {
        assertEquals("张三", text(R.id.tv_name));
        assertEquals("病假", text(R.id.tv_state));
        assertEquals("站长", text(R.id.tvPost));
        // The state 病假 must give the badge the red background drawable.
        assertEquals(R.drawable.icon_state_bg_red,
                shadowOf(root.findViewById(R.id.tv_state).getBackground()).getCreatedFromResId());
        LocationBean bean = new LocationBean();
        bean.city = "杭州市";
        // the fragment subscribes on an io thread: post until the city shows
        waitUntil(() -> {
            // Posting on every poll means it does not matter when the subscription becomes active.
            RxBus.getDefault().post(bean);
            return "杭州市".equals(text(R.id.tv_location));
        });
        // a destroyed view no longer follows the bus; the view made again does
        TextView oldCity = root.findViewById(R.id.tv_location);
        // Detach destroys the fragment's view but keeps the fragment, so a later attach builds a
        // new view.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        LocationBean next = new LocationBean();
        next.city = "宁波市";
        RxBus.getDefault().post(next);
        // Drains the main looper, so any update that would reach the old view has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州市", oldCity.getText().toString());
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // root must be fetched again, because the old reference points at the destroyed view.
        root = fragment.getView();
        waitUntil(() -> {
            RxBus.getDefault().post(next);
            return "宁波市".equals(text(R.id.tv_location));
        });

        click(root.findViewById(R.id.ll_my_info));
        assertEquals("pages/Team/Summary/personDetail2", DCUniMPSDK.getInstance().lastPage);
        assertFalse(DCUniMPSDK.getInstance().lastArguments.getBoolean("viewTrack"));
    }

    @Test
    public void clearCacheClearsSessionFinishesAndExits() {
        click(root.findViewById(R.id.llClearCache));
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // turns System.exit into an exception
            // Every other permission check passes, including the one for restoring the previous
            // manager in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Confirming clears the session and then calls System.exit(0), which arrives here as
            // the exception.
            confirm();
            fail("System.exit(0) expected");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored in finally, so later tests run without the exit
            // guard.
            System.setSecurityManager(previous);
        }
        // These run after the exit was caught, so the toast and the session clearing must happen
        // before the exit call.
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserHelper.getName());
        assertEquals("", UserHelper.getToken());
        assertTrue(host.isFinishing());
    }

    @Test
    public void logoutKeepsRememberedCredentialsAndOpensLogin() {
        // With the save-login flag set, the name and token must survive the logout.
        PrefUtils.setPrefBoolean(host, "is_save_login", true);
        click(root.findViewById(R.id.btn_my_fragment_exit));
        confirm();
        assertEquals("zhangsan", UserHelper.getName());
        assertEquals("t1", UserHelper.getToken());
        // Only the state is cleared, while the name and token stay.
        assertEquals("", UserHelper.getUserState());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
