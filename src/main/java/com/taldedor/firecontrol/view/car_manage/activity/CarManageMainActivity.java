/*
 * Shows fire duty vehicle counts for the user's department or a chosen company, split across three
 * pages for standby, dispatched and disabled vehicles. initView reads the company id, name, skip
 * flag and entry source from the launching intent, sets the title and calls bindView, which builds
 * the three fragments in a ViewPager and wires the tabs and buttons. initData then calls getData,
 * which fetches one summary whose counts fill all three tab labels and the total. Tab clicks and
 * page swipes both go through switchBG, which recolours the tabs and records the matching state in
 * mState. The report button runs getReportUrl, then downloadFile and down, which fetch a file and
 * offer to open it or share it to WeChat.
 */
package com.taldedor.firecontrol.view.car_manage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.Constants;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageUnitTreeBean2;
import com.taldedor.firecontrol.bean.Submit;
import com.taldedor.firecontrol.helper.DownloadHelper;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.OpenFileWithWpsUtil;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.car_manage.dialog.DownloadFileSucceedDialogFragment;
import com.taldedor.firecontrol.view.car_manage.fragment.CarManageMainNoUseFragment;
import com.taldedor.firecontrol.view.car_manage.fragment.CarManageMainNormalFragment;
import com.taldedor.firecontrol.view.car_manage.fragment.CarManageMainUseFragment;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;
import com.taldedor.firecontrol.view.main_adapter.MainViewPagerAdapter;
import com.taldedor.firecontrol.view.main_fragment.BaseFragment;
import com.calrira.helper.UserHelper;
import com.calrira.util.GsonUtils;
import com.calrira.util.L;
import com.calrira.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消防执勤车辆
 */
public class CarManageMainActivity extends BaseActivity {

    /**
     * Intent extra key for the entry source; finish returns RESULT_OK when the stored value
     * contains CAR_MANAGE_FROM_WHERE_PARAM.
     */
    public static final String CAR_MANAGE_FROM_WHERE = "CarManageFromWhere";
    public static final String CAR_MANAGE_FROM_WHERE_PARAM = "UniApp";

    /**
     * Intent extra keys read in initView; the three-argument startActivity sets all three, while
     * the two-argument form sets only COMPANY_ID.
     */
    public static final String COMPANY_ID = "CompanyId";
    public static final String COMPANY_NAME = "CompanyName";
    public static final String COMPANY_IS_JUMP = "IsJump";

    private ImageView ivBack;
    private ImageView ivSearch;
    private RelativeLayout rlSearch;
    private TextView tvTitle;
    /**
     * Count labels for the three tabs and the total, filled in getData's onNext; the tab counts
     * are set as bare numbers while tvAllNum gets a text prefix.
     */
    public TextView tvNormal;
    public TextView tvNoUse;
    public TextView tvUse;
    public TextView tvAllNum;
    private ViewPager vpMain;
    private LinearLayout llNormal;
    private LinearLayout llNoUse;
    private LinearLayout llUse;
    private TextView tvNormalState;
    private TextView tvUseState;
    private TextView tvNoUseState;
    private TextView tvReport;

    /**
     * Page list in ViewPager order: index 0 standby, 1 dispatched, 2 disabled; the click handler
     * and switchBG both rely on this order.
     */
    private List<BaseFragment> fgms;
    private MainViewPagerAdapter mainAdapter;

    private CarManageMainNormalFragment normalFragment;
    private CarManageMainNoUseFragment noUseFragment;
    private CarManageMainUseFragment useFragment;

    /**
     * switchBG rewrites this value: page 0 gives "1", page 1 gives "2" and any other index gives
     * "0".
     */
    public String mState = "1";//默认1(0：禁勤，1：备勤，2：出动)

    /**
     * Sent as-is with both requests; when the launching intent lacks the extra, getStringExtra
     * returns null and replaces this empty default.
     */
    public String companyId = "";//弹窗点击进入时的公司ID

    public String companyName = "";//弹窗点击进入时的公司名称

    /**
     * Stays 0 when the intent lacks the extra, since getIntExtra falls back to 0; getData passes
     * it unchanged.
     */
    public int mIsJump = 0; //是否跳过，默认0(1：跳过;0：不跳)

