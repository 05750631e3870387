package com.belvono.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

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
}
