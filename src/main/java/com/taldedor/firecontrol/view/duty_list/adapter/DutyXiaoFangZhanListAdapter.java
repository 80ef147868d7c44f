/*
 * Binds DutyXiaoFangZhanListBean records into rows of item_duty_xiaofangzhan_list_content. Each
 * row shows a company title and two tag flows of people: cadresDutyList in tflDutyer and
 * warMemberList in tflMail. MyViewHolder looks up the row's views once. onBindViewHolder then
 * fills them per position, building a new TagAdapter for each non-empty list and clearing the flow
 * otherwise. Tapping a name tag calls startUNIApp, which puts the signed-in user's data, the
 * service URLs, preference flags and the tapped person's id into a JSONObject and opens
 * pages/Team/Summary/person with DCUniMPSDK. Phone and video taps on a row go out through
 * listeners the host sets.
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
import com.taldedor.firecontrol.bean.DutyXiaoFangZhanListBean;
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
 * Rows come from the list handed to the constructor, which is read directly on each bind and
 * count.
 */
public class DutyXiaoFangZhanListAdapter extends RecyclerView.Adapter<DutyXiaoFangZhanListAdapter.MyViewHolder> {

    /**
     * Used both to inflate tag views and to start the mini-app from tag taps.
     */
    private Context context;
    private List<DutyXiaoFangZhanListBean> list;

    public DutyXiaoFangZhanListAdapter(Context context, List<DutyXiaoFangZhanListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // All binding is inside the null check, so a null entry leaves a recycled row showing the
        // previous bind's content.
        DutyXiaoFangZhanListBean bean = list.get(position);
        if (bean != null) {
            DutyXiaoFangZhanListBean.CompanyBean companyBean = bean.company;
            // Without a company the unit name text is cleared.
            if (companyBean != null) {
                myViewHolder.tvUnitName.setText(companyBean.title);
            } else {
                myViewHolder.tvUnitName.setText("");
            }

            List<DutyXiaoFangZhanListBean.CadresDutyListBean> cadresDutyList = bean.cadresDutyList;
            // cadresDutyList is shown in tflDutyer. When it is null or empty, this bind clears its
            // tags, so a reused row shows no earlier names.
            if (cadresDutyList!=null && !cadresDutyList.isEmpty()){
                // Each tag is a TextView from item_tfl_user_name_content showing the cadre's
                // title. It is inflated without attaching so the FlowLayout can add it.
                myViewHolder.tflDutyer.setAdapter(new TagAdapter<DutyXiaoFangZhanListBean.CadresDutyListBean>(cadresDutyList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyXiaoFangZhanListBean.CadresDutyListBean cadresDutyListBean) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tfl_user_name_content, parent,false);

                        textView.setText(cadresDutyListBean.title);
                        return textView;
                    }
                });

                // Tag indexes follow cadresDutyList because the TagAdapter was built from it. For
                // example, the third tag opens the person page for cadresDutyList.get(2).id.
                // Returning true marks the tap as handled.
                myViewHolder.tflDutyer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        DutyXiaoFangZhanListBean.CadresDutyListBean cadresDutyListBean = cadresDutyList.get(position);