    /**
     * Read from the CAR_MANAGE_FROM_WHERE extra; only finish checks it.
     */
    private String mFromWhere;//从哪里进入，目前uniapp

    /**
     * Opens the screen with no extras, so the title falls back to the user's department name and
     * requests carry no company id.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CarManageMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes only a company id; the title still uses the department name because no company name
     * is set.
     */
    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent();
        intent.putExtra(COMPANY_ID, companyId);
        intent.setClass(context, CarManageMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes all three extras; a non-empty company name becomes the title prefix.
     */
    public static void startActivity(Context context, String companyId, String companyName, int isJump) {
        Intent intent = new Intent();
        intent.putExtra(COMPANY_ID, companyId);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(COMPANY_IS_JUMP, isJump);
        intent.setClass(context, CarManageMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage_main_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent the field defaults above stay in place.
        if (intent != null) {
            companyId = intent.getStringExtra(COMPANY_ID);
            companyName = intent.getStringExtra(COMPANY_NAME);
            mIsJump = intent.getIntExtra(COMPANY_IS_JUMP, 0);
            mFromWhere = intent.getStringExtra(CAR_MANAGE_FROM_WHERE);
        }

        // The title bar and the in-layout tvTitle get the same text: the company name when
        // present, else the logged-in user's department name, followed by the fixed suffix.
        if (!TextUtils.isEmpty(companyName)) {
            initTitleBar(companyName + "消防执勤车辆");
        } else {
            initTitleBar(UserHelper.getDeptName() + "消防执勤车辆");
        }
        // This title action and the rlSearch and ivSearch clicks all open the same search screen.
        titlebar.addAction(new TitleBar.ImageAction(R.drawable.icon_search2) {
            @Override
            public void performAction(View view) {
                //启动搜索界面
                CarManageSearchActivity.startActivity(context);
            }
        });
        // bindView runs after the intent is read so that companyName is already set when it fills
        // tvTitle.
        bindView();
    }

    private void bindView() {
        ivBack = findViewById(R.id.ivBack);
        ivSearch = findViewById(R.id.ivSearch);
        rlSearch = findViewById(R.id.rlSearch);
        tvTitle = findViewById(R.id.tvTitle);
        tvNormal = findViewById(R.id.tvNormal);
        tvNoUse = findViewById(R.id.tvNoUse);
        tvUse = findViewById(R.id.tvUse);
        tvAllNum = findViewById(R.id.tvAllNum);
        vpMain = findViewById(R.id.vp_main);
        llNormal = findViewById(R.id.llNormal);
        llNoUse = findViewById(R.id.llNoUse);
        llUse = findViewById(R.id.llUse);
        tvNormalState = findViewById(R.id.tvNormalState);
        tvUseState = findViewById(R.id.tvUseState);
        tvNoUseState = findViewById(R.id.tvNoUseState);
        tvReport = findViewById(R.id.tvReport);

        if (!TextUtils.isEmpty(companyName)) {
            tvTitle.setText(companyName + "消防执勤车辆");
        } else {
            tvTitle.setText(UserHelper.getDeptName() + "消防执勤车辆");
        }


        // Pages are added standby, dispatched, then disabled, so llNoUse maps to page 2 and llUse
        // to page 1 even though the fields are declared in another order.
        fgms = new ArrayList<BaseFragment>();
        normalFragment = new CarManageMainNormalFragment();
        fgms.add(normalFragment);
        useFragment = new CarManageMainUseFragment();
        fgms.add(useFragment);
        noUseFragment = new CarManageMainNoUseFragment();

        fgms.add(noUseFragment);

        mainAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fgms);
        // With three pages, a limit of 3 keeps the views of every page retained, so switching tabs
        // does not rebuild a fragment's view.
        vpMain.setOffscreenPageLimit(3);
        vpMain.setAdapter(mainAdapter);
        // No switchBG call follows, so the tab styling shown at start is whatever the layout
        // defines, while mState already holds page 0's value "1".
        vpMain.setCurrentItem(0);

        ivBack.setOnClickListener(onMultiClickListener);
        llNormal.setOnClickListener(onMultiClickListener);
        llNoUse.setOnClickListener(onMultiClickListener);
        llUse.setOnClickListener(onMultiClickListener);
        rlSearch.setOnClickListener(onMultiClickListener);
        ivSearch.setOnClickListener(onMultiClickListener);
        tvReport.setOnClickListener(onMultiClickListener);

        // onPageSelected fires for swipes and for setCurrentItem moves to another page, so one tab
        // click can run switchBG twice; it only sets fixed values, so the repeat changes nothing.
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchBG(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 点击事件
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // Tab clicks move the pager and also call switchBG directly, which keeps the styling
            // right when the page is already current and onPageSelected does not fire.
            switch (v.getId()) {
                case R.id.ivBack:
                    // Goes through the overridden finish, so a back tap gets the same result
                    // handling as any other close.
                    finish();
                    break;
                case R.id.rlSearch:
                case R.id.ivSearch:
                    //启动搜索界面
                    CarManageSearchActivity.startActivity(context);
                    break;
                case R.id.llNormal:
                    vpMain.setCurrentItem(0);
                    switchBG(0);
                    break;
                case R.id.llNoUse:
                    vpMain.setCurrentItem(2);
                    switchBG(2);
                    break;
                case R.id.llUse:
                    vpMain.setCurrentItem(1);
                    switchBG(1);
                    break;
                case R.id.tvReport:
                    // Starts the report chain: getReportUrl, then downloadFile, then down.
                    getReportUrl();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // The counts are fetched only here in this class, once when the screen starts.
        getData();
    }

    /**
     * 切换选中页签的背景与文字颜色，并记录对应的车辆状态
     *
     * @param index 页签下标（0：备勤，1：出动，其他：禁勤）
     */
    private void switchBG(int index) {
        // Each branch makes exactly one tab blue with yellow text and the other two yellow with
        // white text; for example index 2 sets mState to "0" and highlights llNoUse.
        if (index == 0) {
            mState = "1";
            llNormal.setBackgroundResource(R.drawable.icon_button_blue_bg);
            tvNormalState.setTextColor(getResources().getColor(R.color.color_yellow));
            tvNormal.setTextColor(getResources().getColor(R.color.color_yellow));

            llUse.setBackgroundResource(R.drawable.icon_button_yellow_bg);
            tvUseState.setTextColor(getResources().getColor(R.color.white));
            tvUse.setTextColor(getResources().getColor(R.color.white));

            llNoUse.setBackgroundResource(R.drawable.icon_button_yellow_bg);
            tvNoUseState.setTextColor(getResources().getColor(R.color.white));
            tvNoUse.setTextColor(getResources().getColor(R.color.white));

        } else if (index == 1) {
            mState = "2";
            llNormal.setBackgroundResource(R.drawable.icon_button_yellow_bg);
            tvNormalState.setTextColor(getResources().getColor(R.color.white));
            tvNormal.setTextColor(getResources().getColor(R.color.white));

            llUse.setBackgroundResource(R.drawable.icon_button_blue_bg);
            tvUseState.setTextColor(getResources().getColor(R.color.color_yellow));
            tvUse.setTextColor(getResources().getColor(R.color.color_yellow));

            llNoUse.setBackgroundResource(R.drawable.icon_button_yellow_bg);
            tvNoUseState.setTextColor(getResources().getColor(R.color.white));
            tvNoUse.setTextColor(getResources().getColor(R.color.white));

        } else {
            mState = "0";
            llNormal.setBackgroundResource(R.drawable.icon_button_yellow_bg);
            tvNormalState.setTextColor(getResources().getColor(R.color.white));
            tvNormal.setTextColor(getResources().getColor(R.color.white));

            llUse.setBackgroundResource(R.drawable.icon_button_yellow_bg);
            tvUseState.setTextColor(getResources().getColor(R.color.white));
            tvUse.setTextColor(getResources().getColor(R.color.white));

            llNoUse.setBackgroundResource(R.drawable.icon_button_blue_bg);
            tvNoUseState.setTextColor(getResources().getColor(R.color.color_yellow));
            tvNoUse.setTextColor(getResources().getColor(R.color.color_yellow));
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // One request returns the counts for all three tabs, so vehicleState stays "1" whichever
        // tab is selected.
        Submit submit = new Submit();
        submit.onlyList = "1";//是否筛选监控数据，（0：不筛选，1：筛选），备勤状态数量只计算监控的车
        submit.groupType = "2";//是否查询待维修车辆 2 正常车辆
        submit.vehicleState = "1";//车辆状态必填（0：禁勤，1：备勤，2：出动）
        submit.companyId = companyId;//弹窗点击进入时的企业ID，否则不需要传
        submit.isJump = mIsJump;//跳过，默认0(1：跳过;0：不跳)
        // The request runs on the IO scheduler and its callbacks on the main thread, which the
        // view updates in onNext need.
        Http.getHttpService().getVehicleGroup21(submit).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseHttpResult<CarManageUnitTreeBean2>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("car_manage_normal_error", e.toString());
                // Network or parsing failures only log and toast; the count labels keep their
                // current text.
                showToast("数据加载失败");
            }

            @Override
            public void onNext(BaseHttpResult<CarManageUnitTreeBean2> baseHttpResult) {
                Log.e("car_manage_normal_next", GsonUtils.toJson(baseHttpResult));
                // Code 200 fills the labels, for example totleNum 12 shows "总数12"; a 200 with null
                // data changes nothing and shows no toast.
                if (baseHttpResult != null && baseHttpResult.getCode() == 200) {
                    CarManageUnitTreeBean2 bean = baseHttpResult.getData();
                    if (null != bean) {
                        tvAllNum.setText("总数" + bean.totleNum);
                        tvNormal.setText("" + bean.beiQinNum);
                        tvNoUse.setText("" + bean.disableNum);
                        tvUse.setText("" + bean.ingNum);
                    }

                } else if (baseHttpResult != null && baseHttpResult.getCode() == 403) {
                    // Code 403 clears every stored user field, the permission bean and the feature
                    // flags, broadcasts the to-login action through the application context and
                    // shows a notice that the account signed in elsewhere; getReportUrl repeats
                    // the same steps.
                    UserHelper.setName("");
                    UserHelper.setRealPwd("");
                    UserHelper.setPwd("");
                    UserHelper.setImei("");
                    UserHelper.setToken("");
                    UserHelper.setSid("");
                    UserHelper.setDeptId("");
                    UserHelper.setShowPersonLocation("");
                    UserHelper.setUserPic("");
                    UserHelper.setUserState("");
                    UserHelper.setUserLogo("");
                    UserHelper.setUserPost("");
                    UserHelper.setUserSex("");
                    UserHelper.setDeptName("");
                    UserHelper.setCompanyId("");
                    Constants.permissionBean = null;
                    UserHelper.setUserPhone("");
                    UserHelper.setUserRealName("");
                    UserHelper.setUserPost("");
                    PrefUtils.setPrefBoolean(context, "applyLeave", false);
                    PrefUtils.setPrefBoolean(context, "addFixRecord", false);
                    PrefUtils.setPrefBoolean(context, "clockManager", false);
                    PrefUtils.setPrefBoolean(context, "dispatchCar", false);
                    PrefUtils.setPrefBoolean(context, "SysMonitor", false);
                    PrefUtils.setPrefBoolean(context, "UserGateInOut", false);
                    Intent intent = new Intent();
                    intent.setAction("com.taldedor.firecontrol.tologin");
                    App.context.sendBroadcast(intent);
                    Toast.makeText(App.context, "账号已在其他地方登陆", Toast.LENGTH_LONG).show();
                } else {
                    // Any other code, or a null result, shows a no-data toast.
                    ToastUtils.showToast(context, "无数据");
                }
            }
        });
    }

    /**
     * 获取报表
     */
    private void getReportUrl() {
        // Only the company id is sent; a 200 with a non-empty string hands that string to
        // downloadFile as the file address.
        Submit submit = new Submit();
        submit.companyId = companyId;//弹窗点击进入时的企业ID，否则不需要传
        Http.getHttpService().getCarReport(submit).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseHttpResult<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures log under the same tag as getData and show the same load-failed toast.
                Log.e("car_manage_normal_error", e.toString());
                showToast("数据加载失败");
            }

            @Override
            public void onNext(BaseHttpResult<String> baseHttpResult) {
                Log.e("car_manage_normal_next", GsonUtils.toJson(baseHttpResult));
                if (baseHttpResult != null && baseHttpResult.getCode() == 200 && !TextUtils.isEmpty(baseHttpResult.getData())) {
                    downloadFile(baseHttpResult.getData());
                } else if (baseHttpResult != null && baseHttpResult.getCode() == 403) {
                    UserHelper.setName("");
                    UserHelper.setRealPwd("");
                    UserHelper.setPwd("");
                    UserHelper.setImei("");
                    UserHelper.setToken("");
                    UserHelper.setSid("");
                    UserHelper.setDeptId("");
                    UserHelper.setShowPersonLocation("");
                    UserHelper.setUserPic("");
                    UserHelper.setUserState("");
                    UserHelper.setUserLogo("");
                    UserHelper.setUserPost("");
                    UserHelper.setUserSex("");
                    UserHelper.setDeptName("");
                    UserHelper.setCompanyId("");
                    Constants.permissionBean = null;
                    UserHelper.setUserPhone("");
                    UserHelper.setUserRealName("");
                    UserHelper.setUserPost("");
                    PrefUtils.setPrefBoolean(context, "applyLeave", false);
                    PrefUtils.setPrefBoolean(context, "addFixRecord", false);
                    PrefUtils.setPrefBoolean(context, "clockManager", false);
                    PrefUtils.setPrefBoolean(context, "dispatchCar", false);
                    PrefUtils.setPrefBoolean(context, "SysMonitor", false);
                    PrefUtils.setPrefBoolean(context, "UserGateInOut", false);
                    Intent intent = new Intent();
                    intent.setAction("com.taldedor.firecontrol.tologin");
                    App.context.sendBroadcast(intent);
                    Toast.makeText(App.context, "账号已在其他地方登陆", Toast.LENGTH_LONG).show();
                } else {
                    // Reached for a 200 with empty data as well as for any code other than 200 and
                    // 403.
                    showToast("获取报表失败");
                }
            }
        });
    }

    private void downloadFile(String url) {
        // Downloading needs external storage write access; without it the loading indicator is
        // cleared and the permission is requested with code 66, and the download does not start
        // from here.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this.context, perms)) {
            // The loading indicator stays up until down's callback calls cancelLoading on success
            // or failure.
            showLoading();
            down(url);
        } else {
            cancelLoading();
            EasyPermissions.requestPermissions(this, "更新需要存储权限", 66, perms);
        }
    }

    /**
     * 下载文件
     */
    public void down(String downloadUrl) {
        // Addresses with no "http" anywhere are treated as relative and prefixed, for example
        // "report/1" becomes HttpService.BASE_URL + "report/1"; an address already holding "http"
        // is used unchanged.
        if (downloadUrl != null && !downloadUrl.contains("http")) {
            downloadUrl = HttpService.BASE_URL + downloadUrl;
        }
        DownloadHelper.download(context, downloadUrl, new DownloadHelper.Calback() {
            @Override
            public void onSuccess(String path) {
                // On success a dialog offers two actions on the saved file at path.
                cancelLoading();
                DownloadFileSucceedDialogFragment.newInstance(new DownloadFileSucceedDialogFragment.OnOpenFileListener() {
                    @Override
                    public void onOpenFileClick() {
                        // Opening requires the app checked by OpenFileWithWpsUtil; when it is
                        // missing, a toast says so and nothing opens.
                        if (OpenFileWithWpsUtil.isInstalled()) {
                            OpenFileWithWpsUtil.openFile(context, path, getPackageName());
                        } else {
                            showToast("未安装WPS");
                        }
                    }
                }, new DownloadFileSucceedDialogFragment.OnShareFileListener() {
                    @Override
                    public void onShareFileClick() {
                        // Shares the saved file to WeChat through the JShare library with a fixed
                        // title; the listener only logs on completion or error and ignores cancel.
                        ShareParams shareParams = new ShareParams();
                        shareParams.setShareType(7);
                        shareParams.setFilePath(path);
                        shareParams.setTitle("统计报表");
                        JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                L.e("1");
                            }

                            @Override
                            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                                L.e("1");
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {

                            }
                        });
                    }
                }).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onFailure(String strMsg) {
                // Failure clears the loading indicator and shows the message text passed by
                // DownloadHelper.
                cancelLoading();
                Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        // When the screen was opened with a from-where value containing "UniApp", RESULT_OK is set
        // so the caller gets a result. This happens before super.finish, which hands it over.
        if (!TextUtils.isEmpty(mFromWhere) && mFromWhere.contains(CAR_MANAGE_FROM_WHERE_PARAM)) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }
}
