/*
 * Shows the download-finished dialog, whose two text buttons hand the user's choice back to the
 * caller through the two listener interfaces. newInstance stores both listeners on the new
 * fragment, and onCreateView wires each button to one of them. Every tap calls its listener first
 * and then dismisses the dialog.
 */
package com.taldedor.firecontrol.view.car_manage.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldedor.firecontrol.R;

/**
 * Tells that the report is downloaded and offers to open or share it; each button calls its
 * listener and closes the dialog.
 */
public class DownloadFileSucceedDialogFragment extends DialogFragment {
    private OnOpenFileListener onOpenFileListener;
    private OnShareFileListener onShareFileListener;

    /**
     * Both listeners are kept in plain fields rather than in the arguments Bundle, so they exist
     * only on the instance built here. Both are called without a null check, so pass both.
     */
    public static DownloadFileSucceedDialogFragment newInstance(OnOpenFileListener onOpenFileListener, OnShareFileListener onShareFileListener) {
        DownloadFileSucceedDialogFragment fragment = new DownloadFileSucceedDialogFragment();
        fragment.onOpenFileListener = onOpenFileListener;
        fragment.onShareFileListener = onShareFileListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_file_succeed, container, false);
        TextView tvOpen = view.findViewById(R.id.tvOpen);
        TextView tvShare = view.findViewById(R.id.tvShare);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it runs while the dialog is still
                // showing.
                onOpenFileListener.onOpenFileClick();
                dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareFileListener.onShareFileClick();
                dismiss();
            }
        });
        return view;
    }

    public interface OnOpenFileListener {
        void onOpenFileClick();
    }

    public interface OnShareFileListener {
        void onShareFileClick();
    }
}
