/*
 * Stand-in for the Tencent live SDK's player (com.tencent.rtmp.TXLivePlayer), which no registry
 * here serves. It decodes nothing: it keeps the play state (started, paused, resumed, stopped)
 * that isPlaying reports, and logs what it is asked to play.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private static final String TAG = "TXLivePlayer";
    private TXCloudVideoView view;
    private String url;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
    }

    public int startPlay(String url, int type) {
        Log.i(TAG, "startPlay " + url + " type " + type + (view == null ? " without a view" : ""));
        this.url = url;
        playing = true;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    /** Plays again only what was started and not stopped. */
    public void resume() {
        playing = url != null;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
