/*
 * Lets the user pick a vehicle's new state from three radio buttons and sends it to the server.
 * newInstance puts the vehicle id and the current state code in the arguments, and onCreateView
 * checks the matching button. The confirm button maps the checked button back to a code and a
 * label for updateState. On success the listener gets both values and the dialog closes; on
 * failure the dialog stays open.
 */
package com.taldedor.firecontrol.view.car_manage.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.CarManageSubmitBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述： 设置车辆状态（报停 "0"、备勤 "1"、在用 "2"）
 */
public class SelectStateDialogFragment extends DialogFragment {
    private static final String ARG_CAR_ID = "carId";
    private static final String ARG_STATE = "state";

    /** State codes, their labels and their radio buttons, in the same order. */
    private static final String[] STATES = {"0", "1", "2"};
    /**
     * One index is used across all three arrays, in loops bounded by STATES.length or
     * BUTTON_IDS.length, so adding a state means adding an entry to each array at the same
     * position.
     */
    private static final String[] LABELS = {"报停", "备勤", "在用"};
    private static final int[] BUTTON_IDS = {R.id.rbState0, R.id.rbState1, R.id.rbState2};

    /**
     * Set only by newInstance and called only on a 200 response.
     */
    private OnUpdateSucessListener onUpdateSucessListener;
    private RadioGroup rgState;

    /**
     * @param carId the vehicle to update
     * @param state the current state code, checked when the dialog opens
     */
    public static SelectStateDialogFragment newInstance(String carId, String state, OnUpdateSucessListener listener) {
        SelectStateDialogFragment fragment = new SelectStateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CAR_ID, carId);
        args.putString(ARG_STATE, state);
        fragment.setArguments(args);
        fragment.onUpdateSucessListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_state, container, false);
        rgState = view.findViewById(R.id.rgState);
        // A null state, or one that matches no code, leaves every button unchecked; for example
        // "1" checks rbState1.
        String state = getArguments().getString(ARG_STATE);
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i].equals(state)) {
                rgState.check(BUTTON_IDS[i]);
            }
        }
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no button checked, getCheckedRadioButtonId() returns -1, which matches no
                // id, so nothing is sent and the dialog stays open. With rbState2 checked it calls
                // updateState("2", LABELS[2]).
                for (int i = 0; i < BUTTON_IDS.length; i++) {
                    if (BUTTON_IDS[i] == rgState.getCheckedRadioButtonId()) {
                        updateState(STATES[i], LABELS[i]);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Posts the vehicle id from the arguments with the new code. The request runs on the io
     * scheduler and the result is handled on the main thread, where the dialog may be touched.
     */
    private void updateState(final String state, final String label) {
        CarManageSubmitBean submitBean = new CarManageSubmitBean();
        submitBean.id = getArguments().getString(ARG_CAR_ID);
        submitBean.state = state;
        Http.getHttpService().updateVehicle(submitBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error only shows a toast; the dialog stays open so the user
                        // can confirm again.
                        ToastUtils.showToast(getContext(), "状态修改失败");
                    }

                    @Override
                    public void onNext(BaseHttpResult result) {
                        // The detail keeps the state code for the next dialog and shows the label.
                        if (result.getCode() == 200) {
                            onUpdateSucessListener.onUpdateSucess(state, label);
                            dismiss();
                        } else if (result.getCode() == 403) {
                            // A 403 takes BaseActivity's shared logged-in-elsewhere path, which
                            // clears the stored user and sends the tologin broadcast; the dialog
                            // is not dismissed here.
                            BaseActivity.loginElsewhere();
                        } else {
                            ToastUtils.showToast(getContext(), "状态修改失败");
                        }
                    }
                });
    }

    public interface OnUpdateSucessListener {
        void onUpdateSucess(String veStatus, String veStatusCN);
    }
}
