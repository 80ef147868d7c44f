/*
 * Binds DutyDaDuiListBean records into rows of item_duty_dadui_list_content2. Each row shows the
 * company title plus two nested vertical name lists instead of tag flows. For every bind,
 * onBindViewHolder copies foremanList and watchList into fresh DutyNameBean lists holding id and
 * title. Each list is handed to a new NameAdapter: foremen go to rvTongXunYuan and watch entries
 * to rvZhiBanGanBu. Phone and video taps are forwarded, with the bound position, to listeners set
 * through the two setters. startUNIApp builds a JSON payload of user data, service URLs and
 * preference flags and starts a DCUniMPSDK mini-app at the given page.
 */
package com.taldedor.firecontrol.view.duty_list.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.DutyDaDuiListBean;
import com.taldedor.firecontrol.bean.DutyNameBean;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.calrira.helper.UserHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 说明：第二种样式
 */
public class DutyDaDuiListAdapter2 extends RecyclerView.Adapter<DutyDaDuiListAdapter2.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it appear only after the caller
     * notifies the adapter.
     */
    private Context context;
    private List<DutyDaDuiListBean> list;

    public DutyDaDuiListAdapter2(Context context, List<DutyDaDuiListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // A null entry skips the whole bind, so a recycled row keeps whatever the previous bind
        // set.
        DutyDaDuiListBean bean = list.get(position);
        if (bean != null) {
            DutyDaDuiListBean.CompanyBean companyBean = bean.company;
            // Without a company the unit name text is cleared.
            if (companyBean != null) {
                myViewHolder.tvUnitName.setText(companyBean.title);
            } else {
                myViewHolder.tvUnitName.setText("");
            }

            List<DutyDaDuiListBean.ForemanListBean> foremanList = bean.foremanList;

            // When the list is null or empty, rvTongXunYuan's adapter is removed, so a reused row
            // shows no earlier names.
            if (foremanList!=null && !foremanList.isEmpty()){
                //获取人员数据
                List<DutyNameBean> nameList = new ArrayList<>();
                // Each foreman becomes one DutyNameBean in the same order. For example, three
                // foremen give a nameList of three entries, and index 0 still holds the first
                // foreman's id and title.
                for (DutyDaDuiListBean.ForemanListBean foremanListBean : foremanList){
                    nameList.add(new DutyNameBean(foremanListBean.id, foremanListBean.title));
                }
                NameAdapter tongxunyuanAdapter = new NameAdapter(context,nameList);
                // A new LinearLayoutManager and NameAdapter are set on every bind, replacing
                // whatever a recycled row held, so the names are listed vertically.
                myViewHolder.rvTongXunYuan.setLayoutManager(new LinearLayoutManager(context));
                myViewHolder.rvTongXunYuan.setAdapter(tongxunyuanAdapter);
            } else {
                myViewHolder.rvTongXunYuan.setAdapter(null);
            }

            List<DutyDaDuiListBean.WatchListBean> watchList = bean.watchList;

            // watchList fills rvZhiBanGanBu. When it is null or empty, the adapter is removed
            // there too, so no earlier names remain.
            if (watchList!=null && !watchList.isEmpty()){
                //获取人员数据
                List<DutyNameBean> nameList = new ArrayList<>();
                for (DutyDaDuiListBean.WatchListBean watchListBean : watchList){
                    nameList.add(new DutyNameBean(watchListBean.id, watchListBean.title));
                }
                // Each bind creates its own NameAdapter, so the two nested lists never share a
                // data list.
                NameAdapter dutyerAdapter = new NameAdapter(context,nameList);
                myViewHolder.rvZhiBanGanBu.setLayoutManager(new LinearLayoutManager(context));
                myViewHolder.rvZhiBanGanBu.setAdapter(dutyerAdapter);
            } else {
                myViewHolder.rvZhiBanGanBu.setAdapter(null);
            }

            //电话点击事件
            myViewHolder.llTel.setOnClickListener((v) -> {
                // Uses the position captured at bind time. If no tel listener is set, the tap is
                // ignored.
                if (mOnItemTelClickListener != null) {
                    mOnItemTelClickListener.onItemTelClick(v, position);
                }
            });
            //视频点击事件
            myViewHolder.llVideo.setOnClickListener((v) -> {
                // The video tap goes through the general item listener with the same captured
                // position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The second-style layout; viewType is not read, so every row inflates it.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_duty_dadui_list_content2, parent,
                        false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null. An empty list shows no rows.
        return list.size();
    }

    /**
     * Caches the row views found by id when the holder is created. The two RecyclerViews are given
     * their layout manager and adapter during each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUnitName;
        private LinearLayout llTel;
        private LinearLayout llVideo;
        private RecyclerView rvZhiBanGanBu;
        private RecyclerView rvTongXunYuan;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvUnitName = itemView.findViewById(R.id.tvUnitName);
            llTel = itemView.findViewById(R.id.llTel);
            llVideo = itemView.findViewById(R.id.llVideo);
            rvZhiBanGanBu = itemView.findViewById(R.id.rvZhiBanGanBu);
            rvTongXunYuan = itemView.findViewById(R.id.rvTongXunYuan);
        }
    }

    /**
     * May stay null; the video click handler checks it before calling.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Declared with this class's own OnItemTelClickListener interface. When null, phone taps do
     * nothing.
     */
    public OnItemTelClickListener mOnItemTelClickListener;

    public void setOnItemTelClickListener(final OnItemTelClickListener onItemTelClickListener) {
        this.mOnItemTelClickListener = onItemTelClickListener;
    }

    public interface OnItemTelClickListener {
        void onItemTelClick(View view, int position);
    }

    /**
     * Puts user fields from UserHelper, both HttpService URLs, userId under eId, and preference
     * flags defaulting to false into a JSONObject, then starts the mini-app at pages. Any
     * exception is printed and shown as a toast instead of being thrown to the caller.
     */
    private void startUNIApp(Context context,String pages,String userId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", HttpService.BASE_URL);
            jsonObject.put("token", UserHelper.getToken());
            jsonObject.put("id", UserHelper.getEid());
            jsonObject.put("userName", UserHelper.getUserRealName());
            jsonObject.put("gender", UserHelper.getUserSex());
            jsonObject.put("photoFileUrl", UserHelper.getUserPic());
            jsonObject.put("companyId", UserHelper.getCompanyId());
            jsonObject.put("gpsUrl", HttpService.BASE_URL_FOR_LOCATION);
            jsonObject.put("companyTitle", UserHelper.getDeptName());
            jsonObject.put("eId", userId);
            boolean sysMonitor = PrefUtils.getPrefBoolean(context, "SysMonitor", false);
            boolean userGateInOut = PrefUtils.getPrefBoolean(context, "UserGateInOut", false);

            // viewTrack needs both SysMonitor and UserGateInOut to be true. One true and one unset
            // gives false.
            if (sysMonitor && userGateInOut) {
                jsonObject.put("viewTrack", true);
            } else {
                jsonObject.put("viewTrack", false);
            }
            jsonObject.put("applyLeave", PrefUtils.getPrefBoolean(context, "applyLeave", false));
            jsonObject.put("addFixRecord", PrefUtils.getPrefBoolean(context, "addFixRecord", false));
            jsonObject.put("clockManager", PrefUtils.getPrefBoolean(context, "clockManager", false));
            jsonObject.put("dispatchCar", PrefUtils.getPrefBoolean(context, "dispatchCar", false));
            jsonObject.put("AttendanceStatistic", PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false));

            // pages is the path the mini-app opens at, and jsonObject is passed as its arguments.
            DCUniMPSDK.getInstance().startApp(context, "__UNI__APP_ID_PLACEHOLDER", UniAppSplashView.class, pages, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context,"小程序启动异常");
        }

    }
}
