/*
 * Checks the vehicle search screen against a mock server that builds its result list from the
 * form-encoded keyword in each request. One activity goes through four searches in order: an empty
 * keyword, a match with a picture and crew, a match without either that reuses the first row, and
 * a keyword with no match. Each step depends on the state the previous one left in the list.
 */
package com.taldedor.firecontrol.car;

import static com.taldedor.firecontrol.TestSupport.click;
import static com.taldedor.firecontrol.TestSupport.json;
import static com.taldedor.firecontrol.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageSearchActivity;

import java.time.Duration;

import okhttp3.mockwebserver.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J19: vehicle search by keyword. */
@RunWith(RobolectricTestRunner.class)
public class CarManageSearchActivityTest {
    /**
     * Assigned inside the test, where the dispatcher uses it to build the picture URL; tearDown
     * shuts it down.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchListsMatchesOrSaysNoData() throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // "水罐" (URL-encoded in the form) finds a vehicle with a picture and crew, "举高" one without.
                String form = r.getBody().clone().readUtf8();
                // Image requests get a picture, so the row can replace its pic placeholder.
                if (r.getPath().endsWith(".png")) {
                    return TestSupport.picture();
                }
                // The match includes the following &, so only an exact title value selects a
                // vehicle; any other keyword gives an empty list.
                return json("{\"code\":200,\"data\":{\"datas\":["
                        + (form.contains("title=%E6%B0%B4%E7%BD%90&") ? "{\"id\":\"v3\",\"title\":\"水罐车\",\"licensePlate\":\"京A3\",\"imgUrl\":\""
                        + server.url("/v3.png") + "\",\"datas\":[{\"title\":\"驾驶员 吴磊\"}]}" : "")
                        + (form.contains("title=%E4%B8%BE%E9%AB%98&") ? "{\"id\":\"v6\",\"title\":\"举高车\",\"licensePlate\":\"京A6\"}" : "")
                        + "]}}");
            }
        });
        CarManageSearchActivity activity = Robolectric.buildActivity(CarManageSearchActivity.class).setup().get();
        EditText etKeyword = activity.findViewById(R.id.etKeyword);
        View tvSearch = activity.findViewById(R.id.tvSearch);
        View tvNoData = activity.findViewById(R.id.tvNoData);
        RecyclerView rv = activity.findViewById(R.id.rvSearch);

        click(tvSearch);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        // The request count shows the empty keyword was rejected before anything was sent.
        assertEquals(0, server.getRequestCount());

        etKeyword.setText("水罐");
        click(tvSearch);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("水罐车(京A3)", ((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        String body = server.takeRequest().getBody().readUtf8();
        // The form ends with paging fields, page 1 and 20 per page.
        assertTrue(body, body.endsWith("&pageNum=1&pageSize=20"));
        ImageView image = rv.getChildAt(0).findViewById(R.id.image);
        RecyclerView crew = rv.getChildAt(0).findViewById(R.id.recycle);
        assertEquals(1, crew.getAdapter().getItemCount());
        // Idles the looper in 100 ms steps until the image is no longer the pic placeholder,
        // meaning the downloaded picture was set.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.pic;
        });

        etKeyword.setText("举高"); // the reused row shows neither the earlier picture nor its crew
        click(tvSearch);
        waitUntil(() -> "举高车(京A6)".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString()));
        // With no datas in the result, the reused row's crew list has no adapter.
        assertNull(crew.getAdapter());
        assertEquals(R.drawable.pic, shadowOf(image.getDrawable()).getCreatedFromResId());

        etKeyword.setText("云梯");
        click(tvSearch);
        // An unmatched keyword shows tvNoData and leaves the adapter empty.
        waitUntil(() -> tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
