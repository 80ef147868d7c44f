/*
 * Shows a full-width notification dialog anchored to the top of the screen, announcing a
 * successful check-in at the time passed to newInstance. Tapping the content text launches a
 * uni-app mini program at the clock-in page through DCUniMPSDK and then dismisses. That launch
 * sends a JSON payload of user details from UserHelper, permission flags from Constants, a stored
 * preference and the installed map apps. Tapping the submit text only dismisses. show commits with
 * state loss allowed, so it can be called after the host has saved its state.
 */
package com.taldedor.firecontrol.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taldedor.firecontrol.Constants;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.util.MapUtil;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.calrira.helper.UserHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONObject;

public class TopLocationSucceedDialog extends DialogFragment {
    /**
     * Key under which newInstance stores the time and onCreateView reads it back.
     */
    public static final String DK_TIME = "DaKaTime";
    /**
     * Stays empty when no arguments exist; if the bundle lacks the key, getString returns null and
     * the message shows "null".
     */
    private String dkTime = "";
    private TextView tvContent;
    private TextView tvSubmit;


    /**
     * Passing the time through the arguments bundle lets it survive the fragment being recreated,
     * which constructor fields would not.
     */
    public static TopLocationSucceedDialog newInstance(String dkTime) {
        Bundle args = new Bundle();
        TopLocationSucceedDialog fragment = new TopLocationSucceedDialog();
        args.putString(DK_TIME, dkTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            dkTime = arguments.getString(DK_TIME);
        }

        // 设置样式
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Full width, top gravity, zero decor padding and a transparent background together make
        // the dialog read as a banner along the top edge, shown with the top slide animation
        // style.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        lp.windowAnimations = R.style.TopDialogAnimation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_top_location_succeed_hint, null);

        tvContent = view.findViewById(R.id.tvContent);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        tvContent.setText("考勤打卡：" + dkTime + "营区打卡成功，点击查看详情");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUNIApp(getContext(), "pages/Team/ClockIn/home", 0, "");
                dismiss();
            }
        });

        return view;
    }

    /**
     * Committing with state loss avoids an IllegalStateException when shown after
     * onSaveInstanceState, at the cost that the dialog may not be restored if the activity is
     * recreated.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Any exception from building the JSON or starting the SDK is caught, logged and reported to
     * the user with a toast instead of crashing.
     */
    private void startUNIApp(Context context, String path, int messageType, String messageName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", "http://203.0.113.1:1609/");
            jsonObject.put("token", UserHelper.getToken());
            jsonObject.put("id", UserHelper.getEid());
            jsonObject.put("userName", UserHelper.getUserRealName());
            jsonObject.put("gender", UserHelper.getUserSex());
            jsonObject.put("photoFileUrl", UserHelper.getUserPic());
            jsonObject.put("companyId", UserHelper.getCompanyId());
            jsonObject.put("gpsUrl", "http://203.0.113.1:1622/");
            jsonObject.put("companyTitle", UserHelper.getDeptName());
            jsonObject.put("messageType", messageType);
            jsonObject.put("messageName", messageName);
            jsonObject.put("mapNames", getMapNames());
            // When no permission data is loaded, the four permission keys are left out of the
            // payload entirely rather than sent as false.
            if (Constants.permissionBean != null) {
                jsonObject.put("applyLeave", Constants.permissionBean.applyLeave);
                jsonObject.put("addFixRecord", Constants.permissionBean.addFixRecord);
                jsonObject.put("clockManager", Constants.permissionBean.clockManager);
                jsonObject.put("dispatchCar", Constants.permissionBean.dispatchCar);
            }
            // Reads the stored flag, defaulting to false when the preference was never saved.
            jsonObject.put("AttendanceStatistic", PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false));
            Log.e("", DCUniMPSDK.getInstance().getAppBasePath(context));
            DCUniMPSDK.getInstance().startApp(context, "__UNI__PLACEHOLDER", UniAppSplashView.class, path, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "小程序启动异常");
        }
    }

    /**
     * Joins the display name of each installed map app in a fixed order with commas, giving an
     * empty string when none is installed; if only the second and third are installed the result
     * is those two names joined by a comma, with no leading comma.
     */
    private String getMapNames() {
        String mapNames = "";
        boolean gdMapInstalled = MapUtil.isGdMapInstalled();
        if (gdMapInstalled) {
            mapNames = "高德地图";
        }
        boolean baiduMapInstalled = MapUtil.isBaiduMapInstalled();
        if (baiduMapInstalled) {
            // The emptiness check decides whether a separator is needed, which is what keeps a
            // leading comma out.
            if (!TextUtils.isEmpty(mapNames)) {
                mapNames = mapNames + ",百度地图";
            } else {
                mapNames = "百度地图";
            }
        }
        boolean tencentMapInstalled = MapUtil.isTencentMapInstalled();
        if (tencentMapInstalled) {
            if (!TextUtils.isEmpty(mapNames)) {
                mapNames = mapNames + ",腾讯地图";
            } else {
                mapNames = "腾讯地图";
            }
        }
        return mapNames;
    }
}
