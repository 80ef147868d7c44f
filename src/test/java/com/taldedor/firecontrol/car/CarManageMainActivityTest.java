/*
 * Runs the vehicle management main screen against a mock server that copies the vehicleState digit
 * from each request body into the returned vehicle's title. That lets each state tab's first row
 * be matched to the state that tab asked for. setUp gives each test a fresh server, and start()
 * opens the screen with a company id and jump flag. Tests cover the counters and tab rows, the
 * four list request bodies, where a row and its map icon lead, the back result when the screen was
 * opened from the mini program, and the report download with its open dialog.
 */
package com.taldedor.firecontrol.car;

import static com.taldedor.firecontrol.TestSupport.click;
import static com.taldedor.firecontrol.TestSupport.json;
import static com.taldedor.firecontrol.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.car_manage.activity.*;
import com.taldedor.firecontrol.view.car_manage.fragment.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J18: counters, the three state tabs with their vehicles, the report export. */
@RunWith(RobolectricTestRunner.class)
public class CarManageMainActivityTest {
    private MockWebServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Any path other than the files and the export gets the same list payload: totals 6 and 3
        // and one vehicle whose title ends with the request's state.
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The body is cloned before reading so the recorded request still has its body
                // when takeRequest reads it later.
                String p = r.getPath(), s = state(r.getBody().clone().readUtf8());
                // The export answer points at /files/r.xls on this same server, which then serves
                // REPORT as the file content.
                return p.startsWith("/files/") ? new MockResponse().setBody("REPORT")
                        : p.equals("/collect/exportVehicle") ? json("{\"code\":200,\"data\":\"" + server.url("/files/r.xls") + "\"}")
                        : json("{\"code\":200,\"data\":{\"totleNum\":6,\"beiQinNum\":3,\"datas\":[{\"datas\":[{\"id\":\"v\",\"title\":\"车"
                        + s + "\",\"licensePlate\":\"京A\",\"datas\":[{\"title\":\"驾驶员\"}]}]}]}}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String state(String body) {
        // Extracts the single digit after "vehicleState":; when the field is missing the pattern
        // does not match and the body comes back unchanged.
        return body.replaceAll(".*\"vehicleState\":\"(\\d)\".*", "$1");
    }

    private CarManageMainActivity start() {
        Intent intent = new Intent(app, CarManageMainActivity.class)
                .putExtra(CarManageMainActivity.COMPANY_ID, "c1").putExtra(CarManageMainActivity.COMPANY_IS_JUMP, 1);
        return Robolectric.buildActivity(CarManageMainActivity.class, intent).setup().get();
    }

    /** The tab's first row, laid out once its vehicles arrived. */
    private static View row(CarManageMainActivity activity, Class<?> tab) {
        RecyclerView rv = null;
        // If several fragments match the class, the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                rv = f.getView().findViewById(R.id.rvCar);
            }
        }
        // Copied into an effectively final local because rv is reassigned in the loop and the
        // lambda can only capture effectively final variables.
        RecyclerView list = rv;
        // Each response carries one vehicle, so one row means the tab's data arrived.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A height spec of 0 is UNSPECIFIED mode, so the height does not constrain measuring.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void countersAndTabsListTheirStatesVehicles() throws Exception {
        CarManageMainActivity activity = start();
        // The total counter gets a 总数 prefix, while tvNormal shows beiQinNum as a bare number.
        waitUntil(() -> "总数6".equals(activity.tvAllNum.getText().toString()));
        assertEquals("3", activity.tvNormal.getText().toString());

        View normal = row(activity, CarManageMainNormalFragment.class);
        assertEquals("车1(京A)", title(normal));
        RecyclerView children = normal.findViewById(R.id.recycle);
        // The row's nested list shows the titles from the vehicle's own datas.
        assertEquals("驾驶员", ((TextView) children.getChildAt(0)).getText().toString());
        assertEquals("车2(京A)", title(row(activity, CarManageMainUseFragment.class)));
        assertEquals("车0(京A)", title(row(activity, CarManageMainNoUseFragment.class)));
        String states = "";
        // Four list requests were made; their digits are sorted so the check does not depend on
        // the order they arrived in.
        for (int i = 0; i < 4; i++) {
            String body = server.takeRequest().getBody().readUtf8();
            assertTrue(body, body.contains("\"companyId\":\"c1\"") && body.contains("\"isJump\":1"));
            states += state(body);
        }
        char[] sorted = states.toCharArray();
        Arrays.sort(sorted);
        assertEquals("0112", new String(sorted)); // the counters' "1", then each tab's own state

        // Both starts are recorded on the application's shadow, since the row click starts
        // activities through the application context.
        click(normal);
        assertEquals(CarManageCarDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(normal.findViewById(R.id.ivMap));
        assertEquals(CarManageLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backToTheMiniProgramHandsItOk() {
        Intent intent = new Intent(app, CarManageMainActivity.class)
                .putExtra(CarManageMainActivity.CAR_MANAGE_FROM_WHERE, CarManageMainActivity.CAR_MANAGE_FROM_WHERE_PARAM);
        CarManageMainActivity activity = Robolectric.buildActivity(CarManageMainActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.ivBack));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void reportIsDownloadedAndOpeningWithoutWpsSaysSo() throws Exception {
        // Granted up front so the export goes ahead without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarManageMainActivity activity = start();
        click(activity.findViewById(R.id.tvReport));
        // The test takes the dialog's appearance as the sign that the download has finished.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        // The saved name is the last segment of the URL the export returned.
        File file = new File(activity.getExternalFilesDir(null), "r.xls");
        assertEquals("REPORT", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // With no app installed to open the file, tapping open shows a toast instead.
        click(dialog.getDialog().findViewById(R.id.tvOpen));
        assertEquals("未安装WPS", ShadowToast.getTextOfLatestToast());
    }
}
