/*
 * Shows the detail screen for one duty vehicle. It reads a car id from the launching intent, then
 * fires four independent requests for the car's detail, pictures, parameters and carried
 * equipment, and each request fills its own part of the layout on the main thread. The detail
 * response also sets the status button, picks which capacity rows are visible from the car's
 * title, and starts a live player on the car's video. One shared click listener opens sub-screens,
 * a status dialog or the location screen, all keyed by the same carId field. Lifecycle callbacks
 * pause, resume and finally stop the player.
 */
package com.taldedor.firecontrol.view.car_manage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.Constants;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageCarDetailBean;
import com.taldedor.firecontrol.bean.CarManageCarGoodsBean;
import com.taldedor.firecontrol.bean.CarManageCarParamBean;
import com.taldedor.firecontrol.bean.CarManageCarPicBean;
import com.taldedor.firecontrol.bean.Submit;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.view.car_manage.adapter.CarManageCarDetailGoodsAdapter;
import com.taldedor.firecontrol.view.car_manage.dialog.SelectStateDialogFragment;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.squareup.picasso.Picasso;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.calrira.helper.UserHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述： 执勤车辆详情
 */

public class CarManageCarDetailActivity extends BaseActivity {
    /**
     * Extra key shared by the two-argument startActivity, which writes the car id, and
     * initIntentData, which reads it back.
     */
    private static final String INTENT_TAG_CAR_ID = "IntentTagCarId";

    private NestedScrollView scroll;
    private Banner banner;
    /**
     * Placeholder shown in place of the banner when pictures fail to load or none come back;
     * clicking it only shows a toast.
     */
    private LinearLayout llBanner;
    private ImageView ivLocation;

    private TextView tvCarName;
    private Button btnState;

    private TextView tvCarType;
    private TextView tvTypeIntroduce;

    private TextView tvXingHao;
    private TextView tvJinShuiKouJing;
    private TextView tvChuShuiKouJing;
    private TextView tvLiuLiang;
    private TextView tvYaLi;
    private TextView tvXiShen;
    private TextView tvEDingZhuanSu;
    private TextView tvMoreParams;
    private TextView tvZhouGongLv;
    private TextView tvEDingZaiShuiLiang;
    private TextView tvEDingZaiPaoMoLiang;
    private TextView tvJuGaoGaoDu;
    /**
     * Row containers whose visibility loadData switches by the vehicle title, so that only the
     * capacity rows fitting that kind of vehicle are shown.
     */
    private LinearLayout llJinShuiKouJing;
    private LinearLayout llChuShuiKouJing;
    private LinearLayout llEDingZaiShuiLiang;
    private LinearLayout llEDingZaiPaoMoLiang;
    private LinearLayout llJuGaoGaoDu;

    private RecyclerView rvCarWithGoods;
    private TextView tvMoreCarWithGoods;

    private TextView tvUseIntroduce;
    private TextView tvMoreUseIntroduce;

    /**
     * carId comes from the intent and is passed unchanged to every request and to every screen
     * opened from here.
     */
    private String carId;
    /**
     * Holds the title from the detail response; it stays null until loadData gets a 200 result
     * with data.
     */
    private String carName;

    /**
     * Status code handed to SelectStateDialogFragment as the current value. loadData sets it to
     * "1", "2" or "0" from the server state, and a successful dialog update replaces it with the
     * returned veStatus, so reopening the dialog starts from the latest value. Until loadData
     * answers it stays "1".
     */
    private String state = "1";

    //视频播放相关
    private IjkVideoView ijk_iv_rotation;
    /**
     * play_icon toggles play and pause, and ivVideoImg is the cover drawn over the video while it
     * is paused or before playback starts.
     */
    private ImageView play_icon;
    private ImageView ivVideoImg;
    private TXLivePlayer mLivePlayer;
    /**
     * Records whether the live player was playing at the moment onPause ran; onResume reads it to
     * decide whether to resume.
     */
    private boolean playingAtPause;
    private TXCloudVideoView mView;

