/*
 * Exercises the notice-publishing screen: checks on empty fields, receivers chosen through a
 * picker result and grouped by department, and deleting one receiver and then a whole department
 * through a confirm dialog. It also covers attaching a file and the multipart upload sent on
 * publish. Each test gets a fresh activity and a MockWebServer that replies code 0 to every
 * request; the published body is then read back from the server. The helpers wait for the receiver
 * list to reach a row count, collect the texts under a view, tap and confirm a dialog, and fill a
 * field before pressing the add button.
 */
package com.taldedor.firecontrol.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calrira.bean.SelectBean;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.main_activity.AddMessageActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.shadows.ShadowToast;

/** J16: publishing a notice. */
@RunWith(RobolectricTestRunner.class)
public class AddMessageActivityTest {
    private MockWebServer server;
    private AddMessageActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The publish test waits for the activity to finish after this code 0 reply.
                return TestSupport.json("{\"code\":0,\"msg\":\"ok\"}");
            }
        });
        activity = Robolectric.buildActivity(AddMessageActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static SelectBean person(String id, String name, String dept) {
        SelectBean bean = new SelectBean();
        bean.setId(id);
        bean.setName(name);
        bean.setDeptid(dept);
        // Department names are the id followed by 中队, so the group headers read 一中队 and 二中队.
        bean.setDeptname(dept + "中队");
        return bean;
    }

    /** Texts of the view's TextViews, in order. */
    private static List<String> texts(View view, List<String> out) {
        // Walks depth-first: a view's own text comes before its children's, and children go in
        // index order, so a header's texts come before its members' names.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // The loop condition checks instanceof on each pass, so a view that is not a ViewGroup
        // skips the loop without a separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private ViewGroup receivers(int rows) {
        ViewGroup rv = activity.findViewById(R.id.rv_receiver_list);
        // The row count changes only after the adapter updates, so callers pass the count they
        // expect next and it is polled.
        TestSupport.waitUntil(() -> rv.getChildCount() == rows);
        return rv;
    }

    private void confirm(View tapped) {
        TestSupport.click(tapped);
        // Deleting needs the positive button of the newest AlertDialog, which the tap just opened.
        TestSupport.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void fill(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        // Each fill presses add, so the checks run after every field change, and the last fill in
        // the publish test sends the notice.
        TestSupport.click(activity.findViewById(R.id.btn_add));
    }

    @Test
    public void emptyTitleContentAndReceiverAreRefused() {
        // The checks run in order: title, then content, then receivers, and each fill moves the
        // toast on to the next missing item.
        TestSupport.click(activity.findViewById(R.id.btn_add));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(R.id.et_message_title, "演练");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        fill(R.id.et_message_content, "明天九点");
        assertEquals("请选择接收人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupsReceiversDeletesAfterConfirmAndPublishes() throws Exception {
        TestSupport.click(activity.findViewById(R.id.ll_receiver_layout));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<SelectBean> picked = new ArrayList<>(Arrays.asList(
                person("1", "张三", "一"), person("2", "李四", "二"), person("3", "王五", "一")));
        // The picker's result carries the chosen beans as a serializable list under selectBeans.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectBeans", picked));
        // Five rows: each department has a header with its count and the word 人, followed by its
        // members, so 一 holds 张三 and 王五 and 二 holds 李四.
        assertEquals(Arrays.asList("一中队", "2", "人", "张三", "王五", "二中队", "1", "人", "李四"),
                texts(receivers(5), new ArrayList<>()));

        // Child 2 is the 王五 row, after the 一中队 header and 张三; confirming removes it and leaves
        // four rows.
        confirm(receivers(5).getChildAt(2));                            // 王五
        // Child 2 is now the 二中队 header; tapping its department label and confirming removes the
        // group with 李四, leaving two rows.
        confirm(receivers(4).getChildAt(2).findViewById(R.id.tv_dept)); // 二中队
        assertEquals(Arrays.asList("一中队", "1", "人", "张三"), texts(receivers(2), new ArrayList<>()));

        File file = new File(activity.getCacheDir(), "report.txt");
        // A small UTF-8 file in the cache directory is used as the attachment.
        Files.write(file.toPath(), "附件内容".getBytes("UTF-8"));
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = activity.findViewById(R.id.cgv_enclosure_list);
        // Tapping cell 0 of the grid starts the document picker for a result.
        grid.performItemClick(null, 0, 0);
        Intent files = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(files, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(file.getPath()))));
        // The first cell shows the file's extension and then its name.
        assertEquals(Arrays.asList("txt", "report.txt"), texts(grid.getAdapter().getView(0, null, grid), new ArrayList<>()));

        fill(R.id.et_message_title, "演练");
        fill(R.id.et_message_content, "明天九点");
        // The final fill passes every check and publishes, and the activity finishes once the
        // reply arrives.
        TestSupport.waitUntil(() -> activity.isFinishing());
        // takeRequest returns the earliest recorded request, and the assertions below treat it as
        // the upload.
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("name=\"title\"") && body.contains("演练") && body.contains("明天九点"));
        // Only the remaining receiver is sent, as JSON with user_name, and neither deleted name
        // may appear.
        assertTrue(body.contains("\"user_name\":\"张三\"") && !body.contains("李四") && !body.contains("王五"));
        // The attachment goes as a multipart part carrying its file name and content.
        assertTrue(body.contains("filename=\"report.txt\"") && body.contains("附件内容"));
    }
}