                        startUNIApp(context,"pages/Team/Summary/person",cadresDutyListBean.id);
                        return true;
                    }
                });
            } else {
                myViewHolder.tflDutyer.removeAllViews();
            }

            // warMemberList goes to tflMail. A null or empty list clears tflMail the same way the
            // cadre flow is cleared.
            List<DutyXiaoFangZhanListBean.WarMemberListBean> warMemberList = bean.warMemberList;
            if (warMemberList!=null && !warMemberList.isEmpty()){
                // Built the same way as the cadre tags, with each tag showing a war member's
                // title.
                myViewHolder.tflMail.setAdapter(new TagAdapter<DutyXiaoFangZhanListBean.WarMemberListBean>(warMemberList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyXiaoFangZhanListBean.WarMemberListBean warMemberListBean) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tfl_user_name_content, parent,false);

                        textView.setText(warMemberListBean.title);
                        return textView;
                    }
                });

                // Reads the id at the tapped index of warMemberList, so a tap on the first tag
                // opens warMemberList.get(0).id.
                myViewHolder.tflMail.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        DutyXiaoFangZhanListBean.WarMemberListBean warMemberListBean = warMemberList.get(position);

                        startUNIApp(context,"pages/Team/Summary/person",warMemberListBean.id);
                        return true;
                    }
                });
            } else {
                myViewHolder.tflMail.removeAllViews();
            }

            //电话点击事件
            myViewHolder.llTel.setOnClickListener((v) -> {
                // Reports the position captured at bind time. With no tel listener set, the tap
                // does nothing.
                if (mOnItemTelClickListener != null) {
                    mOnItemTelClickListener.onItemTelClick(v, position);
                }
            });
            //视频点击事件
            myViewHolder.llVideo.setOnClickListener((v) -> {
                // The video tap is reported through the general item listener.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every row; viewType is not read.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_duty_xiaofangzhan_list_content, parent,
                        false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. An empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the row's views by id once, when the holder is built, so binds only set their
     * content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUnitName;
        private LinearLayout llTel;
        private LinearLayout llVideo;
        private TextView tvZhiBanGanBu;
        private TextView tvZhanQinYuan;
        private TagFlowLayout tflDutyer;
        private TagFlowLayout tflMail;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvUnitName = itemView.findViewById(R.id.tvUnitName);
            llTel = itemView.findViewById(R.id.llTel);
            llVideo = itemView.findViewById(R.id.llVideo);
            tvZhiBanGanBu = itemView.findViewById(R.id.tvZhiBanGanBu);
            tvZhanQinYuan = itemView.findViewById(R.id.tvZhanQinYuan);
            tflDutyer = itemView.findViewById(R.id.tflDutyer);
            tflMail = itemView.findViewById(R.id.tflMail);
        }
    }


    /**
     * Declared with DutyZhiDuiListAdapter's OnItemTelClickListener, so the setter below takes that
     * type rather than this class's nested interface.
     */
    public DutyZhiDuiListAdapter.OnItemTelClickListener mOnItemTelClickListener;

    public void setOnItemTelClickListener(final DutyZhiDuiListAdapter.OnItemTelClickListener onItemTelClickListener) {
        this.mOnItemTelClickListener = onItemTelClickListener;
    }

    public interface OnItemTelClickListener {
        void onItemTelClick(View view, int position);
    }

    /**
     * Set through setOnItemClickListener. If it is null, video taps are ignored.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Builds the mini-app arguments: user data from UserHelper, both HttpService URLs, the tapped
     * person's id as eId, and feature flags read from preferences with false as default. Any
     * exception from building or launching is printed and shown as a toast, so it does not leave
     * the tag click handler.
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

            // viewTrack is true only when SysMonitor and UserGateInOut are both true. For example,
            // UserGateInOut false with SysMonitor true gives false.
            if (sysMonitor && userGateInOut) {
                jsonObject.put("viewTrack", true);
            } else {
                jsonObject.put("viewTrack", false);
            }
            // Each of these five flags is copied as stored, and an unset key becomes false.
            jsonObject.put("applyLeave", PrefUtils.getPrefBoolean(context, "applyLeave", false));
            jsonObject.put("addFixRecord", PrefUtils.getPrefBoolean(context, "addFixRecord", false));
            jsonObject.put("clockManager", PrefUtils.getPrefBoolean(context, "clockManager", false));
            jsonObject.put("dispatchCar", PrefUtils.getPrefBoolean(context, "dispatchCar", false));
            jsonObject.put("AttendanceStatistic", PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false));

            // pages is the page path the mini-app opens at, and jsonObject is passed as its start
            // arguments.
            DCUniMPSDK.getInstance().startApp(context, "__UNI__APP_ID_PLACEHOLDER", UniAppSplashView.class, pages, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context,"小程序启动异常");
        }

    }
}
