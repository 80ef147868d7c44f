/*
 * Runs MainActivity against a MockWebServer that answers every request with a one-item message
 * category list, plus a shadowed Geocoder that names every location 杭州市 after a delay. The test
 * checks that the default 消息 tab loads that list and that refresh asks for it again. It checks
 * that the 我的 tab shows the city for a simulated GPS fix, both before and after a refresh.
 * Finally, the tologin broadcast must start LoginActivity and finish the main screen.
 */
package com.taldedor.firecontrol.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.main_activity.LoginActivity;
import com.taldedor.firecontrol.view.main_activity.MainActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** J5: the main screen's tabs, refresh and the "tologin" broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CityGeocoder.class)
public class MainActivityTest {

    /**
     * Created inside the test rather than in a setup method, and shut down in tearDown.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tabsTitleRefreshAndToLoginBroadcast() throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets this body, so any request the screen makes adds to
                // getRequestCount.
                return TestSupport.json("{\"code\":200,\"data\":[{\"typeName\":\"通知\",\"type\":1}]}");
            }
        });
        // Fine location is granted and a fix is simulated before the activity starts, so the city
        // lookup has a location to work on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tvTitle);
        RecyclerView list = a.findViewById(R.id.rv_msg);
        assertEquals("消息", title.getText().toString());
        // The list fills after the asynchronous reply, so the adapter count is polled.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // the refresh icon reloads the current tab: the message list is asked for again
        TestSupport.click(a.findViewById(R.id.icon_refresh));
        // Two requests in all: the first load and the reload caused by the refresh icon.
        TestSupport.waitUntil(() -> server.getRequestCount() == 2);

        TestSupport.click(a.findViewById(R.id.rb_my));
        assertEquals("我的", title.getText().toString());
        assertTrue(a.findViewById(R.id.tv_location).isShown());
        // The city appears only after the shadow's 200 ms lookup, so the text is polled.
        TestSupport.waitUntil(() -> "杭州市".equals(((TextView) a.findViewById(R.id.tv_location)).getText().toString()));
        // refreshing 我的 rebuilds its view, which gets the city again
        TestSupport.click(a.findViewById(R.id.icon_refresh));
        TestSupport.waitUntil(() -> "杭州市".equals(((TextView) a.findViewById(R.id.tv_location)).getText().toString()));

        App.context.sendBroadcast(new Intent("com.taldedor.firecontrol.tologin"));
        // Reuses next() from LaunchLoginTest to wait for the started LoginActivity.
        assertEquals(LoginActivity.class.getName(), LaunchLoginTest.next(a));
        assertTrue(a.isFinishing());
    }

    /** Looks up every location as 杭州市, taking a while as a real lookup does. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws Exception {
            // The delay makes the city arrive late, so the test has to wait for it.
            Thread.sleep(200);
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }
}
