/*
 * Runs the login screen. On start it reads the push extras, gets or requests a device identifier,
 * restores remembered credentials and makes the status bar transparent. On a tap it checks the
 * fields and sends them to the login service on an IO thread. A reply with code 200 is copied into
 * UserHelper and preferences (token, profile fields, permission flags, menu list), then
 * MainActivity opens and this screen finishes; any other code or an error only shows a toast. The
 * imei field is shared between the permission flow and the request, and checkParameter fills
 * userName and pwd just before loginActivity reads them.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.taldedor.firecontrol.Constants;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.LoginBean;
import com.taldedor.firecontrol.bean.PermissionBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.Md5Tool;
import com.taldedor.firecontrol.util.PrefUtils;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.calrira.helper.UserHelper;
import com.calrira.interface_package.DialogCallBackListener;
import com.calrira.util.GsonUtils;
import com.calrira.util.T;

import java.util.List;

import retrofit2.Retrofit;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录活动界面
 */
public class LoginActivity extends BaseActivity implements DialogCallBackListener {
    @BindView(R.id.login_bg)
    KenBurnsView loginBg;
    @BindView(R.id.tv_login)
    TextView login;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;

    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    private String userName;
    private String pwd;
    /**
     * The initial true is always replaced in initView by the stored preference. saveLogin toggles
     * it, and on a successful login it decides whether the name and password are stored.
     */
    private boolean isSaveLogin = true;
    /**
     * checkAndRequest fills this from the UserHelper cache or TelephonyManager, or
     * onRequestPermissionsResult fills it later. It can still be null when login is tapped, and
     * loginActivity then substitutes a fixed string.
     */
    private String imei;
    /**
     * Both requestPermissions calls use this code, so their answers reach the single case handled
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1;

    private boolean hasPush;    // 是否收到推送
    private String pushBundle;  // 收到的推送内容
    /**
     * A new dialog is created on each login tap, and both onNext and onError cancel it.
     */
    XProgressDialog dialog;
    /**
     * Kept so onDestroy can unsubscribe from a login request that is still pending.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    /**
     * 展示页面
     */
    @Override
    protected void initView() {
        pushBundle = getIntent().getStringExtra("push");
        hasPush = getIntent().getBooleanExtra("hasPush", false);
        // The warning appears only when the launching intent flags a push but carries no push
        // content. A plain launch with neither extra shows nothing.
        if (TextUtils.isEmpty(pushBundle) && hasPush) {
            T.showShort(this, "登录信息已失效，请重新登录");
        }

        // This runs before the login button is wired, so a cached identifier is already in imei
        // before the first tap. When permissions must be requested, the value arrives later
        // through onRequestPermissionsResult.
        checkAndRequest();// 权限

        // The preference defaults to false, so a first run starts with remember-me off even though
        // the field starts as true.
        isSaveLogin = PrefUtils.getPrefBoolean(this, "is_save_login", false);
        if (isSaveLogin) {
            ll_select.setBackgroundResource(R.drawable.icon_login_jizhumima_sel);
            String name = UserHelper.getName();
            // This restores the plain password that checkParameter saved, not the hashed value
            // sent to the server, so the field can be submitted again unchanged.
            String realPwd = UserHelper.getRealPwd();
            etUserName.setText(name);
            etPwd.setText(realPwd);
        } else {
            ll_select.setBackgroundResource(R.drawable.icon_login_jizhumima_unsel);
        }

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkParameter also assigns userName and pwd, which loginActivity reads. The
                // dialog and the request therefore start only when both fields are non-empty.
                if (!checkParameter()) return;
                dialog = new XProgressDialog(LoginActivity.this, "正在登录..", 2);
                dialog.show();
                Log.e("tag", userName + "      " + imei + "   ");
                loginActivity();
            }
        });
        // On API 21 and above the layout draws under a transparent status bar; older devices keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing exactly "ipconfig" as the username opens ConfigActivity. The check runs
                // on every change, so it fires again each time the text becomes that word.
                if (s.toString().equals("ipconfig")) {
                    startActivity(new Intent(LoginActivity.this, ConfigActivity.class));
                }
            }
        });
    }

    /**
     * 登录访问接口
     */
    private void loginActivity() {
        // When no identifier was obtained, the request sends this fixed string instead of a null
        // or empty device id. checkAndRequest and onRequestPermissionsResult use the same string.
        if (TextUtils.isEmpty(imei) || imei.equals("")) imei = "359255066041861";
        Retrofit retrofit = Http.getRetrofit();
        // A fresh Retrofit is built from the shared instance's builder, and the service is created
        // from it. The final argument 1 is passed to the login call unchanged.
        HttpService httpService = retrofit.newBuilder().build().create(HttpService.class);
        Observable<LoginBean> observable = httpService.login(userName, pwd, imei, 1);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // dialog, toasts and activity start in onNext and onError run on the UI thread.
        subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network failures and response parsing errors end here. The dialog is cancelled
                // before the generic error toast.
                dialog.cancel();
                Log.e("error", e.toString());
                Toast.makeText(LoginActivity.this, R.string.error_msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                dialog.cancel();
                Log.e("code", loginBean.code + "");
                // Only 200 counts as success. Every other code is reported as a wrong user name or
                // password, whatever its cause.
                if (loginBean.code == 200) {//code等于200时，代表登录成功
                    // The name and the already-hashed pwd are stored only when remember-me is on.
                    // The preference is written either way, so the next initView shows the current
                    // choice.
                    if (isSaveLogin) {
                        UserHelper.setName(userName);
                        UserHelper.setPwd(pwd);
                    }
                    PrefUtils.setPrefBoolean(LoginActivity.this, "is_save_login", isSaveLogin);
                    // 用户信息保存
                    UserHelper.setToken(loginBean.data.token);
                    UserHelper.setEid(loginBean.data.eId);
                    // A missing picture is stored as empty, so the previous user's picture does
                    // not carry over. The optional fields below keep their old stored value when
                    // this reply leaves them empty.
                    if(!TextUtils.isEmpty(loginBean.data.userPic)){
                        UserHelper.setUserPic(loginBean.data.userPic);
                    }else{
                        UserHelper.setUserPic("");
                    }
                    if(!TextUtils.isEmpty(loginBean.data.attendanceStatusDtitle)){
                        UserHelper.setUserState(loginBean.data.attendanceStatusDtitle);
                    }
                    if(!TextUtils.isEmpty(loginBean.data.professionDtitle)){
                        UserHelper.setUserLogo(loginBean.data.professionDtitle);
                    }
                    if(!TextUtils.isEmpty(loginBean.data.postDtitle)){
                        UserHelper.setUserPost(loginBean.data.postDtitle);
                    }
                    if(!TextUtils.isEmpty(loginBean.data.gender)){
                        UserHelper.setUserSex(loginBean.data.gender);
                    }
                    if(!TextUtils.isEmpty(loginBean.data.companyTitle)){
                        UserHelper.setDeptName(loginBean.data.companyTitle);
                    }
                    if(!TextUtils.isEmpty(loginBean.data.companyId)){
                        UserHelper.setCompanyId(loginBean.data.companyId);
                    }

                    List<String> permissionCodeList = loginBean.data.permissionCodeList;
                    // All seven flags are first reset to false, so flags from an earlier login are
                    // dropped. Only codes present in this reply set them back to true.
                    PrefUtils.setPrefBoolean(context, "applyLeave", false);
                    PrefUtils.setPrefBoolean(context, "addFixRecord", false);
                    PrefUtils.setPrefBoolean(context, "clockManager", false);
                    PrefUtils.setPrefBoolean(context, "dispatchCar", false);
                    PrefUtils.setPrefBoolean(context, "SysMonitor", false);
                    PrefUtils.setPrefBoolean(context, "UserGateInOut", false);
                    PrefUtils.setPrefBoolean(context, "AttendanceStatistic", false);
                    // With a null or empty list every flag stays false and
                    // Constants.permissionBean keeps its previous value.
                    if (permissionCodeList != null && !permissionCodeList.isEmpty()){
                        PermissionBean permissionBean = new PermissionBean();
                        permissionBean.applyLeave = false;
                        permissionBean.addFixRecord = false;
                        permissionBean.clockManager = false;
                        permissionBean.dispatchCar = false;
                        // Matching is by substring and the checks are independent. One code can
                        // set several flags, and duplicates simply set the same flag again; for
                        // example, any code containing "UserLeave:create" sets applyLeave.
                        for (String url : permissionCodeList) {
                            if (url.contains("UserVehicleDispatching:create")){
                                permissionBean.dispatchCar = true;
                                PrefUtils.setPrefBoolean(context, "dispatchCar", true);
                            }
                            if (url.contains("UserLeave:create")){
                                permissionBean.applyLeave = true;
                                PrefUtils.setPrefBoolean(context, "applyLeave", true);
                            }if (url.contains("EquipageMaintain:create")){
                                permissionBean.addFixRecord = true;
                                PrefUtils.setPrefBoolean(context, "addFixRecord", true);
                            }if (url.contains("AttendanceLocation:retrieve")){
                                permissionBean.clockManager = true;
                                PrefUtils.setPrefBoolean(context, "clockManager", true);
                            }if (url.contains("SysMonitor:retrieve")){
                                PrefUtils.setPrefBoolean(context, "SysMonitor", true);
                            }if (url.contains("UserGateInOut:retrieve")){
                                PrefUtils.setPrefBoolean(context, "UserGateInOut", true);
                            }if (url.contains("AttendanceStatistic:retrieve")){
                                PrefUtils.setPrefBoolean(context, "AttendanceStatistic", true);
                            }
                        }
                        // Only the four flags above are held in permissionBean. SysMonitor,
                        // UserGateInOut and AttendanceStatistic exist only as preferences.
                        Constants.permissionBean = permissionBean;
                    }

                    UserHelper.setUserPhone(loginBean.data.mobile);
                    UserHelper.setUserRealName(loginBean.data.userName);
                    List<LoginBean.Data.AppMenuListBean> appMenuList = loginBean.data.appMenuList;
                    // The menu list is saved as one JSON string under "AppMenuList", which later
                    // readers must parse back.
                    PrefUtils.setPrefString(context, "AppMenuList", GsonUtils.toJson(appMenuList));
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    // 设置别名
                    JPushInterface.setAlias(LoginActivity.this, 0, loginBean.data.eId);
                    // 跳转页面
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /***
     * 记住用户
     */
    @OnClick({R.id.ll_select, R.id.tvForgetPwd})
    public void saveLogin() {
        // Each call flips the flag, swaps the checkbox drawable and saves the preference at once.
        // Both the remember row and the forgot-password text call this method.
        if (isSaveLogin) {
            isSaveLogin = false;
            ll_select.setBackgroundResource(R.drawable.icon_login_jizhumima_unsel);
            PrefUtils.setPrefBoolean(this, "is_save_login", isSaveLogin);
        } else {
            isSaveLogin = true;
            ll_select.setBackgroundResource(R.drawable.icon_login_jizhumima_sel);
            PrefUtils.setPrefBoolean(this, "is_save_login", isSaveLogin);
        }
    }

    /***
     * 拿到手机串号
     */
    private void checkAndRequest() {
        // If an identifier was cached by an earlier run, no permission prompt is shown at all.
        imei = UserHelper.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        // When any of the six permissions is missing, all six are requested together, and the
        // identifier is read later in onRequestPermissionsResult.
        if (!checkPermissionAllGranted(perms)) {
            ActivityCompat.requestPermissions(this, perms, REQUEST_CODE);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs READ_PHONE_STATE. If that permission is still missing here, it is
            // requested alone and the method returns without an identifier.
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CODE);
                return;
            }
            imei = telephonyManager.getDeviceId();
            // An empty device id is replaced by the fixed fallback before caching, so this path
            // always stores a non-empty value.
            if (TextUtils.isEmpty(imei)) imei = "359255066041861";
            UserHelper.setImei(imei);
        }
    }

    /**
     * Check all Permission granted
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install, so the loop makes no checks and the
            // method returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getApplicationContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE:
                // An empty grantResults, as from a cancelled request, leaves this true. The
                // READ_PHONE_STATE check below still guards the read.
                boolean isAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "请打开读手机状态权限 ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imei = telephonyManager.getDeviceId();
                    if (TextUtils.isEmpty(imei)) imei = "359255066041861";
                    UserHelper.setImei(imei);
                } else {
                    // On refusal imei stays unset, and loginActivity falls back to the fixed
                    // string.
                    Toast.makeText(this, "未授权 ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is the DialogCallBackListener callback, and it does nothing on this screen.
     */
    @Override
    public void ReceiveData(String json) {
    }

    /**
     * Trims both fields and rejects empty ones with a toast. On success it leaves userName set and
     * pwd replaced by its hashed form.
     */
    private boolean checkParameter() {
        userName = etUserName.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        // The plain password is saved, or cleared when remember-me is off, before hashing, because
        // initView refills the field from this value.
        UserHelper.setRealPwd(isSaveLogin ? pwd : "");
        // From here pwd holds Md5Tool.hashKey's result. That is what loginActivity sends and what
        // UserHelper.setPwd stores.
        pwd = Md5Tool.hashKey(pwd);
        return true;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // The background animation pauses while the screen is hidden; onRestart and onResume start
        // it again.
        loginBg.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loginBg.restart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginBg.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a pending login result so onNext never runs against a destroyed
        // activity. The field is null if login was never tapped.
        if (subscription != null) subscription.unsubscribe();
    }
}