    /**
     * Opens the screen without a car id, so carId stays null and every load in initData is sent
     * with null.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CarManageCarDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for one car; the id is stored under INTENT_TAG_CAR_ID and read back in
     * initIntentData.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, CarManageCarDetailActivity.class);
        intent.putExtra(INTENT_TAG_CAR_ID, id);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage_car_detail_layout;
    }

    @Override
    protected void initView() {
        initTitleBar("执勤车辆详情");
        // carId is read here so that the loads in initData and the click handlers have it.
        initIntentData();
        bindView();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // If the intent carries no such extra, getStringExtra returns null and carId stays null.
        if (intent != null) {
            carId = intent.getStringExtra(INTENT_TAG_CAR_ID);
        }
    }

    /**
     * The callbacks started from initData write into these fields, so every view has to be bound
     * before those responses arrive.
     */
    private void bindView() {
        banner = findViewById(R.id.banner);
        tvCarName = findViewById(R.id.tvCarName);
        btnState = findViewById(R.id.btnState);
        ivLocation = findViewById(R.id.ivLocation);

        tvCarType = findViewById(R.id.tvCarType);
        tvXingHao = findViewById(R.id.tvXingHao);
        tvJinShuiKouJing = findViewById(R.id.tvJinShuiKouJing);
        tvChuShuiKouJing = findViewById(R.id.tvChuShuiKouJing);
        tvLiuLiang = findViewById(R.id.tvLiuLiang);
        tvYaLi = findViewById(R.id.tvYaLi);
        tvXiShen = findViewById(R.id.tvXiShen);
        tvEDingZhuanSu = findViewById(R.id.tvEDingZhuanSu);
        tvZhouGongLv = findViewById(R.id.tvZhouGongLv);
        tvMoreParams = findViewById(R.id.tvMoreParams);
        tvTypeIntroduce = findViewById(R.id.tvTypeIntroduce);

        rvCarWithGoods = findViewById(R.id.rvCarWithGoods);
        tvMoreCarWithGoods = findViewById(R.id.tvMoreCarWithGoods);

        tvUseIntroduce = findViewById(R.id.tvUseIntroduce);
        tvMoreUseIntroduce = findViewById(R.id.tvMoreUseIntroduce);

        //视频播放相关
        ijk_iv_rotation = findViewById(R.id.ijk_iv_rotation);
        play_icon = findViewById(R.id.play_icon);
        ivVideoImg = findViewById(R.id.ivVideoImg);

        scroll = findViewById(R.id.scroll);
        llBanner = findViewById(R.id.llBanner);

        llJinShuiKouJing = findViewById(R.id.llJinShuiKouJing);
        llChuShuiKouJing = findViewById(R.id.llChuShuiKouJing);
        llEDingZaiShuiLiang = findViewById(R.id.llEDingZaiShuiLiang);
        tvEDingZaiShuiLiang = findViewById(R.id.tvEDingZaiShuiLiang);
        llEDingZaiPaoMoLiang = findViewById(R.id.llEDingZaiPaoMoLiang);
        tvEDingZaiPaoMoLiang = findViewById(R.id.tvEDingZaiPaoMoLiang);
        llJuGaoGaoDu = findViewById(R.id.llJuGaoGaoDu);
        tvJuGaoGaoDu = findViewById(R.id.tvJuGaoGaoDu);


        //视频播放相关
        mView = findViewById(R.id.video_view);
        // The live player is created per activity and bound to video_view; it shows nothing until
        // loadData calls startPlay with the car's video URL.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mView);
        mLivePlayer.setRenderMode(1);


        // All six clickable views share one listener, which dispatches on the view id.
        tvMoreParams.setOnClickListener(onMultiClickListener);
        tvMoreCarWithGoods.setOnClickListener(onMultiClickListener);
        tvMoreUseIntroduce.setOnClickListener(onMultiClickListener);
        btnState.setOnClickListener(onMultiClickListener);
        ivLocation.setOnClickListener(onMultiClickListener);
        llBanner.setOnClickListener(onMultiClickListener);

        // Four columns: with at most six items from loadGoods, this gives one full row of four and
        // a second row of two.
        rvCarWithGoods.setLayoutManager(new GridLayoutManager(context, 4));
        // A Handler built with no argument uses the calling thread's looper, so the scroll to the
        // top in runnable runs about 200 ms later on that same thread.
        new Handler().postDelayed(runnable, 200);

        play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made from the player's own isPlaying state. Pausing shows the play
                // icon and the cover; resuming shows the pause icon and hides the cover.
                if (mLivePlayer.isPlaying()) {
                    mLivePlayer.pause();
                    play_icon.setImageResource(R.drawable.simple_player_center_play);
                    ivVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mLivePlayer.resume();
                    play_icon.setImageResource(R.drawable.simple_player_center_pause);
                    ivVideoImg.setVisibility(View.GONE);
                }
            }
        });
    }


    // 页面加载后滚回顶部
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Only the NestedScrollView is scrolled, and this runs once, since the runnable is
            // posted only from bindView.
            scroll.scrollTo(0, 0);
        }
    };

    @Override
    protected void initData() {
        // The four requests run on the io scheduler without waiting for each other, so their
        // callbacks can arrive in any order. Each one writes only its own views, except that
        // loadData also sets carName, which the location click uses.
        loadData(carId);
        loadPic(carId);
        loadParams(carId);
        loadGoods(carId);
    }

    private void loadData(String carId) {
        // Only this request shows the loading indicator. cancelLoading is called from onNext,
        // onError and onCompleted, so the indicator is dismissed on success and on failure alike.
        showLoading();
        Http.getHttpService().getVehicleDetailById(
                UserHelper.getToken(), carId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<CarManageCarDetailBean>>() {
                    @Override
                    public void onCompleted() {
                        cancelLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoading();
                    }

                    @Override
                    public void onNext(BaseHttpResult<CarManageCarDetailBean> result) {
                        cancelLoading();
                        CarManageCarDetailBean data = result.getData();
                        // Any code other than 200 or 403, or a 200 with null data, leaves these
                        // views at their layout defaults.
                        if (result.getCode() == 200 && data != null) {
                            // Title and plate are joined, e.g. title "T" and carNumber "123" give
                            // "T(123)".
                            tvCarName.setText(data.title + "(" + data.carNumber + ")");
                            carName = data.title;
                            // The state string is tested with contains in order, "1" before "2",
                            // so "12" counts as "1". An empty or null state, or one holding
                            // neither digit, falls through to the stopped label and code "0".
                            if (!TextUtils.isEmpty(data.state) && data.state.contains("1")) {
                                btnState.setText("备勤");
                                state = "1";
                                btnState.setBackgroundResource(R.drawable.icon_button_yellow_007);
                            } else if (!TextUtils.isEmpty(data.state) && data.state.contains("2")) {
                                btnState.setText("在用");
                                state = "2";
                                btnState.setBackgroundResource(R.drawable.icon_button_green_007);
                            } else {
                                btnState.setText("报停");
                                state = "0";
                                btnState.setBackgroundResource(R.drawable.icon_button_red_bg);
                            }
                            tvCarType.setText(data.veTypeName);
                            tvTypeIntroduce.setText(data.uses);
                            tvUseIntroduce.setText(data.method);

                            // Capacity values get a unit suffix, e.g. ratedWater "8" shows "8m³";
                            // an empty value leaves the text view as it was.
                            if (!TextUtils.isEmpty(data.ratedWater)){
                                tvEDingZaiShuiLiang.setText(data.ratedWater+"m³");
                            }
                            if (!TextUtils.isEmpty(data.ratedFoam)){
                                tvEDingZaiPaoMoLiang.setText(data.ratedFoam+"m³");
                            }
                            if (!TextUtils.isEmpty(data.highAltitude)){
                                tvJuGaoGaoDu.setText(data.highAltitude+"m");
                            }
                            // The vehicle kind is chosen from words in the title, tested in order:
                            // "载水" shows the water rows, "泡沫" only the foam row, "举高" only the
                            // height row, and any other title falls back to the water layout. A
                            // title containing both "载水" and "泡沫" gets the water layout, because
                            // that test comes first.
                            if (!TextUtils.isEmpty(carName) && carName.contains("载水")){
                                llEDingZaiShuiLiang.setVisibility(View.VISIBLE);
                                llChuShuiKouJing.setVisibility(View.VISIBLE);
                                llJinShuiKouJing.setVisibility(View.VISIBLE);
                                llEDingZaiPaoMoLiang.setVisibility(View.GONE);
                                llJuGaoGaoDu.setVisibility(View.GONE);
                            }else if (!TextUtils.isEmpty(carName) && carName.contains("泡沫")){
                                llEDingZaiShuiLiang.setVisibility(View.GONE);
                                llChuShuiKouJing.setVisibility(View.GONE);
                                llJinShuiKouJing.setVisibility(View.GONE);
                                llEDingZaiPaoMoLiang.setVisibility(View.VISIBLE);
                                llJuGaoGaoDu.setVisibility(View.GONE);
                            }else if (!TextUtils.isEmpty(carName) && carName.contains("举高")){
                                llEDingZaiShuiLiang.setVisibility(View.GONE);
                                llChuShuiKouJing.setVisibility(View.GONE);
                                llJinShuiKouJing.setVisibility(View.GONE);
                                llEDingZaiPaoMoLiang.setVisibility(View.GONE);
                                llJuGaoGaoDu.setVisibility(View.VISIBLE);
                            }else {
                                llEDingZaiShuiLiang.setVisibility(View.VISIBLE);
                                llChuShuiKouJing.setVisibility(View.VISIBLE);
                                llJinShuiKouJing.setVisibility(View.VISIBLE);
                                llEDingZaiPaoMoLiang.setVisibility(View.GONE);
                                llJuGaoGaoDu.setVisibility(View.GONE);
                            }
                            //加载视频封面
                            Glide.with(context).load(R.drawable.icon_car_video_default_bg)
                                    .into(ivVideoImg);
                            //加载视频
                            String videoUrl = data.videoUrl;
                            // A path without "http" anywhere in it is treated as relative and
                            // prefixed with HttpService.BASE_URL, e.g. "v/1.mp4" becomes BASE_URL
                            // + "v/1.mp4"; any string containing "http" is used as is.
                            if (!TextUtils.isEmpty(videoUrl)) {
                                if (!videoUrl.contains("http")){
                                    videoUrl = HttpService.BASE_URL + videoUrl;
                                }
                                // A failure in startPlay is only printed, so the rest of the
                                // detail still shows and the default cover stays in place.
                                try {
                                    mLivePlayer.startPlay(videoUrl, 4);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //加载视频图片
                                String videoImgUrl = data.videoImgUrl;
                                // The cover URL is resolved the same way as the video URL. It
                                // replaces the default cover loaded above only when both a video
                                // URL and a cover URL exist. With no video, the default cover
                                // stays and the play button is hidden.
                                if (!TextUtils.isEmpty(videoImgUrl)) {
                                    if (!videoImgUrl.contains("http")) {
                                        videoImgUrl = HttpService.BASE_URL + videoImgUrl;
                                    }
                                    Glide.with(context).load(videoImgUrl)
                                            .into(ivVideoImg);
                                }
                            } else {
                                play_icon.setVisibility(View.GONE);
                            }
                        } else if (result != null && result.getCode() == 403) {

                            // On 403 the stored login and profile fields are cleared and the
                            // tologin action is broadcast app-wide, here and in loadGoods through
                            // loginElsewhere(). loadPic and loadParams clear more: they also reset
                            // permissions and feature flags.
                            loginElsewhere();
                        }
                    }

                });
    }


    /**
     * Fetches the car's pictures for the banner. Success shows the banner built from every
     * non-empty imgUrl. An error, an empty list, or a code other than 200 and 403 shows the
     * llBanner placeholder instead.
     */
    private void loadPic(String carId) {
        Http.getHttpService().getCarImgByCarId(
                UserHelper.getToken(), carId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<CarManageCarPicBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse error, the placeholder replaces the banner and a
                        // generic error toast is shown.
                        banner.setVisibility(View.GONE);
                        llBanner.setVisibility(View.VISIBLE);
                        Toast.makeText(context, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseHttpResult<List<CarManageCarPicBean>> result) {
                        List<CarManageCarPicBean> data = result.getData();
                        // An empty list fails this test and reaches the final else, which shows
                        // the placeholder.
                        if (result.getCode() == 200 && data != null && !data.isEmpty()) {
                            ArrayList<String> imgs = new ArrayList<>();
                            for (CarManageCarPicBean carManageCarPicBean : data) {
                                String imgAbsoluteUrl = "";
                                // Entries with a null or empty imgUrl are skipped, so imgs can be
                                // shorter than data or even empty, and the banner is still shown
                                // in that case. Relative paths get BASE_URL prefixed, as the video
                                // URL does.
                                if (!TextUtils.isEmpty(carManageCarPicBean.imgUrl) && carManageCarPicBean.imgUrl.contains("http")) {
                                    imgAbsoluteUrl = carManageCarPicBean.imgUrl;
                                    imgs.add(imgAbsoluteUrl);
                                } else if (!TextUtils.isEmpty(carManageCarPicBean.imgUrl) && !carManageCarPicBean.imgUrl.contains("http")) {
                                    imgAbsoluteUrl = HttpService.BASE_URL + carManageCarPicBean.imgUrl;
                                    imgs.add(imgAbsoluteUrl);
                                }

                            }
                            // The same imgs list feeds both the banner and the preview, so a
                            // clicked banner position is also a valid index into the preview list.
                            banner.setImageLoader(new PicassoImageLoader());
                            banner.setImages(imgs);
                            banner.start();
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    showBigPic(position, imgs);
                                }
                            });
                            banner.setVisibility(View.VISIBLE);
                            llBanner.setVisibility(View.GONE);
                        } else if (result != null && result.getCode() == 403) {

                            // This inline reset also sets the AttendanceStatistic flag to false,
                            // which the copy in loadParams leaves untouched.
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
                            PrefUtils.setPrefBoolean(context, "AttendanceStatistic", false);

                            Intent intent = new Intent();
                            intent.setAction("com.taldedor.firecontrol.tologin");
                            // The broadcast and the toast go through App.context rather than this
                            // activity's context.
                            App.context.sendBroadcast(intent);

                            Toast.makeText(App.context, "账号已在其他地方登陆", Toast.LENGTH_LONG).show();
                        } else {
                            banner.setVisibility(View.GONE);
                            llBanner.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 点击banner查看大图
    private void showBigPic(int position, List<String> list) {
        // Opens the full-screen preview at the clicked position over the whole list. Downloading
        // is off, and dragging the image up or down closes the preview.
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(position)
                .setShowDownButton(false)
                .setEnableDragClose(true)
                .setEnableUpDragClose(true)
                .setImageList(list)
                .start();
    }


    /**
     * Banner hands this loader each entry of the list given to setImages as an Object. Here every
     * entry is a URL String, so toString gives the URL back and Picasso loads it into the slide.
     */
    public class PicassoImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.with(context)
                    .load(path.toString())
                    .into(imageView);
        }
    }

    /**
     * Fills the short parameter rows from a name/value list. Each name is matched with contains
     * against fixed labels in order, and the first label found wins; e.g. the name "额定流量" contains
     * "流量" and goes to tvLiuLiang. Names matching no label are ignored, and a later entry of the
     * same kind overwrites an earlier one. Errors are ignored, leaving the layout's text.
     */
    private void loadParams(String carId) {
        Http.getHttpService().getCarParamsByCarId(
                UserHelper.getToken(), carId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<CarManageCarParamBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<List<CarManageCarParamBean>> result) {
                        List<CarManageCarParamBean> data = result.getData();
                        if (result.getCode() == 200 && data != null && !data.isEmpty()) {
                            for (CarManageCarParamBean carManageCarParamBean : data) {
                                if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("车辆型号")) {
                                    tvXingHao.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("进水口径")) {
                                    tvJinShuiKouJing.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("出水口径")) {
                                    tvChuShuiKouJing.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("流量")) {
                                    tvLiuLiang.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("压力")) {
                                    tvYaLi.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("吸深")) {
                                    tvXiShen.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("额定转速")) {
                                    tvEDingZhuanSu.setText(carManageCarParamBean.value);
                                } else if (!TextUtils.isEmpty(carManageCarParamBean.name) && carManageCarParamBean.name.contains("轴功率")) {
                                    tvZhouGongLv.setText(carManageCarParamBean.value);
                                }
                            }
                        } else if (result != null && result.getCode() == 403) {

                            // Same reset as in loadPic, minus the AttendanceStatistic flag.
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
                        }
                    }
                });
    }

    /**
     * Each case opens a screen or a dialog with carId, so clicks made before loadData answers
     * still work, except that carName may still be null then.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            switch (view.getId()) {
                case R.id.tvMoreParams: //查看全部车辆配置
                    CarManageCarIntroduceAllActivity.startActivity(context, 0, carId);
                    break;
                case R.id.tvMoreCarWithGoods: //查看全部车载器材
                    CarManageCarIntroduceAllActivity.startActivity(context, 2, carId);
                    break;
                case R.id.tvMoreUseIntroduce: //查看全部使用介绍
                    CarManageCarIntroduceAllActivity.startActivity(context, 1, carId);
                    break;
                case R.id.btnState: //设置状态
                    // The dialog gets the car id and the current state code. Its success callback
                    // stores veStatus as the new state and picks the label from veStatusCN with
                    // contains: "报停" gives red, "备勤" gives yellow, and anything else gives green.
                    SelectStateDialogFragment.newInstance(carId, state, new SelectStateDialogFragment.OnUpdateSucessListener() {//更新成功
                        @Override
                        public void onUpdateSucess(String veStatus, String veStatusCN) {
                            state = veStatus;
                            if (!TextUtils.isEmpty(veStatusCN) && veStatusCN.contains("报停")) {
                                btnState.setText("报停中");
                                btnState.setBackgroundResource(R.drawable.icon_button_red_bg);
                            } else if (!TextUtils.isEmpty(veStatusCN) && veStatusCN.contains("备勤")) {
                                btnState.setText("备勤中");
                                btnState.setBackgroundResource(R.drawable.icon_button_yellow_007);
                            } else {
                                btnState.setText("使用中");
                                btnState.setBackgroundResource(R.drawable.icon_button_green_007);
                            }
                        }
                    }).show(getSupportFragmentManager(), "dialog");
                    break;
                case R.id.ivLocation: //位置查看
                    // carName fills two parameters; it is null if loadData has not yet succeeded.
                    CarManageLocationActivity.startActivity(context, carId, carName, carName);
                    break;
                case R.id.llBanner: //无图片时点击提示
                    // Reachable only while the placeholder is visible, that is, when no banner
                    // pictures were loaded.
                    showToast("无车辆图片");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unlike the other three loads, this request carries no token, only a Submit body holding
     * veId. Errors and codes other than 200 and 403 set no adapter, so the grid stays empty. A 403
     * goes to loginElsewhere, as in loadData.
     */
    private void loadGoods(String veId) {
        Submit submit = new Submit();
        submit.veId = veId;
        Http.getHttpService().getCarGoodsByCarId(
                submit
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<CarManageCarGoodsBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseHttpResult<List<CarManageCarGoodsBean>> result) {
                        List<CarManageCarGoodsBean> data = result.getData();
                        if (result.getCode() == 200 && data != null && !data.isEmpty()) {
                            List<CarManageCarGoodsBean> list = new ArrayList<>();
                            for (CarManageCarGoodsBean carManageCarGoodsBean : data) {
                                // The loop walks the whole list but adds only while fewer than six
                                // items are held, so the first six in server order are kept; e.g.
                                // ten items give six and three give three.
                                if (list.size() < 6) {
                                    list.add(carManageCarGoodsBean);
                                }
                            }
                            CarManageCarDetailGoodsAdapter carDetailGoodsAdapter = new CarManageCarDetailGoodsAdapter(context, list);
                            rvCarWithGoods.setAdapter(carDetailGoodsAdapter);
                        } else if (result != null && result.getCode() == 403) {
                            loginElsewhere();
                        }
                    }
                });
    }

    /*
     * 生命周期函数：onResume
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mLivePlayer != null && playingAtPause) {
            // Resumes the live player when the screen comes back to the foreground, if it was
            // playing when onPause paused it. A video paused with the icon stays paused.
            mLivePlayer.resume();
        }
    }

    /*
     * 生命周期函数：onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            // isPlaying is read before pausing, since after the pause it would report false and
            // onResume could no longer tell a background pause from one made with the play icon.
            playingAtPause = mLivePlayer.isPlaying();
            mLivePlayer.pause();
        }

    }

    /*
     * 生命周期函数：onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ijk_iv_rotation != null) {
            ijk_iv_rotation.pause();
        }


        if (mLivePlayer != null) {
            // The player is stopped before its render view mView is torn down below.
            mLivePlayer.stopPlay(true);
        }
        if (mView != null) {

            mView.onDestroy();
        }
    }
}
