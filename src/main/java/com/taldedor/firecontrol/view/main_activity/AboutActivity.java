/*
 * Shows the app name and the installed version name. When Bugly's upgrade info reports a newer
 * version, it also reveals that version. initView fills the name and version text, and initData
 * checks the upgrade info.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.util.AppUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * 关于我们: the app's name and version, and the newer version Bugly reports, if any.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        initTitleBar("关于我们");
        TextView tvAppName = findViewById(R.id.tv_app_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvAppName.setText(getString(R.string.app_name));
        try {
            // Looks up the app's own package. If the lookup throws, the exception is printed and
            // the version text keeps its layout value.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("当前版本：V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        //检测升级
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // The view is shown only when upgrade info exists and its versionCode is strictly greater
        // than the local version, for example local 12 and remote 13. An equal code leaves the
        // view untouched.
        if (upgradeInfo != null && AppUtils.getLocalVersion(this) < upgradeInfo.versionCode) {
            TextView tvNewVersion = findViewById(R.id.tv_new_version);
            tvNewVersion.setText("发现新版本：V" + upgradeInfo.versionName);
            tvNewVersion.setVisibility(View.VISIBLE);
        }
    }
}
