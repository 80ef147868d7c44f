/*
 * Lists the people in one duty role as a vertical run of names, one text row per DutyNameBean.
 * Tapping a name opens a page of a uni-app mini program through DCUniMPSDK, passing the tapped
 * person's id together with the signed-in user's details and permission flags read from
 * preferences. DutyZhiDuiListAdapter2 creates a new instance of this adapter for each filled role
 * list each time it binds a row.
 */
package com.taldedor.firecontrol.view.duty_list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.DutyNameBean;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.calrira.helper.UserHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.List;

import org.json.JSONObject;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.MyViewHolder> {
    /**
     * Kept by reference; getItemCount reads its size, so it must be non-null.
     */
    private List<DutyNameBean> list;
    private Context context;
    public OnItemClickListener mOnItemClickListener;
    public OnItemTelClickListener mOnItemTelClickListener;

    public NameAdapter(Context applicationContext, List<DutyNameBean> data) {
        context = applicationContext;
        list = data;
    }

    @Override
    public NameAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_duty_user_name_content, parent, false);
        return new NameAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NameAdapter.MyViewHolder holder, final int position) {
        final DutyNameBean bean = list.get(position);
        if (null != bean) {
            // eName is shown and the tap below sends eId, so both values come from the same bean.
            holder.tvName.setText(bean.eName);

            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured at bind time, so a tap always opens the person page for
                    // the name shown in that row.
                    startUNIApp(context, "pages/Team/Summary/person", bean.eId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemTelClickListener {
        void onItemTelClick(View view, int position);
    }
    /**
     * Same per-position view type as the row adapter, so each name position keeps its own holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public void setOnItemClickListener(NameAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemTelClickListener(NameAdapter.OnItemTelClickListener mOnItemTelClickListener) {
        this.mOnItemTelClickListener = mOnItemTelClickListener;
    }

    /**
     * Builds the start-up JSON for the mini program and opens path in it. viewTrack is true only
     * when both SysMonitor and UserGateInOut are stored as true; true with false gives false.
     * Every other flag defaults to false when it was never stored. Any exception, from building
     * the JSON or from the SDK start, is printed and shown as a toast instead of reaching the
     * click handler.
     */
    private void startUNIApp(Context context, String path, String data) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", HttpService.BASE_URL); //接口地址

            String token = UserHelper.getToken();
            json.put("token", token);
            json.put("id", UserHelper.getEid()); //用户id
            json.put("userName", UserHelper.getUserRealName()); //用户名
            json.put("gender", UserHelper.getUserSex()); //性别
            json.put("photoFileUrl", UserHelper.getUserPic()); //用户头像
            json.put("companyId", UserHelper.getCompanyId()); //单位id
            json.put("gpsUrl", HttpService.BASE_URL_FOR_LOCATION); //gps地址
            json.put("companyTitle", UserHelper.getDeptName()); //部门名称
            // eId is the tapped person's id, while id above is the signed-in user's id.
            json.put("eId", data);
            boolean sysMonitor = PrefUtils.getPrefBoolean(context, "SysMonitor", false);
            boolean userGateInOut = PrefUtils.getPrefBoolean(context, "UserGateInOut", false);
            if (sysMonitor && userGateInOut) {
                json.put("viewTrack", true);
            } else {
                json.put("viewTrack", false);
            }
            json.put("applyLeave", PrefUtils.getPrefBoolean(context, "applyLeave", false));
            json.put("addFixRecord", PrefUtils.getPrefBoolean(context, "addFixRecord", false));
            json.put("clockManager", PrefUtils.getPrefBoolean(context, "clockManager", false));
            json.put("dispatchCar", PrefUtils.getPrefBoolean(context, "dispatchCar", false));
            json.put("AttendanceStatistic", PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false));

            // path picks the page inside the mini program, and the JSON object goes to it as the
            // start-up arguments.
            DCUniMPSDK.getInstance().startApp(context, "__UNI__APP_ID", UniAppSplashView.class, path, json);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "小程序启动异常");
        }
    }
}
