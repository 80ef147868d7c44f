package com.taldedor.firecontrol.view.main_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.LocationBean;
import com.taldedor.firecontrol.util.RxBus;
import com.taldedor.firecontrol.view.main_fragment.MsgFragment;
import com.taldedor.firecontrol.view.main_fragment.MyFragment;
import com.calrira.helper.UserHelper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main screen after login: a title area over the fragment area and the bottom tabs 消息 / 我的.
 */
public class MainActivity extends BaseActivity {

    /** Sent (e.g. on a 403 answer) when the session is gone and the user has to log in again. */
    private static final String ACTION_TO_LOGIN = "com.taldedor.firecontrol.tologin";

    @BindView(R.id.rl_top_title_layout)
    RelativeLayout topTitleLayout;
    @BindView(R.id.rb_my)
    RadioButton rbMy;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.icon_message)
    ImageView icon_message;
    @BindView(R.id.icon_refresh)
    ImageView icon_refresh;
    @BindView(R.id.main_notice_count)
    TextView main_notice_count;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private MsgFragment msgFragment;
    private MyFragment myFragment;

    private BroadcastReceiver toLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Both tabs are added at once so MyFragment already listens for the LocationBean.
        msgFragment = new MsgFragment();
        myFragment = new MyFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, msgFragment)
                .add(R.id.fl_main_content, myFragment)
                .hide(myFragment)
                .commit();

        RadioGroup rgMain = findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId == R.id.rb_my);
            }
        });
        // 消息 is the first tab, so a launch with the "push" extra (from a notification) shows it.
        rgMain.check(R.id.rb_msg);

        icon_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddMessageActivity.class));
            }
        });
        icon_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detach + attach rebuilds the current tab's view, which runs its initView/initData
                // and onResume again (MsgFragment loads its list in onResume); the location is
                // posted again for the rebuilt 我的 view.
                Fragment current = rbMy.isChecked() ? myFragment : msgFragment;
                getSupportFragmentManager().beginTransaction().detach(current).attach(current).commit();
                if (current == myFragment) {
                    initLocation();
                }
            }
        });
    }

    @Override
    protected void initData() {
        registerReceiver(toLoginReceiver, new IntentFilter(ACTION_TO_LOGIN));
        initLocation();
    }

    private void showTab(boolean my) {
        tvTitle.setText(my ? "我的" : "消息");
        getSupportFragmentManager().beginTransaction()
                .show(my ? myFragment : msgFragment)
                .hide(my ? msgFragment : myFragment)
                .commit();
    }

    /**
     * Reads the last known device location, stores it and posts the city on RxBus for the
     * 我的 tab. Without a location (or the permission) nothing happens.
     */
    private void initLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = lastKnownLocation(locationManager, LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = lastKnownLocation(locationManager, LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        UserHelper.setCurrentLat(String.valueOf(latitude));
        UserHelper.setCurrentLng(String.valueOf(longitude));
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                return addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getLocality();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("location", e.toString());
                    }

                    @Override
                    public void onNext(String city) {
                        if (!TextUtils.isEmpty(city)) {
                            LocationBean bean = new LocationBean();
                            bean.code = 0;
                            bean.city = city;
                            RxBus.getDefault().post(bean);
                        }
                    }
                });
    }

    /**
     * The provider's last known location, or null without one or without the permission for it
     * (GPS needs the fine location permission, the network provider the coarse one).
     */
    private Location lastKnownLocation(LocationManager locationManager, String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    @OnClick(R.id.tv_finish)
    void tv_finish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(toLoginReceiver);
    }
}
