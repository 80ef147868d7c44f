/*
 * Shows a title bar and a single switch that mirrors the stored show-person-location flag. Each
 * toggle writes the flag back through UserHelper, so the setting outlives the activity.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;

/**
 * 系统设置: whether personnel positions are shown, stored as "1" / "0".
 */
public class SystemSettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_settings;
    }

    @Override
    protected void initView() {
        initTitleBar("系统设置");
        SwitchCompat swShowLocation = findViewById(R.id.sw_show_location);
        // Any stored value other than "1", including null, leaves the switch off.
        swShowLocation.setChecked("1".equals(UserHelper.getShowPersonLocation()));
        // The state is set before the listener is attached, so the initial check does not write
        // the value back.
        swShowLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserHelper.setShowPersonLocation(isChecked ? "1" : "0");
            }
        });
    }

    @Override
    protected void initData() {
    }
}
