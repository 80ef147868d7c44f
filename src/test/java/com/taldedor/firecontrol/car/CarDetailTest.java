/*
 * Drives the vehicle detail screen under Robolectric against a mock HTTP server. The server's one
 * dispatcher answers every endpoint from three mutable fields (detail, pics, code), so each test
 * sets them before starting the activity to choose what the screen loads. The activity is started
 * with the intent its own static starter builds. open() then polls until the title, a parameter,
 * the goods list and either the picture pager or the empty banner area are ready. Tests read views
 * and click controls, including the state dialog, the location screen and the three show-all
 * screens, and check what was sent through the latest request body stored for each path.
 */
package com.taldedor.firecontrol.car;

import static com.taldedor.firecontrol.TestSupport.click;
import static com.taldedor.firecontrol.TestSupport.json;
import static com.taldedor.firecontrol.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageCarDetailActivity;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageCarIntroduceAllActivity;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageLocationActivity;
import com.taldedor.firecontrol.view.car_manage.dialog.SelectStateDialogFragment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

/**
 * J20 vehicle detail, J21 state dialog, J22 location, J23 "show all" screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {
    /**
     * JSON for the detail endpoint; the default is a water vehicle (ratedWater set) with a video
     * URL. The fields are volatile because MockWebServer dispatches on its own threads while the
     * tests write them on the main thread.
     */
    private volatile String detail = "{\"title\":\"载水消防车\",\"carNumber\":\"京A1\",\"state\":\"1\",\"veTypeName\":\"水罐车\","
            + "\"method\":\"先接水带\",\"ratedWater\":\"8\",\"highAltitude\":\"30\",\"videoUrl\":\"http://127.0.0.1:9/v\"}";
    /**
     * The default empty array means no pictures, which the height-vehicle test relies on.
     */
    private volatile String pics = "[]";
    /**
     * Code put into every response envelope; tests raise it to 403 or 500 to drive failure paths,
     * and it applies to all endpoints at once.
     */
    private volatile int code = 200;
    /** Last request body per path. */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * A field initializer, so each test instance gets its own server; the dispatcher answers any
     * path with a code/data envelope.
     */
    private final MockWebServer server = TestSupport.server(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            // Reading the body consumes it. Storing it under the path, replacing any earlier body,
            // lets tests assert what was last sent there, such as the update request for id 7.
            bodies.put(path, request.getBody().readUtf8());
            // Builds eight goods named 器材1 to 器材8 as comma-joined JSON objects; the detail is
            // expected to show six of them and the show-all goods screen all eight.
            String goods = "{\"name\":\"器材1\"}";
            for (int i = 2; i <= 8; i++) {
                goods += ",{\"name\":\"器材" + i + "\"}";
            }
            // Paths are matched exactly, so any other path, such as the state update, gets a null
            // data field.
            String data = path.equals("/vehicle/getVehicleById") ? detail
                    : path.equals("/vehicleImg/getImgByVeId") ? pics
                    : path.equals("/vehicleParams/getParamsByVeId") ? "[{\"name\":\"车辆型号\",\"value\":\"CX5\"},"
                    + "{\"name\":\"额定流量\",\"value\":\"80L/s\"},{\"name\":\"油箱容积\",\"value\":\"200L\"}]"
                    : path.equals("/vehicleEquipage/getEquipageByVeId") ? "[" + goods + "]"
                    : path.equals("/vehicle/getVehicleLocaById") ? "{\"longitude\":\"116.39\",\"address\":\"正义路\"}"
                    : "null";
            // Every response carries the current code, so setting 403 makes even the detail
            // request fail.
            return json("{\"code\":" + code + ",\"data\":" + data + "}");
        }
    });

    /**
     * An explicit constructor is needed only to declare the checked exception that the field
     * initializers may throw while starting the server.
     */
    public CarDetailTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server this test instance started in its field initializer.
        server.shutdown();
    }

    /** Starts the detail with the intent its startActivity(context, "7") sends. */
    private static CarManageCarDetailActivity start() {
        // One-slot array so the anonymous context can hand the captured intent back out of its
        // callback.
        Intent[] sent = new Intent[1];
        // The wrapper records the intent instead of launching it, so the test gets exactly what
        // the starter builds for vehicle id 7, extras included.
        CarManageCarDetailActivity.startActivity(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, "7");
        // setup() drives the activity through create, start and resume, after which its requests
        // are under way.
        return Robolectric.buildActivity(CarManageCarDetailActivity.class, sent[0]).setup().get();
    }

    private static CarManageCarDetailActivity open() {
        CarManageCarDetailActivity a = start();
        // The requests finish independently, so this waits for all four parts. The banner clause
        // accepts either a pager adapter (pictures) or a visible llBanner (no pictures), so both
        // picture cases pass through here.
        waitUntil(() -> a.<RecyclerView>findViewById(R.id.rvCarWithGoods).getAdapter() != null
                && !text(a, R.id.tvCarName).isEmpty() && !text(a, R.id.tvXingHao).isEmpty()
                && (pager(a).getAdapter() != null || shown(a, R.id.llBanner) == View.VISIBLE));
        return a;
    }

    private static String text(Activity a, int id) {
        return a.<TextView>findViewById(id).getText().toString();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static ViewPager pager(Activity a) {
        // Assumes the pager is the banner view's first child.
        return (ViewPager) a.<ViewGroup>findViewById(R.id.banner).getChildAt(0);
    }

    /** Clicks a view of the detail's multi-click listener a second after its last click. */
    private static Intent clickLater(Activity a, int id) {
        // Advancing the main looper clock by a second before the click keeps repeated calls, as in
        // the state loop, from landing within the listener's interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a.findViewById(id));
        // Null when the click only opened a dialog; callers that build an activity from the result
        // depend on a start having happened.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void waterVehicleShowsFieldsPicturesParamsSixGoodsAndVideo() {
        // Three entries with an empty middle URL, so the pager is expected to hold two pages.
        pics = "[{\"imgUrl\":\"" + server.url("/a.jpg") + "\"},{\"imgUrl\":\"\"},{\"imgUrl\":\"" + server.url("/b.jpg") + "\"}]";
        CarManageCarDetailActivity a = open();
        // Title and carNumber combine as title(carNumber); state "1" shows as 备勤.
        assertEquals("载水消防车(京A1)", text(a, R.id.tvCarName));
        assertEquals("备勤", text(a, R.id.btnState));
        assertEquals("水罐车", text(a, R.id.tvCarType));
        // ratedWater 8 gains an m³ suffix. For this vehicle the height row stays hidden even
        // though highAltitude is 30 in the data.
        assertEquals("8m³", text(a, R.id.tvEDingZaiShuiLiang));
        assertEquals(View.VISIBLE, shown(a, R.id.llEDingZaiShuiLiang));
        assertEquals(View.GONE, shown(a, R.id.llJuGaoGaoDu));
        assertEquals("CX5", text(a, R.id.tvXingHao));
        assertEquals("80L/s", text(a, R.id.tvLiuLiang));
        assertEquals(2, pager(a).getAdapter().getCount()); // the empty URL is skipped
        RecyclerView rv = a.findViewById(R.id.rvCarWithGoods);
        assertEquals(6, rv.getAdapter().getItemCount());
        // The list has to be measured and laid out by hand before getChildAt returns rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("器材1", ((TextView) rv.getChildAt(0).findViewById(R.id.tvGoodsName)).getText().toString());

        ImageView play = a.findViewById(R.id.play_icon);
        // The first click shows the play icon with the cover image visible, and the second
        // switches to pause with the cover hidden.
        click(play);
        assertEquals(R.drawable.simple_player_center_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, shown(a, R.id.ivVideoImg));
        click(play);
        assertEquals(R.drawable.simple_player_center_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, shown(a, R.id.ivVideoImg));
    }

    @Test
    public void heightVehicleWithoutPicturesShowsHeightAndToasts() {
        // No carNumber or ratedWater, state 0 and height 30; pics keeps its empty default.
        detail = "{\"title\":\"举高喷射消防车\",\"state\":\"0\",\"highAltitude\":\"30\"}";
        CarManageCarDetailActivity a = open();
        assertEquals("报停", text(a, R.id.btnState));
        assertEquals("30m", text(a, R.id.tvJuGaoGaoDu));
        assertEquals(View.VISIBLE, shown(a, R.id.llJuGaoGaoDu));
        assertEquals(View.GONE, shown(a, R.id.llEDingZaiShuiLiang));
        // With no pictures the banner is gone, and tapping the fallback area only shows a toast.
        assertEquals(View.GONE, shown(a, R.id.banner));
        click(a.findViewById(R.id.llBanner));
        assertEquals("无车辆图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInElsewhereToasts() {
        // A stored token lets the test see the 403 handling clear it to an empty string.
        UserHelper.setToken("t1");
        code = 403;
        // start() rather than open(): with every response failing, the views open() waits for
        // never fill.
        start();
        waitUntil(() -> "账号已在其他地方登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserHelper.getToken());
    }

    @Test
    public void stateChangeIsSentReportedBackAndShown() {
        CarManageCarDetailActivity a = open();
        // Each step pairs the state sent with the button text expected afterwards; the order 0, 2,
        // 1 ends back at the initial state.
        String[][] steps = {{"0", "报停中"}, {"2", "使用中"}, {"1", "备勤中"}};
        // Indexed by state value, so state "2" maps to radios[2], rbState2.
        int[] radios = {R.id.rbState0, R.id.rbState1, R.id.rbState2};
        String current = "1";
        for (String[] step : steps) {
            // Opens the dialog; the returned intent is not needed here.
            clickLater(a, R.id.btnState);
            View dialog = a.getSupportFragmentManager().findFragmentByTag("dialog").getView();
            // The state reported back by the last change is the one checked now.
            assertTrue(dialog.<RadioButton>findViewById(radios[Integer.parseInt(current)]).isChecked());
            click(dialog.findViewById(radios[Integer.parseInt(step[0])]));
            click(dialog.findViewById(R.id.btnConfirm));
            waitUntil(() -> step[1].equals(text(a, R.id.btnState)));
            // The body joins the id from the starting intent with the chosen state, e.g.
            // {"id":"7","state":"0"} in the first step.
            assertEquals("{\"id\":\"7\",\"state\":\"" + step[0] + "\"}", bodies.get("/vehicle/updateVehicle"));
            current = step[0];
        }
        // From here on every request fails.
        code = 500;
        clickLater(a, R.id.btnState);
        SelectStateDialogFragment failing = (SelectStateDialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        click(failing.getView().findViewById(R.id.btnConfirm));
        waitUntil(() -> "状态修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed change leaves the same dialog attached, so confirm can be pressed again.
        assertTrue(failing.isAdded());
        // Retrying on that dialog with 403 gives the logged-in-elsewhere toast instead.
        code = 403;
        click(failing.getView().findViewById(R.id.btnConfirm));
        waitUntil(() -> "账号已在其他地方登陆".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locationAndShowAllScreensShowTheirContent() {
        CarManageCarDetailActivity a = open();
        // clickLater only records the location intent, so the test builds the real activity from
        // it.
        Activity location = Robolectric.buildActivity(CarManageLocationActivity.class,
                clickLater(a, R.id.ivLocation)).setup().get();
        waitUntil(() -> !text(location, R.id.tvAddress).isEmpty());
        // The location request sends only the vehicle id.
        assertEquals("{\"id\":\"7\"}", bodies.get("/vehicle/getVehicleLocaById"));
        assertEquals("116.39", text(location, R.id.tvLongitude));
        assertEquals("正义路", text(location, R.id.tvAddress));

        // Each link opens the same show-all activity, checked below for parameters, usage text and
        // goods.
        int[] links = {R.id.tvMoreParams, R.id.tvMoreUseIntroduce, R.id.tvMoreCarWithGoods};
        Activity[] all = new Activity[3];
        for (int i = 0; i < 3; i++) {
            all[i] = Robolectric.buildActivity(CarManageCarIntroduceAllActivity.class, clickLater(a, links[i])).setup().get();
        }
        RecyclerView goods = all[2].findViewById(R.id.rvGoods);
        // The three screens load independently, so the wait covers all of them before any
        // assertion.
        waitUntil(() -> !text(all[0], R.id.tvContent).isEmpty() && !text(all[1], R.id.tvContent).isEmpty()
                && goods.getAdapter() != null);
        // Parameters are joined as name：value lines separated by newlines, in response order.
        assertEquals("车辆型号：CX5\n额定流量：80L/s\n油箱容积：200L", text(all[0], R.id.tvContent));
        assertEquals("先接水带", text(all[1], R.id.tvContent));
        // All eight goods appear here, against six on the detail.
        assertEquals(8, goods.getAdapter().getItemCount());
    }
}
