/*
 * Binds DutyDaDuiListBean records into RecyclerView rows. Each row shows a company title and two
 * tag flows of people: foremanList in tflLeader and watchList in tflDutyer. onCreateViewHolder
 * inflates item_duty_dadui_list_content and MyViewHolder looks up its child views once.
 * onBindViewHolder then fills those views for each position. Tapping a name tag calls startUNIApp,
 * which packs the signed-in user's data, the service URLs, preference flags and the tapped
 * person's id into a JSONObject and opens pages/Team/Summary/person through DCUniMPSDK. Phone and
 * video taps on a row are passed out, with the row position, to listeners the host sets.
 */
package com.taldedor.firecontrol.view.duty_list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.DutyDaDuiListBean;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.calrira.helper.UserHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.List;

import org.json.JSONObject;

/**
 * The adapter keeps the caller's list as given and reads it on every bind and count, so the caller
 * must notify the adapter after changing that list.
 */
public class DutyDaDuiListAdapter extends RecyclerView.Adapter<DutyDaDuiListAdapter.MyViewHolder> {

    private Context context;
    private List<DutyDaDuiListBean> list;

    public DutyDaDuiListAdapter(Context context, List<DutyDaDuiListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Every step below sits inside the null check, so a null entry leaves a recycled row's
        // views as the previous bind set them.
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

            // When the list is null or empty, this bind clears tflLeader's tags, so a reused row
            // shows no earlier names.
            if (foremanList!=null && !foremanList.isEmpty()){
                // Each tag is a TextView inflated from item_tfl_user_name_content and showing the
                // foreman's title. Inflating with attachToRoot false leaves adding the view to the
                // FlowLayout.
                myViewHolder.tflLeader.setAdapter(new TagAdapter<DutyDaDuiListBean.ForemanListBean>(foremanList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyDaDuiListBean.ForemanListBean foremanListBean) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tfl_user_name_content, parent,false);

                        textView.setText(foremanListBean.title);
                        return textView;
                    }
                });

                // The tag index matches the index in foremanList because the TagAdapter was built
                // from that same list. For example, tapping the second tag opens the person page
                // for foremanList.get(1).id. Returning true marks the tap as handled.
                myViewHolder.tflLeader.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        DutyDaDuiListBean.ForemanListBean foremanListBean = foremanList.get(position);

                        startUNIApp(context,"pages/Team/Summary/person",foremanListBean.id);
                        return true;
                    }
                });
            } else {
                myViewHolder.tflLeader.removeAllViews();
            }

            List<DutyDaDuiListBean.WatchListBean> watchList = bean.watchList;

            if (watchList!=null && !watchList.isEmpty()){
                myViewHolder.tflDutyer.setAdapter(new TagAdapter<DutyDaDuiListBean.WatchListBean>(watchList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyDaDuiListBean.WatchListBean watchListBean) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tfl_user_name_content, parent,false);

                        textView.setText(watchListBean.title);
                        return textView;
                    }
                });

                // Works the same way as the foreman tags, but reads ids from watchList, so the
                // person shown is the one at the tapped tag's index in that list.
                myViewHolder.tflDutyer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        DutyDaDuiListBean.WatchListBean watchListBean = watchList.get(position);

                        startUNIApp(context,"pages/Team/Summary/person",watchListBean.id);
                        return true;
                    }
                });
            } else {
                myViewHolder.tflDutyer.removeAllViews();
            }

            //电话点击事件
            myViewHolder.llTel.setOnClickListener((v) -> {
                // position is the value captured when this row was bound. If no tel listener has
                // been set, the tap does nothing.
                if (mOnItemTelClickListener != null) {
                    mOnItemTelClickListener.onItemTelClick(v, position);
                }
            });
            //视频点击事件
            myViewHolder.llVideo.setOnClickListener((v) -> {
                // The video tap is reported through the general item listener, with the same
                // captured position.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, and the viewType argument is not read here.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_duty_dadui_list_content, parent,
                        false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. RecyclerView only reuses a
        // holder for rows of the same type, so a holder goes back to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list shows no rows.
        return list.size();
    }

    /**
     * Finds the row's child views by id once, when the holder is created, so onBindViewHolder only
     * sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUnitName;
        private LinearLayout llTel;
        private LinearLayout llVideo;
        private TextView tvDaiBan;
        private TextView tvZhiBan;
        private TagFlowLayout tflLeader;
        private TagFlowLayout tflDutyer;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvUnitName = itemView.findViewById(R.id.tvUnitName);
            llTel = itemView.findViewById(R.id.llTel);
            llVideo = itemView.findViewById(R.id.llVideo);
            tvDaiBan = itemView.findViewById(R.id.tvDaiBan);
            tvZhiBan = itemView.findViewById(R.id.tvZhiBan);
            tflLeader = itemView.findViewById(R.id.tflLeader);
            tflDutyer = itemView.findViewById(R.id.tflDutyer);
        }
    }

    /**
     * Set through setOnItemClickListener and may stay null, which the video click handler checks
     * before each call.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Typed with DutyZhiDuiListAdapter's OnItemTelClickListener, so setOnItemTelClickListener
     * accepts that type rather than the OnItemTelClickListener nested below.
     */
    public DutyZhiDuiListAdapter.OnItemTelClickListener mOnItemTelClickListener;

    public void setOnItemTelClickListener(final DutyZhiDuiListAdapter.OnItemTelClickListener onItemTelClickListener) {
        this.mOnItemTelClickListener = onItemTelClickListener;
    }

    public interface OnItemTelClickListener {
        void onItemTelClick(View view, int position);
    }

    /**
     * Builds the mini-app start arguments: user fields from UserHelper, the two HttpService URLs,
     * the tapped person's id under eId, and feature flags read from preferences with false as the
     * default. Any exception from building the JSON or launching is caught, printed and shown as a
     * toast, so it does not escape the tag click handler.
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

            // viewTrack is true only when both preferences are true. For example, SysMonitor true
            // with UserGateInOut unset gives false, because an unset preference reads as false.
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

            // pages is passed as the page path to open, and jsonObject as the arguments given to
            // the mini-app.
            DCUniMPSDK.getInstance().startApp(context, "__UNI__APP_ID_PLACEHOLDER", UniAppSplashView.class, pages, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context,"小程序启动异常");
        }

    }
}
