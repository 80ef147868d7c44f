/*
 * Shows the HTTP base address from HttpService.BASE_URL in a single text view; it loads no data.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.widget.TextView;

import butterknife.BindView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.http.HttpService;

public class ConfigActivity extends BaseActivity{

    @BindView(R.id.tv_api) TextView tv_api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config;
    }

    @Override
    protected void initView() {
        tv_api.setText(HttpService.BASE_URL);
    }

    @Override
    protected void initData() {

    }
}
