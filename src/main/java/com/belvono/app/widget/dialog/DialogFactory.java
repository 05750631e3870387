/*
 * Builds the app's dialogs from inflated layouts: centered message dialogs with one or two
 * buttons, a list anchored at the bottom of the screen, a pay-password entry checked by the
 * server, and two wheel pickers that are only constructed. Every public message variant goes
 * through createMessageDialog, and the variants differ only in button texts and the OK color.
 * Centered dialogs are shown first and then sized by setupCenterWindow. The password dialog keeps
 * its input disabled while a request is in flight and re-enables it in every outcome.
 */
package com.belvono.app.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.bean.DistrictDictionary;
import com.belvono.app.widget.PasswordInputView;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 常用对话框。提示类对话框创建后立即显示并返回；点击确定先关闭对话框再回调。
 */
public class DialogFactory {

    /**
     * 支付密码验证通过后回调，参数为用户输入的密码原文
     */
    public interface PayPasswordVertifyListener {
        /**
         * Called only after the server's result isOk(), and after the dialog has already been
         * dismissed.
         */
        void onVertifyPayPasswordSuccess(String password);
    }

    /**
     * 只有一个按钮的提示框，okText 为空时显示“确定”
     */
    public static AlertDialog getOkDialog(Context context, String message, String okText, View.OnClickListener okListener) {
        // Passing null as the cancel text removes the cancel button and its divider line, and
        // color 0 keeps the layout's OK color.
        return createMessageDialog(context, message, okText, 0, null, okListener);
    }

    /**
     * Uses fixed texts for both buttons and the layout's default OK color.
     */
    public static AlertDialog getOkCancelDialog(Context context, CharSequence message, View.OnClickListener okListener) {
        return createMessageDialog(context, message, "确定", 0, "取消", okListener);
    }

    /**
     * @param okColor 确定按钮的文字颜色
     */
    public static AlertDialog getOkCancelDialog(Context context, CharSequence message, String okText, @ColorRes int okColor,
                                                View.OnClickListener okListener) {
        // okColor is a color resource id, resolved through ContextCompat; 0 means the layout's
        // color is kept.
        return createMessageDialog(context, message, okText, okColor, "取消", okListener);
    }

    /**
     * A null cancelText here gives an OK-only dialog, which is how DialogHelper.createInfoDialog
     * uses it.
     */
    public static AlertDialog getOkCancelDialog(Context context, CharSequence message, String okText, String cancelText,
                                                View.OnClickListener okListener) {
        return createMessageDialog(context, message, okText, 0, cancelText, okListener);
    }

    /**
     * cancelText 为 null 时只有确定按钮
     */
    private static AlertDialog createMessageDialog(Context context, CharSequence message, String okText, @ColorRes int okColor,
                                                   String cancelText, final View.OnClickListener okListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_ok_cancel, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_dialog_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        View line = view.findViewById(R.id.v_dialog_button_line);

        tvMessage.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so getOkDialog(ctx, msg, null, l) and
        // getOkDialog(ctx, msg, "", l) both show 确定.
        tvOk.setText(TextUtils.isEmpty(okText) ? "确定" : okText);
        // 0 is never a valid resource id, so it stands for "no color given".
        if (okColor != 0) {
            tvOk.setTextColor(ContextCompat.getColor(context, okColor));
        }
        // Only null hides the button; an empty string leaves an empty but clickable cancel button
        // on screen.
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
        }

