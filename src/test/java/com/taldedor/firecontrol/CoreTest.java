/*
 * Robolectric tests of the HTTP layer and the click debounce. The first test points Http at a
 * local MockWebServer and makes one request, checking its path and token header. It then resets
 * Http's static fields and checks that a fresh service is built. The second test counts taps
 * through BaseActivity.OnMultiClickListener against the shadowed clock.
 */
package com.taldedor.firecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void everyCallGoesToTheSetAddressWithTheStoredToken() throws Exception {
        MockWebServer server = TestSupport.server(new QueueDispatcher());
        // QueueDispatcher answers in enqueue order, so this single response serves the one call
        // below.
        server.enqueue(TestSupport.json("{\"code\":200,\"data\":[]}"));
        UserHelper.setToken("t-42");
        HttpService first = Http.getHttpService();
        // toBlocking().first() holds the test until the response arrives.
        assertEquals(200, first.getMsgList("t-42", "10").toBlocking().first().getCode());
        // takeRequest returns the recorded request, which shows what actually went over the wire.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/officeMsg/list", request.getPath());
        assertEquals("t-42", request.getHeader("token"));

        // Logout nulls the fields; the next call builds them again.
        Http.client = null;
        Http.retrofit = null;
        Http.httpService = null;
        assertNotSame(first, Http.getHttpService());
        server.shutdown();
    }

    @Test
    public void clickListenersDropASecondTapWithinASecond() {
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new BaseActivity.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        // This click comes with no clock advance, so it falls inside the window and is dropped.
        view.performClick();
        assertEquals(1, clicks[0]);
        // After 1000 ms on the shadowed clock since the first tap, the next tap counts again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
