/*
 * Shows the check-in dialog from a plain host activity with two map packages installed. Tapping
 * the text is checked for the page and arguments recorded on DCUniMPSDK and for dismissing the
 * dialog, and a second dialog is dismissed through its submit button.
 */
package com.taldedor.firecontrol.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.TestSupport;
import com.taldedor.firecontrol.view.dialog.TopLocationSucceedDialog;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the check-in dialog, shown from a host activity. */
@RunWith(RobolectricTestRunner.class)
public class CheckInDialogTest {

    /**
     * Idling the main looper lets the fragment transaction run so the dialog's views exist before
     * lookup.
     */
    private static TextView show(FragmentManager fm, String time, int viewId) {
        TopLocationSucceedDialog.newInstance(time).show(fm, "dk");
        shadowOf(Looper.getMainLooper()).idle();
        return ((TopLocationSucceedDialog) fm.findFragmentByTag("dk")).getDialog().findViewById(viewId);
    }

    @Test
    public void textOpensClockInWithMapNamesAndButtonDismisses() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Installing these packages gives the mapNames argument its two names, in this order.
        for (String pkg : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(host.getPackageManager()).installPackage(info);
        }
        FragmentManager fm = host.getSupportFragmentManager();

        TextView content = show(fm, "08:30", R.id.tvContent);
        assertEquals("考勤打卡：08:30营区打卡成功，点击查看详情", content.getText().toString());
        TestSupport.click(content);
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        assertEquals("pages/Team/ClockIn/home", sdk.lastPage);
        assertEquals("高德地图,腾讯地图", sdk.lastArguments.getString("mapNames"));
        // The text tap also dismisses the dialog.
        assertNull(fm.findFragmentByTag("dk"));

        // A new dialog is shown with another time, and its submit button alone dismisses it.
        TestSupport.click(show(fm, "09:00", R.id.tvSubmit));
        assertNull(fm.findFragmentByTag("dk"));
    }
}
