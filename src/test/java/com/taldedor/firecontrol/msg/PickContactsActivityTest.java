/*
 * Starts PickContactsActivity the way a caller would, through its start helper on a host activity,
 * and then builds it from the captured intent against a server that lists three contacts. Contact
 * id 2, passed in as already selected, must appear checked. Checking one more contact and
 * confirming must return both in the result's selectBeans list, in list order.
 */
package com.taldedor.firecontrol.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.calrira.bean.SelectBean;
import com.calrira.view.activity.PickContactsActivity;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: contacts from the server, the passed ones checked, the checked ones returned. */
@RunWith(RobolectricTestRunner.class)
public class PickContactsActivityTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void returnsWhatWasChecked() throws Exception {
        server = TestSupport.server(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return TestSupport.json("{\"code\":200,\"data\":["
                        + "{\"id\":\"1\",\"name\":\"张三\",\"deptname\":\"一中队\"},"
                        + "{\"id\":\"2\",\"name\":\"李四\",\"deptname\":\"二中队\"},"
                        + "{\"id\":\"3\",\"name\":\"王五\",\"deptname\":\"一中队\"}]}");
            }
        });
        SelectBean passed = new SelectBean();
        passed.setId("2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent the helper starts is captured from the host, so the activity is built with
        // exactly the extras a real caller would send.
        PickContactsActivity.start(host, 100, 2, Collections.singletonList(passed), true);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        PickContactsActivity activity = Robolectric.buildActivity(PickContactsActivity.class, intent).setup().get();
        ListView lv = activity.findViewById(R.id.lv_contacts);
        // The list fills after the server reply, so its count is polled.
        TestSupport.waitUntil(() -> lv.getCount() == 3);

        // Position 1 is 李四, id 2; the passed bean carries only the id, so the check must be set by
        // matching ids.
        CheckBox passedBox = lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_contact);
        assertTrue(passedBox.isChecked());
        // Clicking position 2, 王五, adds that contact to the selection.
        lv.performItemClick(null, 2, 2);
        TestSupport.click(activity.findViewById(R.id.btn_confirm));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<SelectBean> picked = (List<SelectBean>) shadowOf(activity).getResultIntent().getSerializableExtra("selectBeans");
        // Two beans come back: the preselected 李四, then the newly checked 王五, in the order of the
        // list.
        assertEquals(2, picked.size());
        assertEquals("李四", picked.get(0).getName());
        assertEquals("王五", picked.get(1).getName());
    }
}
