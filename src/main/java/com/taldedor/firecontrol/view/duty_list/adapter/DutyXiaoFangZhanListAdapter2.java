/*
 * Binds each list entry to a row that shows the company title and two nested RecyclerViews of
 * names, one built from cadresDutyList and one from warMemberList. Both lists are turned into
 * DutyNameBean items and handed to a NameAdapter. A row's llTel and llVideo areas pass their
 * clicks, with the row position captured at bind time, to listeners set through the two setters.
 * The constructor's list is held by reference, so getItemCount always reads its current size.
 * startUNIApp packs session and permission values into a JSONObject and launches a uni-app mini
 * program page with them.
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
import com.taldedor.firecontrol.bean.DutyXiaoFangZhanListBean;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.calrira.helper.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DutyXiaoFangZhanListAdapter2 extends RecyclerView.Adapter<DutyXiaoFangZhanListAdapter2.MyViewHolder> {

    /**
     * Fired by a row's llVideo area only, not by taps elsewhere on the row.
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
     * Used to build the nested layout managers and NameAdapters, and read by startUNIApp for
     * preferences.
     */
    private Context context;
    public OnItemClickListener mOnItemClickListener;
    public OnItemTelClickListener mOnItemTelClickListener;
    /**
     * Shared with the caller rather than copied, so the caller must keep it non-null and call a
     * notify method after changing it.
     */
    private List<DutyXiaoFangZhanListBean> list;


    public DutyXiaoFangZhanListAdapter2(Context context, List<DutyXiaoFangZhanListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context so the row gets the RecyclerView's theme; attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duty_xiaofangzhan_list_content2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DutyXiaoFangZhanListBean bean = list.get(position);
        // A null entry skips every update, so a reused holder keeps whatever was last bound to it.
        if (bean != null) {
            DutyXiaoFangZhanListBean.CompanyBean company = bean.company;
            if (company != null) {
                holder.tvUnitName.setText(company.title);
            } else {
                holder.tvUnitName.setText("");
            }

            // A null or empty list removes the nested RecyclerView's adapter, so a reused row shows
            // no earlier names. Otherwise it gets a new layout manager and adapter on every bind.
            final List<DutyXiaoFangZhanListBean.CadresDutyListBean> cadresDutyList = bean.cadresDutyList;
            if (cadresDutyList != null && !cadresDutyList.isEmpty()) {
                // Each CadresDutyListBean's id and title become one DutyNameBean, in list order;
                // for example, three cadres give a three-name list.
                List<DutyNameBean> dutyNameBeans = new ArrayList<>();
                for (DutyXiaoFangZhanListBean.CadresDutyListBean cadresDutyListBean : cadresDutyList) {
                    DutyNameBean dutyNameBean = new DutyNameBean(cadresDutyListBean.id,cadresDutyListBean.title);
                    dutyNameBeans.add(dutyNameBean);
                }
                NameAdapter nameAdapter = new NameAdapter(context,dutyNameBeans);
                // A fresh LinearLayoutManager is needed with every new adapter, because one layout
                // manager cannot be shared between RecyclerViews.
                holder.rvZhiBanGanBu.setLayoutManager(new LinearLayoutManager(context));
                holder.rvZhiBanGanBu.setAdapter(nameAdapter);
            } else {
                holder.rvZhiBanGanBu.setAdapter(null);
            }

            // Same conversion as the cadres list, feeding rvTongXunYuan.
            final List<DutyXiaoFangZhanListBean.WarMemberListBean> warMemberList = bean.warMemberList;
            if (warMemberList != null && !warMemberList.isEmpty()) {
                List<DutyNameBean> dutyNameBeans = new ArrayList<>();
                for (DutyXiaoFangZhanListBean.WarMemberListBean warMemberListBean : warMemberList) {
                    DutyNameBean dutyNameBean = new DutyNameBean(warMemberListBean.id,warMemberListBean.title);
                    dutyNameBeans.add(dutyNameBean);
                }
                NameAdapter nameAdapter = new NameAdapter(context,dutyNameBeans);
                holder.rvTongXunYuan.setLayoutManager(new LinearLayoutManager(context));
                holder.rvTongXunYuan.setAdapter(nameAdapter);
            } else {
                holder.rvTongXunYuan.setAdapter(null);
            }

            // The listener is rebuilt on each bind so that it captures this bind's position.
            holder.llTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (mOnItemTelClickListener != null) {
                        mOnItemTelClickListener.onItemTelClick(v, position);
                    }
                }
            });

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
        // Throws if the list passed to the constructor was null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the recycler pool only gives a holder back to the
        // same index; onCreateViewHolder ignores the type, so every row still uses the same
        // layout.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUnitName;
        private LinearLayout llVideo, llTel;

        private RecyclerView rvZhiBanGanBu,rvTongXunYuan;

        public MyViewHolder(View view) {
            super(view);
            tvUnitName = view.findViewById(R.id.tvUnitName);
            llTel = view.findViewById(R.id.llTel);
            llVideo = view.findViewById(R.id.llVideo);

            rvZhiBanGanBu = view.findViewById(R.id.rvZhiBanGanBu);
            rvTongXunYuan = view.findViewById(R.id.rvTongXunYuan);

        }
    }

    /**
     * Passing null turns phone clicks into no-ops.
     */
    public void setOnItemTelClickListener(OnItemTelClickListener onItemTelClickListener) {
        mOnItemTelClickListener = onItemTelClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The map combines the logged-in user's data from UserHelper with flags from PrefUtils, and
     * targetEid becomes eId.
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
            // viewTrack is true only when both preferences are true; for example, SysMonitor true
            // and UserGateInOut false give false.
            if (sysMonitor && userGateInOut) {
                object.put("viewTrack", true);
            } else {
                object.put("viewTrack", false);
            }
            // These flags are copied straight from preferences, and a missing key reads as false.
            object.put("applyLeave", PrefUtils.getPrefBoolean(context, "applyLeave", false));
            object.put("addFixRecord", PrefUtils.getPrefBoolean(context, "addFixRecord", false));
            object.put("clockManager", PrefUtils.getPrefBoolean(context, "clockManager", false));
            object.put("dispatchCar", PrefUtils.getPrefBoolean(context, "dispatchCar", false));
            object.put("AttendanceStatistic", PrefUtils.getPrefBoolean(context, "AttendanceStatistic", false));

            // Opens pagePath inside the mini program, with UniAppSplashView as its splash view and
            // the JSON object as its launch data.
            io.dcloud.feature.sdk.DCUniMPSDK.getInstance().startApp(context,
                    "__UNI__11014BB", UniAppSplashView.class,
                    pagePath, object
            );
        } catch (Exception e) {
            // Any failure while building the JSON or starting the app is logged and shown as a
            // toast instead of being thrown to the click handler.
            e.printStackTrace();
            ToastUtils.showToast(context, "小程序启动异常");
        }
    }
}