        // The dialog is created before the click listeners because both listeners capture it to
        // dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With a null okListener, the OK button only closes the dialog.
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Sizing happens after show(), once the window is on screen; the width becomes 80% of the
        // display.
        setupCenterWindow(context, dialog);
        return dialog;
    }

    /**
     * 底部弹出的选项列表，点击某项后先关闭再回调
     */
    public static AlertDialog getBottomListDialog(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_bottom_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_bottom_list);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_bottom_cancel);
        // Rows follow the array order, so the position passed to the listener is the index into
        // items.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_dialog_bottom_list, R.id.tv_dialog_bottom_item, items));

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show. Zero decor padding
            // together with MATCH_PARENT lets the content reach both screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.BottomSheetAnimation;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 选项为字符串资源 id
     */
    public static AlertDialog getBottomListDialog(Context context, int[] itemRes, AdapterView.OnItemClickListener listener) {
        // Strings are resolved once, in order, so a clicked position is also the index into
        // itemRes.
        String[] items = new String[itemRes.length];
        for (int i = 0; i < itemRes.length; i++) {
            items[i] = context.getString(itemRes[i]);
        }
        return getBottomListDialog(context, items, listener);
    }

    /**
     * 省市选择（未显示，由调用者 show）
     *
     * @param isScope 为 true 时在最前面加一项“不限”
     */
    public static BaseWheelDialog getCityDialog(Context context, List<DistrictDictionary> district, boolean isScope) {
        return new CityWheelDialog(context, district, isScope);
    }

    /**
     * 出生日期选择（未显示，由调用者 show）
     */
    public static BaseWheelDialog getDateDialog(Activity activity, int role) {
        // role is passed through unchanged; nothing here reads it.
        return new DateWheelDialog(activity, role);
    }

    /**
     * 输入支付密码并由服务端验证，通过后关闭对话框并回调输入的密码
     */
    public static AlertDialog ShowVertifyPayPasswordDialog(final Activity activity, final PayPasswordVertifyListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_pay_password, null);
        final PasswordInputView passwordView = (PasswordInputView) view.findViewById(R.id.piv_pay_password);
        final TextView tvTip = (TextView) view.findViewById(R.id.tv_pay_password_tip);
        View close = view.findViewById(R.id.tv_pay_password_close);

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        // Only outside touches are blocked; the close view and the back key can still end the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each completed entry starts exactly one server check.
        passwordView.setCompleteListener(new PasswordInputView.InputCompleteListener() {
            @Override
            public void onComplete(final String password) {
                // Disabling the input prevents a second entry while the request runs; both
                // callbacks re-enable it before anything else.
                passwordView.setEnabled(false);
                tvTip.setText("正在验证...");
                HttpRequestManager.vertifyPayPassword(password, new DataCallback() {
                    @Override
                    public void onSuccess(int id, String body) {
                        passwordView.setEnabled(true);
                        Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
                        });
                        // An unparseable body is handled like a network failure: the input is
                        // cleared, the tip is emptied and a toast is shown.
                        if (result == null) {
                            passwordView.clear();
                            tvTip.setText("");
                            ToastUtil.show(activity, "密码验证失败，请重试");
                        } else if (result.isOk()) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onVertifyPayPasswordSuccess(password);
                            }
                        } else {
                            // When the server rejects the password, the input is cleared for
                            // another try, and the tip shows the server's msg or a default text.
                            passwordView.clear();
                            tvTip.setText(TextUtils.isEmpty(result.msg) ? "支付密码错误，请重新输入" : result.msg);
                        }
                    }

                    @Override
                    public void onFailed(int id, Call call, Exception e) {
                        passwordView.setEnabled(true);
                        passwordView.clear();
                        tvTip.setText("");
                        ToastUtil.show(activity, "密码验证失败，请重试");
                    }
                });
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // The soft input mode is set before show() so the keyboard appears together with the
            // dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
        setupCenterWindow(activity, dialog);
        // Focus is requested after show(), so the keyboard's input goes straight to the password
        // view.
        passwordView.requestFocus();
        return dialog;
    }

    /**
     * Gives a dialog that is already shown a transparent background, a wrap-content height and a
     * width of 80% of the screen.
     */
    private static void setupCenterWindow(Context context, AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The cast truncates the width: 1080 px gives 864, and 1081 px gives 864.8, which
            // becomes 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
