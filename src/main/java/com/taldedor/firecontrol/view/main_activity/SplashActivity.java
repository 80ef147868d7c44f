/*
 * Routes the user away from the launch screen. On first launch it shows a three-page image guide
 * whose last page reveals a button; that button clears the first-launch flag and opens
 * LoginActivity. On later launches with a saved name and password, it logs in through
 * HttpService.login, stores the profile, permission flags and menu list, registers a push alias
 * and opens MainActivity. Otherwise a one-second timer opens MainActivity or LoginActivity
 * depending on the "is_login" preference. A push payload that arrives in the "push" extra is
 * passed on by startActivityWithBundle to whichever screen opens next.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.Constants;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.LoginBean;
import com.taldedor.firecontrol.bean.PermissionBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.AppUtils;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.view.main_adapter.GuideAdapter;
import com.calrira.helper.UserHelper;
import com.calrira.timeselector.TextUtil;
import com.calrira.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    /**
     * Loaded in initElementView and attached to btnSubmit only when the last guide page is
     * selected, so the button fades in as it appears.
     */
    private Animation animation01 = null;
    private LinearLayout llGuidePoint;
    private ViewPager viewpager;
    private FrameLayout flGuide;
    private ImageView iv;
    /**
     * Holds the three dot views in page order, so index i matches pager position i; it is filled
     * only on first launch, when the guide is shown.
     */
    private List<ImageView> guidePointList;
    private Button btnSubmit;
    private ImageView ivPoint1;
    private ImageView ivPoint2;
    private ImageView ivPoint3;
    private Context context;
    /**
     * Reads true when the preference has never been written, so a fresh install shows the guide
     * until the guide button stores false.
     */
    private boolean appFirstLogin;
    /**
     * Holds the "push" string extra; when it is non-empty, the running-app check is skipped and
     * the value is forwarded to the next screen.
     */
    private String pushBundle;

    private static final String APP_TAG_FIRST_LOGIN = "AppTagFirstLogin";
    /**
     * Auto-login runs only when this flag is set and both name and pwd are non-empty; any other
     * combination goes through the timed pageJump.
     */
    private boolean isSaveLogin;
    private String name;
    private String pwd;
    /**
     * Request code passed with the READ_PHONE_STATE permission request in checkAndRequest.
     */
    private static final int REQUEST_CODE = 1;
    private String imei;
    /**
     * Kept as a field so onDestroy can cancel a timer that is still pending.
     */
    private CountDownTimer countDownTimer;

    /**
     * Click handler for the guide's final button, which ends the guide and goes to login.
     */
    private BaseActivity.OnSingleClickListener onSingleClickListener = new BaseActivity.OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            // The flag is written before navigating, so any later launch skips the guide and takes
            // the login or timer path.
            PrefUtils.setPrefBoolean(context, APP_TAG_FIRST_LOGIN, false);
            Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void initView() {
        context = SplashActivity.this;
        pushBundle = getIntent().getStringExtra("push");
        // Without a push payload, if AppUtils.isRuning reports MainActivity for this intent, the
        // splash just closes and returns before touching any views. With a payload the check is
        // skipped, so the message still reaches the next screen.
        if(TextUtil.isEmpty(pushBundle)){
            Intent intent = new Intent(context, MainActivity.class);
            if(AppUtils.isRuning(context,intent)){
                finish();
                return;
            }
        }

        name = UserHelper.getName();
        pwd = UserHelper.getPwd();

        // Defaults to false, so auto-login is off unless the preference was explicitly stored.
        isSaveLogin = PrefUtils.getPrefBoolean(this,"is_save_login",false);
        appFirstLogin = PrefUtils.getPrefBoolean(context, APP_TAG_FIRST_LOGIN, true);
        // Views must be bound first, because both initElementData and switchWelcomeLayout
        // dereference them.
        initElementView();
        if (appFirstLogin) {
            initElementData();
        }
        switchWelcomeLayout();

        // On first launch nothing navigates automatically; leaving the splash depends on the guide
        // button.
        if(appFirstLogin)
            return;

        if(isSaveLogin && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)){
            checkAndRequest();
        }else {
            pageJump();
        }
    }

    @Override
    protected void initData() {
        //更新角标
        App.setBadgeNumber();
    }

    private void initElementData() {
        // Dots are registered before the pager listener is attached, since setGuidePoint indexes
        // this list on every page change.
        addGuidePointToList();

        final List<Integer> resList = new ArrayList<>();
        resList.add(R.drawable.icon_guide_11);
        resList.add(R.drawable.icon_guide_12);
        resList.add(R.drawable.icon_guide_13);

        GuideAdapter guideAdapter = new GuideAdapter(context, resList);
        viewpager.setAdapter(guideAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the last index is 2. That page hides the dots and shows the
                // button; pages 0 and 1 do the reverse.
                if (position == resList.size() - 1) {
                    llGuidePoint.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    if (animation01 != null) {
                        btnSubmit.setAnimation(animation01);
                        animation01.start();
                    }
                } else {
                    btnSubmit.setVisibility(View.GONE);
                    llGuidePoint.setVisibility(View.VISIBLE);
                }
                // This runs on every page, including the last, so the dot state stays in step even
                // while the dots are hidden.
                setGuidePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initElementView() {

        flGuide = findViewById(R.id.flGuide);
        iv = findViewById(R.id.iv);
        guidePointList = new ArrayList<>();
        viewpager = findViewById(R.id.viewpager);
        btnSubmit = findViewById(R.id.btnSubmit);
        llGuidePoint = findViewById(R.id.llGuidePoint);
        ivPoint1 = findViewById(R.id.ivPoint1);
        ivPoint2 = findViewById(R.id.ivPoint2);
        ivPoint3 = findViewById(R.id.ivPoint3);
        animation01 = AnimationUtils.loadAnimation(context, R.anim.animation_guide_alpha_0_1);
        btnSubmit.setOnClickListener(onSingleClickListener);
    }

    /**
     * 设置引导页指引点
     */
    private void setGuidePoint(int pos) {
        // Only the dot whose index equals pos turns white. For example, pos 1 gives gray, white,
        // gray; a pos outside 0 to 2 leaves all dots gray.
        for (int i = 0; i < guidePointList.size(); i++) {
            if (pos == i) {
                guidePointList.get(i).setImageResource(R.drawable.icon_guide_point_white);
            } else {
                guidePointList.get(i).setImageResource(R.drawable.icon_guide_point_gray);
            }
        }
    }

    /**
     * Shows the guide container or the plain image, based on the flag read in initView.
     */
    private void switchWelcomeLayout() {
        if (appFirstLogin) {
            iv.setVisibility(View.GONE);
            flGuide.setVisibility(View.VISIBLE);

        } else {
            flGuide.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);

        }
    }

    private void addGuidePointToList() {
        // The order must match the pager's image order, because setGuidePoint compares list index
        // with page position.
        guidePointList.add(ivPoint1);
        guidePointList.add(ivPoint2);
        guidePointList.add(ivPoint3);
    }

    /**
     * Ensures a device id is cached, then sends the login request. The request below is issued in
     * every branch, including right after a permission request.
     */
    private void checkAndRequest(){
        imei = UserHelper.getImei();

        if (TextUtils.isEmpty(imei)) {
            String[] permissions = {Manifest.permission.READ_PHONE_STATE};
            // When the permission is missing, the system dialog is started and imei keeps the
            // value read from UserHelper.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            } else {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // TelephonyManager.getDeviceId needs READ_PHONE_STATE, which this branch has just
                // confirmed.
                imei = tm.getDeviceId();
                //保存imei
                if (TextUtils.isEmpty(imei))
                    imei = "359255066041861";
                // Caching the id means later launches find a non-empty imei and skip the
                // permission branch entirely.
                UserHelper.setImei(imei);
            }
        }
        HttpService service = Http.getRetrofit().create(HttpService.class);
        // The name and password come from UserHelper in initView, so they are non-empty on this
        // path.
        Observable<LoginBean> observable = service.login(name,pwd, imei,1);
        // The call runs on the io scheduler and its results are delivered on the main thread,
        // because onNext writes preferences and starts activities.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure sends the user to the manual login
                        // screen and closes the splash.
                        Log.e("error",e.toString());
                        startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        Log.e("code", loginBean.code+"");
                        // Only code 200 counts as success; any other code goes to LoginActivity,
                        // as onError does.
                        if(loginBean.code == 200){
                            UserHelper.setToken(loginBean.data.token);
                            UserHelper.setEid(loginBean.data.eId);
                            // An empty picture is written as an empty string instead of being
                            // skipped. The fields below are left unchanged when the response value
                            // is empty.
                            if(!TextUtils.isEmpty(loginBean.data.userPic)) {
                                UserHelper.setUserPic(loginBean.data.userPic);
                            }else {
                                UserHelper.setUserPic("");
                            }
                            if(!TextUtils.isEmpty(loginBean.data.attendanceStatusDtitle)) {
                                UserHelper.setUserState(loginBean.data.attendanceStatusDtitle);
                            }
                            if(!TextUtils.isEmpty(loginBean.data.professionDtitle)) {
                                UserHelper.setUserLogo(loginBean.data.professionDtitle);
                            }
                            if(!TextUtils.isEmpty(loginBean.data.postDtitle)) {
                                UserHelper.setUserPost(loginBean.data.postDtitle);
                            }
                            if(!TextUtils.isEmpty(loginBean.data.gender)) {
                                UserHelper.setUserSex(loginBean.data.gender);
                            }
                            if(!TextUtils.isEmpty(loginBean.data.companyTitle)) {
                                UserHelper.setDeptName(loginBean.data.companyTitle);
                            }
                            if(!TextUtils.isEmpty(loginBean.data.companyId)) {
                                UserHelper.setCompanyId(loginBean.data.companyId);
                            }

                            List<String> permissionCodeList = loginBean.data.permissionCodeList;
                            // All seven flags are reset to false before the codes are scanned. A
                            // permission absent from this response therefore reads false, even if
                            // an earlier login had set it.
                            PrefUtils.setPrefBoolean(context, "applyLeave", false);
                            PrefUtils.setPrefBoolean(context, "addFixRecord", false);
                            PrefUtils.setPrefBoolean(context, "clockManager", false);
                            PrefUtils.setPrefBoolean(context, "dispatchCar", false);
                            PrefUtils.setPrefBoolean(context, "SysMonitor", false);
                            PrefUtils.setPrefBoolean(context, "UserGateInOut", false);
                            PrefUtils.setPrefBoolean(context, "AttendanceStatistic", false);
                            // For a null or empty list, the flags stay false and
                            // Constants.permissionBean is not replaced.
                            if (permissionCodeList != null && !permissionCodeList.isEmpty()) {
                                PermissionBean permissionBean = new PermissionBean();
                                permissionBean.applyLeave = false;
                                permissionBean.addFixRecord = false;
                                permissionBean.clockManager = false;
                                permissionBean.dispatchCar = false;
                                // Matching uses substring containment, so one code can set several
                                // flags, and the codes are checked independently. For example, a
                                // list holding only "UserLeave:create" sets applyLeave to true and
                                // leaves the other six flags false.
                                for (String code : permissionCodeList) {
                                    //派车
                                    if (code.contains("UserVehicleDispatching:create")) {
                                        permissionBean.dispatchCar = true;
                                        PrefUtils.setPrefBoolean(context, "dispatchCar", true);
                                    }
                                    //申请休假
                                    if (code.contains("UserLeave:create")) {
                                        permissionBean.applyLeave = true;
                                        PrefUtils.setPrefBoolean(context, "applyLeave", true);
                                    }
                                    //补录工单
                                    if (code.contains("EquipageMaintain:create")) {
                                        permissionBean.addFixRecord = true;
                                        PrefUtils.setPrefBoolean(context, "addFixRecord", true);
                                    }
                                    //打卡管理
                                    if (code.contains("AttendanceLocation:retrieve")) {
                                        permissionBean.clockManager = true;
                                        PrefUtils.setPrefBoolean(context, "clockManager", true);
                                    }
                                    //监控管理
                                    if (code.contains("SysMonitor:retrieve")) {
                                        PrefUtils.setPrefBoolean(context, "SysMonitor", true);
                                    }
                                    //出入管理
                                    if (code.contains("UserGateInOut:retrieve")) {
                                        PrefUtils.setPrefBoolean(context, "UserGateInOut", true);
                                    }
                                    //考勤统计
                                    if (code.contains("AttendanceStatistic:retrieve")) {
                                        PrefUtils.setPrefBoolean(context, "AttendanceStatistic", true);
                                    }
                                }
                                // The bean is published only after the whole list has been
                                // scanned.
                                Constants.permissionBean = permissionBean;
                            }
                            UserHelper.setUserPhone(loginBean.data.mobile);
                            UserHelper.setUserRealName(loginBean.data.userName);
                            List<LoginBean.Data.AppMenuListBean> appMenuList = loginBean.data.appMenuList;

                            // The menu list is stored as a JSON string under "AppMenuList" for
                            // other screens to read back.
                            PrefUtils.setPrefString(context, "AppMenuList", GsonUtils.toJson(appMenuList));
                            //登录极光账号
                            JPushInterface.setAlias(SplashActivity.this,0,loginBean.data.eId);

                            // The push payload read in initView is forwarded so MainActivity can
                            // act on it.
                            startActivityWithBundle(context,MainActivity.class,pushBundle);
                            finish();
                        }else {
                            startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                            finish();
                        }
                    }
                });
    }

    private void pageJump(){
        // Total length and tick interval are both 1000 ms; onTick does nothing and only onFinish
        // matters.
        countDownTimer = new CountDownTimer(1 * 1000, 1 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // "is_login" defaults to false, so a missing value sends the user to
                // LoginActivity. The push payload is forwarded either way.
                if(PrefUtils.getPrefBoolean(context, "is_login", false)){
                startActivityWithBundle(context,MainActivity.class,pushBundle);
                } else{
                    startActivityWithBundle(context,LoginActivity.class,pushBundle);
                }
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back within the second closes the splash without the timed jump.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * 开启新的Activity(带参数)
     */
    private void startActivityWithBundle(Context pActivity, Class<?> pClass, String pushBundle) {
        // "push" and "hasPush" are added only for a non-empty payload. Otherwise the target gets a
        // plain intent with no extras.
        Intent intent = new Intent(pActivity, pClass);
        //有推送消息
        if(!TextUtils.isEmpty(pushBundle)){
            intent.putExtra("push",pushBundle);
            intent.putExtra("hasPush",true);
        }

        startActivity(intent);
    }



}
