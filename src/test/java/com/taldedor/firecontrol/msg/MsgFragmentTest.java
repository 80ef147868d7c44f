/*
 * Hosts MsgFragment in a bare FragmentActivity with a token set, against a MockWebServer that
 * returns one fixed JSON answer for each test. One test checks that the categories are listed and
 * that tapping one opens the message-list page through the mini-program SDK with that category's
 * type. The other checks that a 403 reply clears the token and broadcasts the tologin action.
 */
package com.taldedor.firecontrol.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.main_fragment.MsgFragment;

import io.dcloud.feature.sdk.DCUniMPSDK;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: message categories, opening one, and the 403 answer. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The server is started before the fragment is added, so the fragment's first request reaches
     * it; commitNow makes the view available right away.
     */
    private RecyclerView show(final String answer) throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return TestSupport.json(answer);
            }
        });
        UserHelper.setToken("t1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgFragment fragment = new MsgFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.rv_msg);
    }

    @Test
    public void listsCategoriesAndTapOpensTheMessagePage() throws Exception {
        RecyclerView rv = show("{\"code\":200,\"data\":[{\"typeName\":\"通知\",\"type\":1},{\"typeName\":\"公告\",\"type\":2}]}");
        // Rows appear after the asynchronous reply, and two categories give two child rows.
        TestSupport.waitUntil(() -> rv.getChildCount() == 2);
        assertEquals("公告", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_type_name)).getText().toString());
        TestSupport.click(rv.getChildAt(1));
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        // The SDK instance records the page and arguments of its most recent open, so the tap's
        // effect can be read here.
        assertEquals("pages/Team/Message/messageList", sdk.lastPage);
        // messageType carries the tapped category's type field, which is 2 for 公告.
        assertEquals(2, sdk.lastArguments.getInt("messageType"));
        assertFalse(sdk.lastArguments.getBoolean("viewTrack")); // no SysMonitor and UserGateInOut rights
    }

    @Test
    public void forbiddenClearsTheTokenAndSendsToLogin() throws Exception {
        show("{\"code\":403,\"msg\":\"token无效\"}");
        // The token is cleared after the asynchronous 403 reply, so it is polled.
        TestSupport.waitUntil(() -> "".equals(UserHelper.getToken()));
        // Searches every broadcast the application has sent for the tologin action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.taldedor.firecontrol.tologin".equals(i.getAction())));
    }
}
