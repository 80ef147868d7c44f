/*
 * Shows the signed-in user's profile screen. It fills name, state, logo, post and avatar from
 * values UserHelper has stored, updates a city label from LocationBean events on RxBus, and shows
 * a red dot when the upgrade SDK reports a higher version code. Taps open activities, a
 * full-screen avatar preview, or a uni mini-program page that receives the session values as JSON.
 * locationSubscription is created in initView and released in onDestroyView. Logout and cache
 * clearing both blank the same stored user fields and feature flags, reset the static Http fields,
 * remove the push alias and cancel notifications; cache clearing also ends the process.
 */
package com.taldedor.firecontrol.view.main_fragment;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jpush.android.api.JPushInterface;

import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.Constants;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.LocationBean;
import com.taldedor.firecontrol.bean.UserInfoBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.ui.view.SpinerPopWindow;
import com.taldedor.firecontrol.util.AppUtils;
import com.taldedor.firecontrol.util.DataCleanManager;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.RxBus;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.AboutActivity;
import com.taldedor.firecontrol.view.main_activity.AlterPhoneNumActivity2;
import com.taldedor.firecontrol.view.main_activity.AlterPwdActivity2;
import com.taldedor.firecontrol.view.main_activity.DeviceActivity;
import com.taldedor.firecontrol.view.main_activity.LoginActivity;
import com.taldedor.firecontrol.view.main_activity.PartyCostActivity;
import com.taldedor.firecontrol.view.main_activity.SystemSettingsActivity;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.calrira.helper.UserHelper;
import com.calrira.util.BitmapUtil;
import com.calrira.util.CircleTransform;
import com.calrira.util.GsonUtils;
import com.calrira.util.T;

import droidninja.filepicker.FilePickerBuilder;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RuntimePermissions makes the permission library generate MyFragmentPermissionsDispatcher, and
 * onRequestPermissionsResult forwards to it so that call() runs once camera and storage reads are
 * granted.
 */
