package com.taldedor.firecontrol.view.main_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.calrira.helper.UserHelper;
import com.calrira.view.TitleBar;
import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.R;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected TitleBar titlebar;
    private XProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        ButterKnife.bind(this);
        titlebar = findViewById(R.id.titlebar);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Sets the title bar's title; its back control closes the screen.
     */
    protected void initTitleBar(String title) {
        titlebar.setTitle(title);
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new XProgressDialog(this, "加载中..", 2);
        }
        loadingDialog.show();
    }

    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The answer to a 403 (the account logged in elsewhere) on the message list and the vehicle
     * screens: clears the stored user, sends the "tologin" broadcast and says why.
     */
    public static void loginElsewhere() {
        UserHelper.setName("");
        UserHelper.setPwd("");
        UserHelper.setImei("");
        UserHelper.setToken("");
        UserHelper.setEid("");
        UserHelper.setUserPic("");
        UserHelper.setUserPhone("");
        UserHelper.setUserRealName("");

        Intent intent = new Intent();
        intent.setAction("com.taldedor.firecontrol.tologin");
        App.context.sendBroadcast(intent);
        Toast.makeText(App.context, "账号已在其他地方登陆", Toast.LENGTH_LONG).show();
    }

    /**
     * A click listener that drops a second tap within a second.
     */
    public abstract static class OnSingleClickListener implements View.OnClickListener {

        private static final long MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = -MIN_CLICK_DELAY_TIME;

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = now;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);
    }

    /**
     * The same guard against repeated taps, for the screens that handle several views in one listener.
     */
    public abstract static class OnMultiClickListener extends OnSingleClickListener {

        @Override
        public void onSingleClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }
}
