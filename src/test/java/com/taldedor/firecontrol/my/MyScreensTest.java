/*
 * Covers several screens reached from the my tab, all against one MockWebServer whose dispatcher
 * routes by path suffix. The dispatcher records each request body in lastBody, keeps the IMEI from
 * a bind request so the device list can return it, and serves a QR code path along with a picture
 * for it. It prices the party fee at 75.00, except a wage of 100.0, which gets -1; any other path
 * gets code 200. Tests type into fields, click, and wait on toasts, on finishing or on list
 * contents, then compare lastBody with the exact form body each screen should send.
 */
package com.taldedor.firecontrol.my;

import static com.taldedor.firecontrol.TestSupport.click;
import static com.taldedor.firecontrol.TestSupport.json;
import static com.taldedor.firecontrol.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.view.main_activity.*;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J10–J15: change phone, change password, device binding, settings switch, about, party fee.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    private MockWebServer server;
    /**
     * Written on AddEquip and read on GetList; null means no device is bound, and the list then
     * comes back empty.
     */
    private String boundImei;
    /**
     * The dispatcher writes this on the server thread while the tests read it on their own, hence
     * volatile; it holds only the latest body.
     */
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Reading the body consumes it, so it is read once here and used both for
                // recording and for routing.
                String body = lastBody = request.getBody().readUtf8();
                if (path.endsWith("AddEquip")) {
                    // A body with type=1 binds, keeping the digits after imei=; any other AddEquip
                    // unbinds. For example, imei=860000000000001&type=1 keeps 860000000000001.
                    boundImei = body.contains("type=1") ? body.replaceAll(".*imei=(\\d+).*", "$1") : null;
                    return json("{\"code\":0}");
                } else if (path.endsWith("GetList")) {
                    // The data array is empty when nothing is bound, otherwise it holds one entry
                    // with the bound imei.
                    return json("{\"code\":0,\"data\":[" + (boundImei == null ? "" : "{\"imei\":\"" + boundImei + "\"}") + "]}");
                } else if (path.endsWith("GetDfFormualCode")) {
                    return json("{\"code\":0,\"data\":{\"code\":\"qrcode/1001.png\"}}");
                } else if (path.endsWith("qrcode/1001.png")) {
                    return TestSupport.picture();
                } else if (path.endsWith("GetCountDfFormula")) {
                    // A wage of 100.0 gets price -1, which the screen reports as impossible to
                    // compute; any other wage gets 75.00.
                    return json("{\"code\":0,\"data\":{\"price\":\"" + (body.contains("wage=100.0") ? "-1" : "75.00") + "\"}}");
                }
                // The default reply for every other path, including the phone-code, phone and
                // password requests.
                return json("{\"code\":200,\"msg\":\"ok\"}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Only sets the text; nothing acts on it until a later click.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toastIs(String text) {
        // Toasts can follow an asynchronous reply, so the latest toast text is polled.
        waitUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePhoneRequestsCodeThenStoresNumber() {
        AlterPhoneNumActivity2 a = start(AlterPhoneNumActivity2.class);
        click(a.findViewById(R.id.tv_get_code));
        // Asking for a code with an empty phone field only shows a toast.
        toastIs("请输入新手机号");
        type(a, R.id.et_phone, "13800000000");
        click(a.findViewById(R.id.tv_get_code));
        toastIs("验证码已发送");
        // The code request sends only the phone field.
        assertEquals("phone=13800000000", lastBody);
        type(a, R.id.et_code, "1234");
        click(a.findViewById(R.id.btn_submit));
        waitUntil(a::isFinishing);
        // Submit sends the code and the phone, and on success the new number is saved to
        // UserHelper.
        assertEquals("codeNumber=1234&phone=13800000000", lastBody);
        assertEquals("13800000000", UserHelper.getUserPhone());
    }

    @Test
    public void changePwdChecksConfirmAndSendsMd5() {
        // With save-login set, the new password is expected to be stored both as typed and as its
        // hash.
        PrefUtils.setPrefBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "is_save_login", true);
        AlterPwdActivity2 a = start(AlterPwdActivity2.class);
        type(a, R.id.et_old_pwd, "123456");
        type(a, R.id.et_new_pwd, "654321");
        // The confirmation is one digit short, so the mismatch toast must appear.
        type(a, R.id.et_confirm_pwd, "65432");
        click(a.findViewById(R.id.btn_submit));
        toastIs("两次输入的新密码不一致");
        type(a, R.id.et_confirm_pwd, "654321");
        click(a.findViewById(R.id.btn_submit));
        waitUntil(a::isFinishing);
        // Both passwords are sent hashed; the old-password value equals the hash LaunchLoginTest
        // uses for 123456.
        assertEquals("oldPwd=e10adc3949ba59abbe56e057f20f883e&newPwd=c33367701511b4f6020ec61ded352059", lastBody);
        assertEquals("654321", UserHelper.getRealPwd());
        assertEquals("c33367701511b4f6020ec61ded352059", UserHelper.getPwd());
    }

    @Test
    public void bindThisPhoneThenListIt() {
        // The bind button sends the IMEI stored here.
        UserHelper.setImei("860000000000001");
        DeviceActivity a = start(DeviceActivity.class);
        ListView list = a.findViewById(R.id.lv_device);
        // Waits for the first GetList, which is empty because nothing is bound yet.
        waitUntil(() -> server.getRequestCount() == 1);
        click(a.findViewById(R.id.btn_bind));
        // After the bind, the list reloads and now holds the stored IMEI.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().contains("860000000000001"));
        toastIs("绑定成功");
    }

    @Test
    public void locationSwitchStoresAndRestores() {
        // The value 1 shows as checked; toggling stores 0, and a newly started activity reads it
        // back as unchecked.
        UserHelper.setShowPersonLocation("1");
        SwitchCompat sw = start(SystemSettingsActivity.class).findViewById(R.id.sw_show_location);
        assertTrue(sw.isChecked());
        click(sw);
        assertEquals("0", UserHelper.getShowPersonLocation());
        assertFalse(((SwitchCompat) start(SystemSettingsActivity.class).findViewById(R.id.sw_show_location)).isChecked());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity a = start(AboutActivity.class);
        assertEquals("消防执勤", text(a, R.id.tv_app_name));
        assertEquals("当前版本：V1.0", text(a, R.id.tv_version));
        assertEquals(View.GONE, a.findViewById(R.id.tv_new_version).getVisibility()); // Bugly: no upgrade info
    }

    @Test
    public void partyFeeFromSalaryAndPickedMonth() throws Exception {
        // The server's root URL goes into this property before the activity starts, so the
        // relative qrcode/1001.png path is requested from the dispatcher, which answers it with a
        // picture.
        System.setProperty("firecontrol.fileUrl", server.url("/files/").toString());
        PartyCostActivity a = start(PartyCostActivity.class);
        ImageView qr = a.findViewById(R.id.img_qrcode);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso batches its results
            return qr.getDrawable() != null;
        });
        // Long-pressing the QR image opens a save dialog, and confirming it inserts the picture
        // into the media store.
        assertTrue(qr.performLongClick());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // the picture reaches the media store; Robolectric has no media provider to keep it
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
        // An empty salary is refused before any month is chosen.
        click(a.findViewById(R.id.calculation));
        toastIs("请输入薪资");
        type(a, R.id.money, "5000");
        click(a.findViewById(R.id.mouth));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // mPopup is read by reflection so an item of the month list can be clicked directly.
        Field popup = PartyCostActivity.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        // Item 2 is the third option, shown as 3个月.
        assertTrue(((ListPopupWindow) popup.get(a)).performItemClick(2));
        assertEquals("3个月", text(a, R.id.mouth));
        // A lone dot fails the number check with its own toast.
        type(a, R.id.money, ".");
        click(a.findViewById(R.id.calculation));
        toastIs("请输入正确的薪资");
        type(a, R.id.money, "5000");
        click(a.findViewById(R.id.calculation));
        waitUntil(() -> "75.00".equals(text(a, R.id.total_money)));
        // The salary is sent as a decimal, so 5000 becomes 5000.0, followed by the chosen month 3;
        // lastBody is the failure message.
        assertTrue(lastBody, lastBody.endsWith("wage=5000.0&month=3"));
        type(a, R.id.money, "100");
        click(a.findViewById(R.id.calculation));
        // A wage of 100 gets price -1, which appears as this toast.
        toastIs("输入薪资无法计算，请联系管理员添加计算公式");
        click(a.findViewById(R.id.mouth));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Item 11 is the twelfth option, so the next calculation sends month=12.
        assertTrue(((ListPopupWindow) popup.get(a)).performItemClick(11));
        click(a.findViewById(R.id.calculation));
        // The wage is still 100, so only a toast follows; the test therefore polls the request
        // body instead of the total.
        waitUntil(() -> lastBody.endsWith("month=12"));
    }
}
