/*
 * Drives the splash guide, automatic sign-in, the login form and the config screen through
 * Robolectric, with a MockWebServer answering the login calls. serve() installs a dispatcher that
 * answers code 200 only when the request body carries the expected password hash, so a test
 * switches between success and failure by changing the stored or typed password. next() waits
 * until an activity with a component has been started, then removes it from the queue, so tests
 * can assert which screen the app moved to; MainActivityTest reuses it. The server exists only in
 * tests that call serve().
 */
package com.taldedor.firecontrol.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.view.main_activity.ConfigActivity;
import com.taldedor.firecontrol.view.main_activity.LoginActivity;
import com.taldedor.firecontrol.view.main_activity.MainActivity;
import com.taldedor.firecontrol.view.main_activity.SplashActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1–J4: guide, auto-login, sign-in and the config screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {

    /**
     * The dispatcher looks for this hash in the body, and the saved-login test stores it directly
     * as the password.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never call serve(), which is why tearDown checks for null.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.shutdown();
    }

    /** Login answers 200 only for password 123456 (as MD5). */
    private void serve() throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, whatever its path, gets the same reply, and this one check
                // chooses code 200 or 500.
                boolean ok = request.getBody().readUtf8().contains("password=" + MD5_123456);
                // On success the data carries a token, one permission code and one menu entry,
                // which the login test later finds in UserHelper and in preferences.
                return TestSupport.json("{\"code\":" + (ok ? 200 : 500) + ",\"data\":{\"token\":\"tok\","
                        + "\"permissionCodeList\":[\"UserLeave:create\"],\"appMenuList\":[{\"title\":\"值班\"}]}}");
            }
        });
    }

    /** The newest started activity; Login's permission request (no component) may lie beneath it. */
    static String next(Activity a) {
        // Navigation can follow an asynchronous reply, so this polls. The newest started intent
        // must have a component, so a permission request, which has none, does not end the wait.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null
                && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        // getNextStartedActivity removes the intent it returns, so a later call to next() on the
        // same activity waits for a newer start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String splashNext() {
        // A fresh SplashActivity is built on each call, so the second call in a test repeats the
        // start-up decision with whatever credentials are stored at that moment.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void guideLastPageButtonOpensLoginAndClearsFlag() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View button = a.findViewById(R.id.btnSubmit);
        // The submit button stays hidden on the earlier guide pages.
        assertEquals(View.GONE, button.getVisibility());
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Jumping straight to page 2 without animation must make the button visible at once.
        assertEquals(View.VISIBLE, button.getVisibility());
        TestSupport.click(button);
        assertEquals(LoginActivity.class.getName(), next(a));
        // The default is true, so this passes only if the click actually wrote false.
        assertFalse(PrefUtils.getPrefBoolean(app, "AppTagFirstLogin", true));
    }

    @Test
    public void savedLoginOpensMainElseLogin() throws Exception {
        serve();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A false first-login flag skips the guide, and the save-login flag makes the splash
        // screen sign in with the stored name and password.
        PrefUtils.setPrefBoolean(app, "AppTagFirstLogin", false);
        PrefUtils.setPrefBoolean(app, "is_save_login", true);
        UserHelper.setName("zhangwei");
        // The password is stored already hashed, and the dispatcher accepts that hash, so the
        // splash screen should open MainActivity and keep the returned token.
        UserHelper.setPwd(MD5_123456);
        assertEquals(MainActivity.class.getName(), splashNext());
        assertEquals("tok", UserHelper.getToken());

        // The dispatcher rejects this stored password with 500, so the splash screen falls back to
        // LoginActivity.
        UserHelper.setPwd("wrong");
        assertEquals(LoginActivity.class.getName(), splashNext());
    }

    @Test
    public void loginChecksInputStoresSessionAndOpensMain() throws Exception {
        serve();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_username);
        EditText pwd = a.findViewById(R.id.et_pwd);
        View login = a.findViewById(R.id.tv_login);
        TestSupport.click(login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        // Typing the keyword ipconfig opens ConfigActivity without any click.
        name.setText("ipconfig");
        assertEquals(ConfigActivity.class.getName(), next(a));

        name.setText("zhangwei");
        pwd.setText("654321");
        TestSupport.click(login);
        // The error toast follows the asynchronous 500 reply, so it is polled rather than read
        // once.
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The app hashes the typed 123456 before sending it, and only that hash passes the
        // dispatcher's check.
        pwd.setText("123456");
        TestSupport.click(login);
        assertEquals(MainActivity.class.getName(), next(a));
        assertEquals("tok", UserHelper.getToken());
        // The reply's permission code UserLeave:create must turn on the applyLeave preference.
        assertTrue(PrefUtils.getPrefBoolean(a, "applyLeave", false));
        assertTrue(a.getSharedPreferences(PrefUtils.PREF_NAME, 0).getString("AppMenuList", "").contains("值班"));
        assertEquals("", UserHelper.getRealPwd()); // 记住密码 not ticked: the password is not kept
    }

    @Test
    public void configShowsApiAddress() {
        ConfigActivity a = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertEquals("http://203.0.113.10:1609/", ((TextView) a.findViewById(R.id.tv_api)).getText().toString());
    }
}
