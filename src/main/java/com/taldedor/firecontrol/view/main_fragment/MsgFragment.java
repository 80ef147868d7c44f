/*
 * Shows a list of message categories in a vertical RecyclerView, fetching it again from the server
 * on every resume and cancelling the pending request on pause. A single list field is shared by
 * the adapter and the click handler, so results are written into it in place before the adapter is
 * notified. Tapping a row launches an embedded uni mini-program at a fixed page. It passes that
 * row's type and name, the stored user session values and several stored permission flags as one
 * JSON object.
 */
package com.taldedor.firecontrol.view.main_fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.MsgListBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.http.HttpService;
import com.taldedor.firecontrol.util.PrefUtils;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;
import com.taldedor.firecontrol.view.main_activity.UniAppSplashView;
import com.taldedor.firecontrol.view.main_adapter.MsgAdapter;
import com.calrira.helper.UserHelper;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgFragment extends BaseFragment {

    private RecyclerView rv_msg;
    private MsgAdapter adapter;
    /**
     * This same instance is handed to the adapter in initRecycle, so replacing the reference
     * instead of mutating it would leave the adapter showing a stale list.
     */
    private List<MsgListBean> msgList = new ArrayList<>();
    /**
     * Holds only the most recent request, which onPause cancels so no callback runs while the
     * fragment is paused.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView() {
        rv_msg = view.findViewById(R.id.rv_msg);
        // Must follow the findViewById call, because initRecycle uses rv_msg straight away.
        initRecycle();
    }

    @Override
    protected void initData() {

    }

    private void initRecycle(){
        rv_msg.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgAdapter(getContext(), msgList);
        rv_msg.setAdapter(adapter);
        adapter.setOnItemClickListener(new MsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes msgList directly, which matches the rows because the
                // adapter was built over this same list.
                MsgListBean bean = msgList.get(position);
                if (bean != null){
                    // Every row opens the same page; only the type and name passed along differ.
                    startUNIApp(getContext(), "pages/Team/Message/messageList", bean.type, bean.typeName);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        getMsgList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume asks again
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void getMsgList(){
        // Sends the stored token with the fixed argument "10"; the call runs on an IO thread and
        // results arrive on the main thread, where the adapter may be updated.
        subscription = Http.getHttpService().getMsgList(UserHelper.getToken(), "10")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult<List<MsgListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps whatever it showed before; only a toast with
                        // the error text appears.
                        ToastUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(BaseHttpResult<List<MsgListBean>> msgListBeanBaseHttpResult) {
                        // Clearing comes before the code check, so any response other than 200
                        // leaves an empty list. For example, code 500 or 403 shows no rows.
                        msgList.clear();
                        if (msgListBeanBaseHttpResult != null && msgListBeanBaseHttpResult.getCode() == 200) {
                            msgList.addAll(msgListBeanBaseHttpResult.getData());
                        } else if (msgListBeanBaseHttpResult != null && msgListBeanBaseHttpResult.getCode() == 403) {
                            // 403: logged in elsewhere, clear stored user and go back to login
                            BaseActivity.loginElsewhere();
                        }
                        // Runs on every path through onNext so the view matches the cleared or
                        // refilled list.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Builds the launch arguments from UserHelper and PrefUtils at tap time, so they reflect the
     * current session.
     */
    private void startUNIApp(Context mContext, String pagePath, int messageType, String messageName){
        // 启动小程序
        try {
            JSONObject object = new JSONObject();

            object.put("url", HttpService.BASE_URL);
            object.put("token", UserHelper.getToken());
            object.put("id", UserHelper.getEid());
            object.put("userName", UserHelper.getUserRealName());
            object.put("gender", UserHelper.getUserSex());
            object.put("photoFileUrl", HttpService.BASE_URL);
            object.put("messageType", messageType);
            object.put("messageName", messageName);
            object.put("companyId", UserHelper.getCompanyId());
            object.put("gpsUrl", HttpService.BASE_URL_FOR_LOCATION);
            object.put("companyTitle", UserHelper.getDeptName());

            boolean sysMonitor = PrefUtils.getPrefBoolean(mContext, "SysMonitor", false);
            boolean userGateInOut = PrefUtils.getPrefBoolean(mContext, "UserGateInOut", false);
            // viewTrack is true only when both preferences are true; SysMonitor true with
            // UserGateInOut false gives false.
            if (sysMonitor && userGateInOut) {
                object.put("viewTrack", true);
            } else {
                object.put("viewTrack", false);
            }
            // Each of these flags reads a preference of the same name and defaults to false if it
            // was never saved.
            object.put("applyLeave", PrefUtils.getPrefBoolean(mContext, "applyLeave", false));
            object.put("addFixRecord", PrefUtils.getPrefBoolean(mContext, "addFixRecord", false));
            object.put("clockManager", PrefUtils.getPrefBoolean(mContext, "clockManager", false));
            object.put("dispatchCar", PrefUtils.getPrefBoolean(mContext, "dispatchCar", false));
            object.put("AttendanceStatistic", PrefUtils.getPrefBoolean(mContext, "AttendanceStatistic", false));
            // Opens pagePath in the mini-program, with UniAppSplashView as its splash view and the
            // JSON object as its arguments.
            DCUniMPSDK.getInstance().startApp(mContext, "__UNI__11014BB", UniAppSplashView.class, pagePath, object);
        } catch (Exception e) {
            // Any failure while building the JSON or launching is logged and shown as a toast
            // instead of crashing the fragment.
            e.printStackTrace();
            ToastUtils.showToast(mContext, "小程序启动异常");
        }
    }
}
