/*
 * Binds each list entry to a row that shows the company title and five TagFlowLayout groups of
 * names, drawn from the chief, commander, command assistant, command center and information staff
 * lists. Each group gets its own TagAdapter, which inflates one TextView per person. A tag click
 * opens the mini program's person page with that person's id through startUNIApp. The phone and
 * video areas pass their clicks, with the row position captured at bind, to listeners set through
 * the setters. notify swaps the backing list and redraws every row.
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
import com.taldedor.firecontrol.bean.DutyZhiDuiListBean;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.calrira.helper.UserHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Rows share one layout, and getItemViewType gives each position its own type.
 */
public class DutyZhiDuiListAdapter extends RecyclerView.Adapter<DutyZhiDuiListAdapter.MyViewHolder> {

    /**
     * Fired by a row's llVideo area only.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Fired by a row's llTel area.
     */
    public interface OnItemTelClickListener {
        void onItemTelClick(View view, int position);
    }

    /**
     * Used to inflate tag views and passed to startUNIApp, which reads preferences with it.
     */
    private Context context;
    public OnItemClickListener mOnItemClickListener;
    public OnItemTelClickListener mOnItemTelClickListener;
    /**
     * Held by reference; notify replaces it and a null list would make getItemCount throw.
     */
    private List<DutyZhiDuiListBean> list;

