/*
 * A DialogFragment that shows a spinner with one line of text. The text is kept in mMessage, so it
 * survives the view being destroyed and recreated. The TextView is referenced only between
 * onCreateView and onDestroyView, and an optional dismiss listener is forwarded from onDismiss.
 */
package com.belvono.app.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvono.app.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class LoadingDialog extends DialogFragment {

    /**
     * Shown until setMessage replaces it.
     */
    private String mMessage = "正在加载...";
    private TextView mTvMessage;
    private DialogInterface.OnDismissListener mOnDismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before any content is set, and the fragment sets the content only after
        // onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_loading_dialog, container, false);
        mTvMessage = (TextView) view.findViewById(R.id.tv_loading_dialog_message);
        mTvMessage.setText(mMessage);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, setMessage only updates mMessage, and onCreateView applies it the
        // next time.
        mTvMessage = null;
    }

    /**
     * 可在显示前或显示中调用
     */
    public void setMessage(String message) {
        mMessage = message;
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment is the dialog's own dismiss listener, so the caller's listener is forwarded
        // from here, after super has handled the dismiss.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
