/*
 * Stand-in for XProgressDialog (com.apkfuns.xprogressdialog.XProgressDialog), which no registry here
 * serves. A small working replacement: a dialog with a spinning progress bar and the message.
 * The int style argument picks nothing here; every style looks the same.
 */
package com.apkfuns.xprogressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XProgressDialog extends Dialog {

    public XProgressDialog(Context context, String message, int theme) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