    public DutyZhiDuiListAdapter(Context context, List<DutyZhiDuiListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duty_zhidui_list_content, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DutyZhiDuiListBean bean = list.get(position);
        // A null entry leaves the holder showing whatever was last bound to it.
        if (bean != null) {
            DutyZhiDuiListBean.CompanyBean company = bean.company;
            if (company != null) {
                holder.tvUnitName.setText(company.title);
            } else {
                // Clears the title so a reused holder does not show another entry's company.
                holder.tvUnitName.setText("");
            }

            final List<DutyZhiDuiListBean.ChiefListBean> chiefList = bean.chiefList;
            // A null or empty list clears the tag group, so a reused row shows no earlier tags. The
            // same pattern repeats for all five groups, each with its own layout and list.
            if (chiefList != null && !chiefList.isEmpty()) {
                // A new TagAdapter is set on every bind, and its getView builds one tag per list
                // element, in list order.
                holder.tflLeader1.setAdapter(new TagAdapter<DutyZhiDuiListBean.ChiefListBean>(chiefList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyZhiDuiListBean.ChiefListBean chiefListBean) {
                        // The cast requires item_tfl_user_name_content to have a TextView as its
                        // root.
                        TextView tv = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.item_tfl_user_name_content, parent, false);
                        tv.setText(chiefListBean.title);
                        return tv;
                    }
                });
                holder.tflLeader1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Here position is the tag's index within this group and shadows the row
                        // position. It indexes chiefList, and that entry's id becomes the
                        // target eId.
                        startUNIApp(context, "pages/Team/Summary/person", chiefList.get(position).id);
                        return true;
                    }
                });
            } else {
                holder.tflLeader1.removeAllViews();
            }


            // Commanders get the same tag and click handling as chiefs, in tflLeader2.
            final List<DutyZhiDuiListBean.CommanderListBean> commanderList = bean.commanderList;
            if (commanderList != null && !commanderList.isEmpty()) {
                holder.tflLeader2.setAdapter(new TagAdapter<DutyZhiDuiListBean.CommanderListBean>(commanderList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyZhiDuiListBean.CommanderListBean commanderListBean) {
                        TextView tv = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.item_tfl_user_name_content, parent, false);
                        tv.setText(commanderListBean.title);
                        return tv;
                    }
                });

                holder.tflLeader2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The click indexes commanderList, which this anonymous class captured, so
                        // it always reads the list from the bind that created it.
                        startUNIApp(context, "pages/Team/Summary/person", commanderList.get(position).id);
                        return true;
                    }
                });
            } else {
                holder.tflLeader2.removeAllViews();
            }

            // Command assistants feed tflLeader3 in the same way.
            final List<DutyZhiDuiListBean.CommandAssistantListBean> commandAssistantList = bean.commandAssistantList;
            if (commandAssistantList != null && !commandAssistantList.isEmpty()) {
                holder.tflLeader3.setAdapter(new TagAdapter<DutyZhiDuiListBean.CommandAssistantListBean>(commandAssistantList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyZhiDuiListBean.CommandAssistantListBean commandAssistantListBean) {
                        TextView tv = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.item_tfl_user_name_content, parent, false);
                        tv.setText(commandAssistantListBean.title);
                        return tv;
                    }
                });
                holder.tflLeader3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        startUNIApp(context, "pages/Team/Summary/person", commandAssistantList.get(position).id);
                        return true;
                    }
                });
            } else {
                holder.tflLeader3.removeAllViews();
            }

            // Command center members feed tflLeader4 in the same way.
            final List<DutyZhiDuiListBean.CommandCenterListBean> commandCenterList = bean.commandCenterList;
            if (commandCenterList != null && !commandCenterList.isEmpty()) {
                holder.tflLeader4.setAdapter(new TagAdapter<DutyZhiDuiListBean.CommandCenterListBean>(commandCenterList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyZhiDuiListBean.CommandCenterListBean commandCenterListBean) {
                        TextView tv = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.item_tfl_user_name_content, parent, false);
                        tv.setText(commandCenterListBean.title);
                        return tv;
                    }
                });
                holder.tflLeader4.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        startUNIApp(context, "pages/Team/Summary/person", commandCenterList.get(position).id);
                        return true;
                    }
                });
            } else {
                holder.tflLeader4.removeAllViews();
            }

            // Information staff feed tflLeader5 in the same way.
            final List<DutyZhiDuiListBean.InformationStaffListBean> informationStaffList = bean.informationStaffList;
            if (informationStaffList != null && !informationStaffList.isEmpty()) {
                holder.tflLeader5.setAdapter(new TagAdapter<DutyZhiDuiListBean.InformationStaffListBean>(informationStaffList) {
                    @Override
                    public View getView(FlowLayout parent, int position, DutyZhiDuiListBean.InformationStaffListBean informationStaffListBean) {
                        TextView tv = (TextView) LayoutInflater.from(context)
                                .inflate(R.layout.item_tfl_user_name_content, parent, false);
                        tv.setText(informationStaffListBean.title);
                        return tv;
                    }
                });
                holder.tflLeader5.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Every group opens the same person page; only the id passed as eId
                        // differs.
                        startUNIApp(context, "pages/Team/Summary/person", informationStaffList.get(position).id);
                        return true;
                    }
                });
            } else {
                holder.tflLeader5.removeAllViews();
            }

            // Rebuilt on each bind so that it captures this bind's row position, which is then
            // reported to the phone listener.
            holder.llTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // applies, and a null listener ignores the click.
                    if (mOnItemTelClickListener != null) {
                        mOnItemTelClickListener.onItemTelClick(v, position);
                    }
                }
            });

            // Video clicks follow the same pattern, going to mOnItemClickListener.
            holder.llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // Reads the current list, including one installed by notify.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unique types per position mean a holder is only reused for the same index, and the view
        // pool keeps a separate bucket for each one.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUnitName, tvZhiBanShouZhang, tvZhiHuiZhang, tvZhiHuiZhuLi, tvZhiHuiZhongXin, tvXinXiCanMou;
        private LinearLayout llVideo, llTel;
        /**
         * The five groups match, in order, the chief, commander, command assistant, command center
         * and information staff lists.
         */
        private TagFlowLayout tflLeader1, tflLeader2, tflLeader3, tflLeader4, tflLeader5;

        public MyViewHolder(View view) {
            super(view);
            tvUnitName = view.findViewById(R.id.tvUnitName);
            llTel = view.findViewById(R.id.llTel);
            llVideo = view.findViewById(R.id.llVideo);
            tvZhiBanShouZhang = view.findViewById(R.id.tvZhiBanShouZhang);
            tvZhiHuiZhang = view.findViewById(R.id.tvZhiHuiZhang);
            tvZhiHuiZhuLi = view.findViewById(R.id.tvZhiHuiZhuLi);
            tvZhiHuiZhongXin = view.findViewById(R.id.tvZhiHuiZhongXin);
            tvXinXiCanMou = view.findViewById(R.id.tvXinXiCanMou);
            tflLeader1 = view.findViewById(R.id.tflLeader1);
            tflLeader2 = view.findViewById(R.id.tflLeader2);
            tflLeader3 = view.findViewById(R.id.tflLeader3);
            tflLeader4 = view.findViewById(R.id.tflLeader4);
            tflLeader5 = view.findViewById(R.id.tflLeader5);
        }
    }

    /**
     * Replaces any earlier video listener; null disables video clicks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces any earlier phone listener; null disables phone clicks.
     */
    public void setOnItemTelClickListener(OnItemTelClickListener onItemTelClickListener) {
        mOnItemTelClickListener = onItemTelClickListener;
    }

    /**
     * Stores the new list reference without copying it, then redraws every row, since no finer
     * change is signalled.
     */
    public void notify(List<DutyZhiDuiListBean> mList) {
        list = mList;
        notifyDataSetChanged();
    }

    /**
     * Builds the launch data from the logged-in user's values in UserHelper plus preference flags,
     * with targetEid as eId.
     */
    private void startUNIApp(Context context, String pagePath, String targetEid) {
        try {
            JSONObject object = new JSONObject();
            object.put("url", "http://203.0.113.1:1609/");
            object.put("token", UserHelper.getToken());
            object.put("id", UserHelper.getEid()); // 系统id
            object.put("userName", UserHelper.getUserRealName()); // 用户名
            object.put("gender", UserHelper.getUserSex()); // 性别
            object.put("photoFileUrl", UserHelper.getUserPic()); // 图片路径
            object.put("companyId", UserHelper.getCompanyId()); // 单位id
            object.put("gpsUrl", "http://203.0.113.1:1622/"); // gps：服务
            object.put("companyTitle", UserHelper.getDeptName()); // 单位名称
            object.put("eId", targetEid); // 目标id
            boolean sysMonitor = PrefUtils.getPrefBoolean(context, "SysMonitor", false);
            boolean userGateInOut = PrefUtils.getPrefBoolean(context, "UserGateInOut", false);
            // viewTrack is true only when both SysMonitor and UserGateInOut are true; for example,
            // true and false give false.
            if (sysMonitor && userGateInOut) {
                object.put("viewTrack", true);
            } else {
                object.put("viewTrack", false);
            }
            // Each permission flag is copied from preferences, and a missing key counts as false.
            object.put("applyLeave", PrefUtils.getPrefBoolean(context, "applyLeave", false));
            object.put("addFixRecord", PrefUtils.getPrefBoolean(context, "addFixRecord", false));
            object.put("clockManager", PrefUtils.getPrefBoolean(context, "clockManager", false));
            object.put("dispatchCar", PrefUtils.getPrefBoolean(context, "dispatchCar", false));
            object.put("AttendanceStatistic", PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false));

            // Launches pagePath in the mini program with UniAppSplashView as the splash view and
            // the JSON object as its arguments.
            io.dcloud.feature.sdk.DCUniMPSDK.getInstance().startApp(context,
                    "__UNI__11014BB", UniAppSplashView.class,
                    pagePath, object
            );
        } catch (Exception e) {
            // A failure in JSON building or in the launch is logged and reported as a toast, so
            // the tag click itself never throws.
            e.printStackTrace();
            ToastUtils.showToast(context, "小程序启动异常");
        }
    }
}
