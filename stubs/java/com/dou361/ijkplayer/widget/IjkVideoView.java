/*
 * Stand-in for the ijkplayer video view (com.dou361.ijkplayer.widget.IjkVideoView), which no
 * registry here serves. A plain view; the code only pauses it, and it plays nothing.
 */
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays here, so there is nothing to pause. */
    public void pause() {
    }
}
