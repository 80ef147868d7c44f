/*
 * Shows one row per unit in a duty roster, holding the unit's title, a tel area, a video area and
 * thirteen nested vertical name lists. onBindViewHolder turns each role list of a
 * DutyZhiDuiListBean into DutyNameBean entries and gives them to a fresh NameAdapter on the
 * matching nested RecyclerView, so taps on a single name are handled there and not here. Taps on
 * the tel and video areas are passed on by position to the two listener interfaces, which the
 * owner registers through the setters; with no listener set, a tap does nothing. The data list is
 * kept by reference and replaced as a whole through notify.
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
import com.taldedor.firecontrol.bean.DutyNameBean;
import com.taldedor.firecontrol.bean.DutyZhiDuiListBean;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.calrira.helper.UserHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DutyZhiDuiListAdapter2 extends RecyclerView.Adapter<DutyZhiDuiListAdapter2.MyViewHolder> {
    /**
     * Kept by reference: changes the caller makes to this list show up on the next count or bind,
     * and notify replaces it with another list.
     */
    private List<DutyZhiDuiListBean> list;
    /**
     * Passed to every NameAdapter and used to build their layout managers; inflation uses the
     * parent's context instead.
     */
    private Context context;
    /**
     * Gets taps on a row's video area; it may stay null, and the click handler checks for that.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Gets taps on a row's tel area; it may stay null like the video listener.
     */
    public OnItemTelClickListener mOnItemTelClickListener;

    /**
     * Stores the list as given; getItemCount calls size on it, so it must be non-null before the
     * RecyclerView first asks for a count.
     */
    public DutyZhiDuiListAdapter2(Context applicationContext, List<DutyZhiDuiListBean> data) {
        context = applicationContext;
        list = data;
    }

    @Override
    public DutyZhiDuiListAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout's own root layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_duty_zhidui_list_content2, parent, false);
        return new DutyZhiDuiListAdapter2.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DutyZhiDuiListAdapter2.MyViewHolder holder, final int position) {
        // position is in 0..size-1 of the current list; for a null entry nothing in the row is set
        // or changed.
        final DutyZhiDuiListBean bean = list.get(position);
        if (null != bean) {
            // The title is cleared when there is no company, so a reused row does not show the
            // previous unit's title.
            if (null != bean.company) {
                holder.tvUnitName.setText(bean.company.title);
            } else {
                holder.tvUnitName.setText("");
            }

            // A reused row drops its earlier unit's names; each list below is filled again only
            // when this unit has people in it.
            for (RecyclerView names : new RecyclerView[]{holder.rvDaiBanShouZhang, holder.rvZhiBanShouZhang1,
                    holder.rvZhiBanShouZhang2, holder.rvZhiHuiZhang1, holder.rvZhiHuiZhang2, holder.rvZhiHuiZhuLi1,
                    holder.rvZhiHuiZhuLi2, holder.rvZhiHuiZhongXin1, holder.rvZhiHuiZhongXin2, holder.rvXinXiCanMou1,
                    holder.rvXinXiCanMou2, holder.rvZhanQinBaoZhang1, holder.rvZhanQinBaoZhang2}) {
                names.setAdapter(null);
            }

            // Leaders in charge fill only rvDaiBanShouZhang; unlike the other roles, this one has
            // no second column from newOnDuty.
            List<DutyZhiDuiListBean.LeaderInChargeListBean> leaderInChargeList = bean.leaderInChargeList;
            // A null or empty list leaves the nested list with the null adapter set above. For
            // example, two leaders become two DutyNameBean entries built from each entry's id and
            // title, and the nested list shows two name rows.
            if (null != leaderInChargeList && !leaderInChargeList.isEmpty()) {
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.LeaderInChargeListBean listBean : leaderInChargeList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                // A new LinearLayoutManager is set on each bind, replacing any earlier one, so the
                // names stack vertically.
                holder.rvDaiBanShouZhang.setLayoutManager(new LinearLayoutManager(context));
                holder.rvDaiBanShouZhang.setAdapter(nameAdapter);
            }

            // The top-level role lists fill the nested lists whose names end in 1; the matching
            // lists inside the first newOnDuty entry fill those ending in 2.
            List<DutyZhiDuiListBean.ChiefListBean> chiefList = bean.chiefList;
            if (null != chiefList && !chiefList.isEmpty()) {
                // This local list shadows the adapter's list field for the rest of the block; the
                // field itself is not touched.
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.ChiefListBean listBean : chiefList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                holder.rvZhiBanShouZhang1.setLayoutManager(new LinearLayoutManager(context));
                holder.rvZhiBanShouZhang1.setAdapter(nameAdapter);
            }

            // Same conversion as above: each commander's id and title become one name row in
            // rvZhiHuiZhang1.
            List<DutyZhiDuiListBean.CommanderListBean> commanderList = bean.commanderList;
            if (null != commanderList && !commanderList.isEmpty()) {
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.CommanderListBean listBean : commanderList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                holder.rvZhiHuiZhang1.setLayoutManager(new LinearLayoutManager(context));
                holder.rvZhiHuiZhang1.setAdapter(nameAdapter);
            }

            // Command assistants go to rvZhiHuiZhuLi1 in the same way, one name row per entry.
            List<DutyZhiDuiListBean.CommandAssistantListBean> commandAssistantList = bean.commandAssistantList;
            if (null != commandAssistantList && !commandAssistantList.isEmpty()) {
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.CommandAssistantListBean listBean : commandAssistantList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                holder.rvZhiHuiZhuLi1.setLayoutManager(new LinearLayoutManager(context));
                holder.rvZhiHuiZhuLi1.setAdapter(nameAdapter);
            }

            // Command center people go to rvZhiHuiZhongXin1, one name row per entry.
            List<DutyZhiDuiListBean.CommandCenterListBean> commandCenterList = bean.commandCenterList;
            if (null != commandCenterList && !commandCenterList.isEmpty()) {
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.CommandCenterListBean listBean : commandCenterList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                holder.rvZhiHuiZhongXin1.setLayoutManager(new LinearLayoutManager(context));
                holder.rvZhiHuiZhongXin1.setAdapter(nameAdapter);
            }

            // Information staff go to rvXinXiCanMou1, one name row per entry.
            List<DutyZhiDuiListBean.InformationStaffListBean> informationStaffList = bean.informationStaffList;
            if (null != informationStaffList && !informationStaffList.isEmpty()) {
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.InformationStaffListBean listBean : informationStaffList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                holder.rvXinXiCanMou1.setLayoutManager(new LinearLayoutManager(context));
                holder.rvXinXiCanMou1.setAdapter(nameAdapter);
            }

            // Combat support people go to rvZhanQinBaoZhang1, one name row per entry.
            List<DutyZhiDuiListBean.CombatSupportListBean> combatSupportList = bean.combatSupportList;
            if (null != combatSupportList && !combatSupportList.isEmpty()) {
                List<DutyNameBean> list = new ArrayList<>();
                for (DutyZhiDuiListBean.CombatSupportListBean listBean : combatSupportList) {
                    DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                    list.add(nameBean);
                }

                NameAdapter nameAdapter = new NameAdapter(context, list);
                holder.rvZhanQinBaoZhang1.setLayoutManager(new LinearLayoutManager(context));
                holder.rvZhanQinBaoZhang1.setAdapter(nameAdapter);
            }

            // Only the first newOnDuty entry is read, and any later entries are ignored. A null
            // list, an empty list or a null first entry leaves all six second-column lists with no
            // adapter.
            List<DutyZhiDuiListBean.NewOnDutyBean> newOnDuty = bean.newOnDuty;
            if (null != newOnDuty && !newOnDuty.isEmpty() && null != newOnDuty.get(0)) {
                DutyZhiDuiListBean.NewOnDutyBean onDutyBean = newOnDuty.get(0);

                // Same conversion as the first column, but from the X bean types nested in
                // NewOnDutyBean; for example, a chiefList of three in the first entry gives three
                // names in rvZhiBanShouZhang2.
                List<DutyZhiDuiListBean.NewOnDutyBean.ChiefListBeanX> chiefListX = onDutyBean.chiefList;
                if (null != chiefListX && !chiefListX.isEmpty()) {
                    List<DutyNameBean> list = new ArrayList<>();
                    for (DutyZhiDuiListBean.NewOnDutyBean.ChiefListBeanX listBean : chiefListX) {
                        DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                        list.add(nameBean);
                    }

                    NameAdapter nameAdapter = new NameAdapter(context, list);
                    holder.rvZhiBanShouZhang2.setLayoutManager(new LinearLayoutManager(context));
                    holder.rvZhiBanShouZhang2.setAdapter(nameAdapter);
                }

                // Commanders of the first newOnDuty entry fill rvZhiHuiZhang2.
                List<DutyZhiDuiListBean.NewOnDutyBean.CommanderListBeanX> commanderListX = onDutyBean.commanderList;
                if (null != commanderListX && !commanderListX.isEmpty()) {
                    List<DutyNameBean> list = new ArrayList<>();
                    for (DutyZhiDuiListBean.NewOnDutyBean.CommanderListBeanX listBean : commanderListX) {
                        DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                        list.add(nameBean);
                    }

                    NameAdapter nameAdapter = new NameAdapter(context, list);
                    holder.rvZhiHuiZhang2.setLayoutManager(new LinearLayoutManager(context));
                    holder.rvZhiHuiZhang2.setAdapter(nameAdapter);
                }

                // Command assistants of the first newOnDuty entry fill rvZhiHuiZhuLi2.
                List<DutyZhiDuiListBean.NewOnDutyBean.CommandAssistantListBeanX> commandAssistantListX = onDutyBean.commandAssistantList;
                if (null != commandAssistantListX && !commandAssistantListX.isEmpty()) {
                    List<DutyNameBean> list = new ArrayList<>();
                    for (DutyZhiDuiListBean.NewOnDutyBean.CommandAssistantListBeanX listBean : commandAssistantListX) {
                        DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                        list.add(nameBean);
                    }

                    NameAdapter nameAdapter = new NameAdapter(context, list);
                    holder.rvZhiHuiZhuLi2.setLayoutManager(new LinearLayoutManager(context));
                    holder.rvZhiHuiZhuLi2.setAdapter(nameAdapter);
                }

                // Command center people of the first newOnDuty entry fill rvZhiHuiZhongXin2.
                List<DutyZhiDuiListBean.NewOnDutyBean.CommandCenterListBeanX> commandCenterListX = onDutyBean.commandCenterList;
                if (null != commandCenterListX && !commandCenterListX.isEmpty()) {
                    List<DutyNameBean> list = new ArrayList<>();
                    for (DutyZhiDuiListBean.NewOnDutyBean.CommandCenterListBeanX listBean : commandCenterListX) {
                        DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                        list.add(nameBean);
                    }

                    NameAdapter nameAdapter = new NameAdapter(context, list);
                    holder.rvZhiHuiZhongXin2.setLayoutManager(new LinearLayoutManager(context));
                    holder.rvZhiHuiZhongXin2.setAdapter(nameAdapter);
                }

                // Information staff of the first newOnDuty entry fill rvXinXiCanMou2.
                List<DutyZhiDuiListBean.NewOnDutyBean.InformationStaffListBeanX> informationStaffListX = onDutyBean.informationStaffList;
                if (null != informationStaffListX && !informationStaffListX.isEmpty()) {
                    List<DutyNameBean> list = new ArrayList<>();
                    for (DutyZhiDuiListBean.NewOnDutyBean.InformationStaffListBeanX listBean : informationStaffListX) {
                        DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                        list.add(nameBean);
                    }

                    NameAdapter nameAdapter = new NameAdapter(context, list);
                    holder.rvXinXiCanMou2.setLayoutManager(new LinearLayoutManager(context));
                    holder.rvXinXiCanMou2.setAdapter(nameAdapter);
                }

                // Combat support people of the first newOnDuty entry fill rvZhanQinBaoZhang2.
                List<DutyZhiDuiListBean.NewOnDutyBean.CombatSupportListBeanX> combatSupportListX = onDutyBean.combatSupportList;
                if (null != combatSupportListX && !combatSupportListX.isEmpty()) {
                    List<DutyNameBean> list = new ArrayList<>();
                    for (DutyZhiDuiListBean.NewOnDutyBean.CombatSupportListBeanX listBean : combatSupportListX) {
                        DutyNameBean nameBean = new DutyNameBean(listBean.id, listBean.title);
                        list.add(nameBean);
                    }

                    NameAdapter nameAdapter = new NameAdapter(context, list);
                    holder.rvZhanQinBaoZhang2.setLayoutManager(new LinearLayoutManager(context));
                    holder.rvZhanQinBaoZhang2.setAdapter(nameAdapter);
                }
            }

            // Each bind sets new listeners, replacing the ones from the row's earlier binding. The
            // listener field is read at tap time, so a listener registered after binding still
            // gets the tap.
            holder.llTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemTelClickListener != null) {
                        // Passes the position captured when the row was bound, not the holder's
                        // current adapter position.
                        mOnItemTelClickListener.onItemTelClick(v, position);
                    }
                }
            });

            // The video area follows the same pattern as the tel area, but reports to
            // mOnItemClickListener.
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
        // One row per list entry, null entries included; a null entry is counted but binds to
        // nothing.
        return list.size();
    }

    /**
     * Looks up the title, the two tap areas and the thirteen nested lists once per inflated row,
     * so binding never has to search the view tree.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUnitName;
        private LinearLayout llTel, llVideo;
        private RecyclerView rvDaiBanShouZhang, rvZhiBanShouZhang1, rvZhiBanShouZhang2,
                rvZhiHuiZhang1, rvZhiHuiZhang2, rvZhiHuiZhuLi1, rvZhiHuiZhuLi2, rvZhiHuiZhongXin1,
                rvZhiHuiZhongXin2, rvXinXiCanMou1, rvXinXiCanMou2, rvZhanQinBaoZhang1, rvZhanQinBaoZhang2;

        public MyViewHolder(View view) {
            super(view);
            tvUnitName = view.findViewById(R.id.tvUnitName);
            llTel = view.findViewById(R.id.llTel);
            llVideo = view.findViewById(R.id.llVideo);
            rvDaiBanShouZhang = view.findViewById(R.id.rvDaiBanShouZhang);
            rvZhiBanShouZhang1 = view.findViewById(R.id.rvZhiBanShouZhang1);
            rvZhiBanShouZhang2 = view.findViewById(R.id.rvZhiBanShouZhang2);
            rvZhiHuiZhang1 = view.findViewById(R.id.rvZhiHuiZhang1);
            rvZhiHuiZhang2 = view.findViewById(R.id.rvZhiHuiZhang2);
            rvZhiHuiZhuLi1 = view.findViewById(R.id.rvZhiHuiZhuLi1);
            rvZhiHuiZhuLi2 = view.findViewById(R.id.rvZhiHuiZhuLi2);
            rvZhiHuiZhongXin1 = view.findViewById(R.id.rvZhiHuiZhongXin1);
            rvZhiHuiZhongXin2 = view.findViewById(R.id.rvZhiHuiZhongXin2);
            rvXinXiCanMou1 = view.findViewById(R.id.rvXinXiCanMou1);
            rvXinXiCanMou2 = view.findViewById(R.id.rvXinXiCanMou2);
            rvZhanQinBaoZhang1 = view.findViewById(R.id.rvZhanQinBaoZhang1);
            rvZhanQinBaoZhang2 = view.findViewById(R.id.rvZhanQinBaoZhang2);


        }
    }

    //define interface
    public interface OnItemClickListener {
        /**
         * position is the index of the row whose video area was tapped.
         */
        void onItemClick(View view, int position);
    }

    public interface OnItemTelClickListener {
        /**
         * position is the index of the row whose tel area was tapped.
         */
        void onItemTelClick(View view, int position);
    }
    /**
     * Returning the position makes each position its own view type, so RecyclerView only gives a
     * recycled holder back to the same position, and onCreateViewHolder runs at least once for
     * each position shown. With five units there are five types and at least five inflated rows
     * over time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Passing null or a new listener takes effect on the next tap, because the click handlers read
     * the field then.
     */
    public void setOnItemClickListener(DutyZhiDuiListAdapter2.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemTelClickListener(DutyZhiDuiListAdapter2.OnItemTelClickListener mOnItemTelClickListener) {
        this.mOnItemTelClickListener = mOnItemTelClickListener;
    }

    /**
     * Replaces the list reference and redraws every row with no per-item diff, so each visible row
     * binds again and builds new NameAdapters for its names.
     */
    public void notify(List<DutyZhiDuiListBean> data) {
        list = data;
        notifyDataSetChanged();
    }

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

            DCUniMPSDK.getInstance().startApp(context, "__UNI__APP_ID", UniAppSplashView.class, path, json);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "小程序启动异常");
        }
    }
}