@RuntimePermissions
public class MyFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.iv_header)
    ImageView ivHeader;



    @BindView(R.id.btn_my_fragment_exit)
    Button btnMyFragmentExit;

    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;

    @BindView(R.id.ll_my_party_cost)
    LinearLayout llMyPartyCost;

    @BindView(R.id.ll_my_setting)
    LinearLayout llMySetting;

    @BindView(R.id.ll_my_about)
    LinearLayout llMyAbout;

    @BindView(R.id.ll_my_device)
    LinearLayout llMyDevice;

    @BindView(R.id.tv_politics_status)
    TextView tv_politics_status;

    @BindView(R.id.llClearCache)
    LinearLayout llClearCache;
    @BindView(R.id.tvPost)
    TextView tvPost;
    @BindView(R.id.tvLogo)
    TextView tvLogo;
    /**
     * Shown or hidden by getVersionUpdateInfo on every resume.
     */
    @BindView(R.id.viewRedPoint)
    View viewRedPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // The location listener is created here and released in onDestroyView, so the two must
        // stay paired for each view.
        setLocation();
    }

    @BindView(R.id.tv_location)
    TextView tv_location;

    /**
     * Kept so onDestroyView can unsubscribe; otherwise RxBus would keep delivering events to this
     * listener, which writes to tv_location of a destroyed view.
     */
    private Subscription locationSubscription;

    private void setLocation() {
        // Events are observed on the main thread because onNext writes to a TextView.
        locationSubscription = RxBus.getDefault().toObservable(LocationBean.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, and in RxJava 1 an error ends the subscription, so the
                    // label would stop updating until the view is rebuilt.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LocationBean bean) {
                        // Only events with code 0 update the label; any other code leaves the last
                        // city shown.
                        if (bean.code == 0) {
                            tv_location.setText(bean.city);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Every value here comes from what UserHelper has stored, not from a request made in this
        // method.
        tv_name.setText(UserHelper.getUserRealName());
        tv_state.setText(UserHelper.getUserState());
        String userState = UserHelper.getUserState();
        // The checks run in order and the first match wins, so a state containing both 病假 and 在位
        // gets the red background. A null or empty state, or any other text, falls through to
        // orange.
        if (!TextUtils.isEmpty(userState) && userState.contains("病假")) {
            tv_state.setBackgroundResource(R.drawable.icon_state_bg_red);
        } else if (!TextUtils.isEmpty(userState) && userState.contains("在位")) {
            tv_state.setBackgroundResource(R.drawable.icon_button_green_007);
        }else if (!TextUtils.isEmpty(userState) && userState.contains("公差")) {
            tv_state.setBackgroundResource(R.drawable.icon_state_bg_blue);
        }else {
            tv_state.setBackgroundResource(R.drawable.icon_state_bg_orange);
        }
        // Logo and post are set as stored, with no empty check, so a blank stored value clears the
        // text.
        tvLogo.setText(UserHelper.getUserLogo());
        tvPost.setText(UserHelper.getUserPost());
        String userPic = UserHelper.getUserPic();
        // A picture containing "http" loads as is; any other non-empty value is treated as a
        // server path and prefixed, e.g. "/img/a.jpg" loads from HttpService.BASE_URL +
        // "/img/a.jpg". A null or empty picture leaves ivHeader unchanged.
        if (!TextUtils.isEmpty(userPic) && userPic.contains("http")) {
            Picasso.with(getContext())
                    .load(userPic)
                    .error(R.drawable.man_header)
                    .placeholder(R.drawable.man_header)
                    .transform(new CircleTransform())
                    .into(ivHeader);
        } else if (!TextUtils.isEmpty(userPic) && !userPic.contains("http")) {
            Picasso.with(getContext())
                    .load(HttpService.BASE_URL + userPic)
                    .error(R.drawable.man_header)
                    .placeholder(R.drawable.man_header)
                    .transform(new CircleTransform())
                    .into(ivHeader);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the dot follows whatever upgrade info is known when the user
        // returns to this screen.
        getVersionUpdateInfo();
    }

    private void getVersionUpdateInfo() {
//检测升级
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // getUpgradeInfo returns null when no upgrade is known, and then the dot is hidden.
        // Otherwise it shows only for a strictly higher remote code: local 12 and remote 13 shows
        // it, 13 and 13 hides it.
        if (upgradeInfo != null && AppUtils.getLocalVersion(getContext()) < upgradeInfo.versionCode) {
            //有新版本
            viewRedPoint.setVisibility(View.VISIBLE);
        }else {
            viewRedPoint.setVisibility(View.GONE);
        }
    }

    private void setUserInfo(UserInfoBean bean) {
        // Logs the state before the null check, so a null state is logged as the text "null".
        Log.e("tag", "userInfoBean.user_state." + bean.user_state);
        // A null state keeps the current text; unlike initData, the state background is not
        // recolored here.
        if (bean.user_state != null) {
            tv_state.setText(bean.user_state);
        }
        tv_name.setText(bean.name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view subscribes again in initView
        locationSubscription.unsubscribe();
    }


    @OnClick(R.id.ll_my_info)
    public void onLlMyInfoClicked() {
        // Opens the person detail page of the mini-program with message type 0 and an empty
        // message name; startUNIApp adds the session fields.
        startUNIApp(getContext(),"pages/Team/Summary/personDetail2",0,"");
    }

    @OnClick(R.id.rl_phone_num)
    public void onPhoneNumClick() {
        AlterPhoneNumActivity2.startActivity(getContext());
    }
    @OnClick(R.id.ll_my_device)
    public void bindDevice() {
        startActivity(new Intent(getActivity(), DeviceActivity.class));
    }

    @OnClick(R.id.rl_alert_pwd)
    public void alertPwd() {
        AlterPwdActivity2.startActivity(getContext());
    }

    @OnClick(R.id.update_photo)
    public void updatePhoto() {
        // Applies the same URL rule as initData; the preview opens only when some picture is
        // stored.
        String userPic = UserHelper.getUserPic();
        if (!TextUtils.isEmpty(userPic) && !userPic.contains("http")) {
            userPic = HttpService.BASE_URL + userPic;
        }
        if (!TextUtils.isEmpty(userPic)) {
            showBigPic(userPic);
        }
    }

    @OnClick(R.id.ll_my_party_cost)
    public void onLlMyPartyCostClicked() {
        startActivity(new Intent(getActivity(), PartyCostActivity.class));
    }


    @OnClick(R.id.ll_my_setting)
    public void onLlMySettingClicked() {
        // Request code 0 has no case in onActivityResult, so the results of settings and about
        // fall to default and are ignored.
        startActivityForResult(new Intent(getContext(), SystemSettingsActivity.class), 0);
    }

    @OnClick(R.id.ll_my_about)
    public void onLlMyAboutClicked() {
        startActivityForResult(new Intent(getContext(), AboutActivity.class), 0);
    }

    @OnClick(R.id.llClearCache)
    public void onClearCacheClicked() {
        // Asks for confirmation first; the negative button has no listener and just closes the
        // dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("清除缓存")
                .setMessage("您确定要清除缓存吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The session is wiped only when clearAllCache reports success; on failure
                        // the stored login and flags stay as they were.
                        if (DataCleanManager.clearAllCache(getContext())) {
                            ToastUtils.showToast(getContext(), "清除成功");
                            // Same list as logout, except that name, passwords, IMEI and token are
                            // cleared whatever is_save_login holds.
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
                            // Drops the in-memory permission data together with the stored fields,
                            // so both are empty when the next session begins.
                            Constants.permissionBean = null;
                            UserHelper.setUserPhone("");
                            UserHelper.setUserRealName("");
                            UserHelper.setUserPost("");
                            // These flags are read by startUNIApp to build the mini-program
                            // arguments; resetting them to false means features stay off until the
                            // flags are set to true again.
                            PrefUtils.setPrefBoolean(getContext(), "applyLeave", false);
                            PrefUtils.setPrefBoolean(getContext(), "addFixRecord", false);
                            PrefUtils.setPrefBoolean(getContext(), "clockManager", false);
                            PrefUtils.setPrefBoolean(getContext(), "dispatchCar", false);
                            PrefUtils.setPrefBoolean(getContext(), "SysMonitor", false);
                            PrefUtils.setPrefBoolean(getContext(), "UserGateInOut", false);
                            // The alias is set to a fixed logout value here, and
                            // clearNoticeAndStopPush then deletes the alias.
                            JPushInterface.setAlias(getActivity(), 0, "jiguang_logout");
                            // Clears the static Http fields held across the app together with the
                            // other session state.
                            Http.httpService = null;
                            Http.retrofit = null;
                            Http.client = null;
                            clearNoticeAndStopPush();
                            // Finishing and then calling System.exit(0) ends the process, so the
                            // next launch starts fresh with all static state gone.
                            getActivity().finish();
                            System.exit(0);
                        }else {
                            ToastUtils.showToast(getContext(), "清除失败");
                        }
                    }
                })
                .show();
    }


    @OnClick(R.id.btn_my_fragment_exit)
    public void onBtnMyFragmentExitClicked() {
        new AlertDialog.Builder(getContext())
                .setTitle("退出登录")
                .setMessage("您确定要退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With is_save_login true, name, passwords, IMEI and token are kept; every
                        // other field below is cleared in both cases.
                        if (!PrefUtils.getPrefBoolean(getContext(), "is_save_login", false)) {
                            UserHelper.setName("");
                            UserHelper.setRealPwd("");
                            UserHelper.setPwd("");
                            UserHelper.setImei("");
                            UserHelper.setToken("");
                        }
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
                        PrefUtils.setPrefBoolean(getContext(), "applyLeave", false);
                        PrefUtils.setPrefBoolean(getContext(), "addFixRecord", false);
                        PrefUtils.setPrefBoolean(getContext(), "clockManager", false);
                        PrefUtils.setPrefBoolean(getContext(), "dispatchCar", false);
                        PrefUtils.setPrefBoolean(getContext(), "SysMonitor", false);
                        PrefUtils.setPrefBoolean(getContext(), "UserGateInOut", false);
                        JPushInterface.setAlias(getActivity(), 0, "jiguang_logout");
                        // The login screen is started before this activity finishes, so the task
                        // still has a screen once this one closes.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        Http.httpService = null;
                        Http.retrofit = null;
                        Http.client = null;
                        clearNoticeAndStopPush();
                        getActivity().finish();
                    }
                })
                .show();

    }

    private void clearNoticeAndStopPush() {
        // Uses the application context from AbsPlatform rather than the fragment's context, which
        // the next lines also rely on after the activity has begun finishing.
        JPushInterface.deleteAlias(AbsPlatform.getApplicationContext(), 0);//删除别名
        NotificationManager manager = (NotificationManager) AbsPlatform.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, so none from the old session
        // remain.
        manager.cancelAll();//关闭通知

    }

    private List<String> typeList;

    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void call() {
        // Runs only after the generated dispatcher confirms CAMERA and READ_EXTERNAL_STORAGE; the
        // picker allows one photo and answers through onActivityResult.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.AppTheme)
                .pickPhoto(this);
    }

    private SpinerPopWindow<String> mSpinerPopWindow;
    private String user_id;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // photo picker request
            case 233:
                // A cancelled picker or a null intent changes nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first path is used, matching the limit of one set in call(); an
                    // empty list is ignored.
                    if (photoPaths != null && photoPaths.size() > 0) {
                        final String path = photoPaths.get(0);
                        // The upload starts first, and the avatar then shows the local file at
                        // once, whether or not the upload later succeeds.
                        commitHeader(path);
                        Picasso.with(getContext())
                                .load(new File(path))
                                .error(R.drawable.icon_error)
                                .placeholder(R.drawable.icon_error)
                                .transform(new CircleTransform())
                                .into(ivHeader);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void commitHeader(String path) {
        // The upload sends the copy returned by compressImage, not the picked file, and the file
        // part takes its name from that copy.
        path = BitmapUtil.compressImage(path);


        // Token and sid go as plain multipart parts next to the header_img file part, all three
        // with the multipart/form-data type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), UserHelper.getToken());
        RequestBody sidBody = RequestBody.create(MediaType.parse("multipart/form-data"), UserHelper.getSid());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
        MultipartBody.Part body = MultipartBody.Part.createFormData("header_img", new File(path).getName(),fileBody);
        // The request runs on the io scheduler and its result is handled on the main thread, since
        // the handlers show toasts.
        Http.getHttpService().commitHeader(requestBody,sidBody,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                        Log.i("info","commitHeader");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures reach this handler, which shows the same
                        // message as a non-zero code.
                        Log.e("error",e.toString());
                        T.showShort(getContext(), App.context.getResources().getString(R.string.error_msg));
                    }

                    @Override
                    public void onNext(BaseHttpResult result) {
                        Log.e("code",result.getCode()+result.getMsg());
                        // Only code 0 counts as success; with any other code the avatar still
                        // shows the local image set in onActivityResult.
                        if (result.getCode() == 0) {
                            T.showShort(getContext(), App.context.getResources().getString(R.string.success));
                        } else {
                            T.showShort(getContext(), App.context.getResources().getString(R.string.error_msg));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Without this forwarding the dispatcher never learns the result, and call() would not run
        // after the user grants access.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showBigPic(String photoPath) {
        // Opens a single-image full-screen preview at index 0, with downloading hidden and closing
        // by dragging up or down.
        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(0)
                .setShowDownButton(false)
                .setEnableDragClose(true)
                .setEnableUpDragClose(true)
                .setImage(photoPath)
                .start();
    }

    //小程序
    private void startUNIApp(Context context, String path, int messageType, String messageName) {
        // Any exception while building the JSON or starting the mini-program is caught here, and
        // the user sees a toast instead of a crash.
        try {
            //定义传递数据
            JSONObject jsonObject = new JSONObject();
            // Base URL, token and user fields are read from UserHelper at call time, so after
            // logout the mini-program receives blank values.
            jsonObject.put("url",HttpService.BASE_URL);
            jsonObject.put("token", UserHelper.getToken());
            jsonObject.put("id",UserHelper.getEid());
            jsonObject.put("userName",UserHelper.getUserRealName());
            jsonObject.put("gender",UserHelper.getUserSex());
            jsonObject.put("photoFileUrl",UserHelper.getUserPic());
            jsonObject.put("companyId",UserHelper.getCompanyId());
            jsonObject.put("gpsUrl",HttpService.BASE_URL_FOR_LOCATION);
            jsonObject.put("companyTitle",UserHelper.getDeptName());
            jsonObject.put("messageType", messageType);
            jsonObject.put("messageName", messageName);
            boolean sysMonitorPermission = PrefUtils.getPrefBoolean(context, "SysMonitor", false);
            boolean userGateInOut = PrefUtils.getPrefBoolean(context, "UserGateInOut", false);
            // viewTrack is true only when both SysMonitor and UserGateInOut are true; true and
            // false, for example, gives false.
            if (sysMonitorPermission && userGateInOut) {
                jsonObject.put("viewTrack", true);
            }else {
                jsonObject.put("viewTrack", false);
            }
            //请假功能
            boolean applyLeave = PrefUtils.getPrefBoolean(context, "applyLeave", false);
            jsonObject.put("applyLeave",applyLeave);
            boolean addFixRecord = PrefUtils.getPrefBoolean(context, "addFixRecord", false);
            jsonObject.put("addFixRecord",addFixRecord);
            //考勤管理
            boolean clockManager = PrefUtils.getPrefBoolean(context, "clockManager", false);
            jsonObject.put("clockManager",clockManager);
            //调派车辆
            boolean dispatchCar = PrefUtils.getPrefBoolean(context, "dispatchCar", false);
            jsonObject.put("dispatchCar",dispatchCar);
            //考勤统计
            boolean attendanceStatistic = PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false);
            jsonObject.put("AttendanceStatistic",attendanceStatistic);
            // Logs the SDK's base path for the mini-program before launch; the empty log tag is
            // passed as it stands.
            Log.e("", DCUniMPSDK.getInstance().getAppBasePath(context));
            // path picks the page inside the mini-program, UniAppSplashView is the splash class
            // passed to the SDK, and jsonObject carries the arguments built above.
            DCUniMPSDK.getInstance().startApp(context, "__UNI__APP_ID",
                    UniAppSplashView.class, path, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "小程序启动异常");
        }
    }
}
