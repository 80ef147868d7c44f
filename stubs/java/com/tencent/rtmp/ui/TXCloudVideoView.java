/*
 * Stand-in for the Tencent live SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView), which no
 * registry here serves. A plain black view that TXLivePlayer "renders" into.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Nothing is held, so nothing is released. */
    public void onDestroy() {
    }
}
