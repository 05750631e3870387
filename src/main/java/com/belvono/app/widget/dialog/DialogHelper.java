package com.belvono.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Shown dialogs in the caller's words; hands on to DialogFactory.
 */
public class DialogHelper {

    /**
     * message with a cancel button (cancelText) and an OK button (okText) that runs okListener.
     */
    public static AlertDialog createConfirmDialog(Activity activity, String message, String cancelText, String okText,
                                                  View.OnClickListener okListener) {
        return DialogFactory.getOkCancelDialog(activity, message, okText, cancelText, okListener);
    }

    /**
     * Two lines of information with an OK button only; an empty okText shows "确定".
     */
    public static Dialog createInfoDialog(Activity activity, SpannableStringBuilder line1, SpannableStringBuilder line2,
                                          String okText, View.OnClickListener okListener) {
        return DialogFactory.getOkCancelDialog(activity, TextUtils.concat(line1, "\n", line2), okText, (String) null, okListener);
    }

    public interface OnInputListener {
        void onInput(View input, String text);
    }

    /**
     * One line of input under title; okText hands what was typed to listener.
     */
    public static AlertDialog showInputDialog(Activity activity, String title, String okText, final OnInputListener listener) {
        final EditText input = new EditText(activity);
        input.setSingleLine();
        return new AlertDialog.Builder(activity).setTitle(title).setView(input).setNegativeButton("取消", null)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInput(input, input.getText().toString());
                    }
                }).show();
    }
}
