package com.belvono.app.module.login;

import android.app.Activity;
import android.app.Dialog;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.widget.LoginInputView;

import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** What a user does on the start screens: type, tap, get an SMS code, read the dialog, see the next screen. */
public abstract class LoginScreenTest extends AppTestBase {

    protected static void type(Activity a, int id, String text) {
        ((LoginInputView) a.findViewById(id)).setText(text);
    }

    /** Taps "获取验证码" and waits for the server's answer; returns the code the server sent. */
    static String sendCode(Activity a, String phone) {
        type(a, R.id.liv_phone, phone);
        a.findViewById(R.id.liv_phone).findViewById(R.id.liv_right_label).performClick();
        waitUntil(() -> "已发送".equals(getTextOfLatestToast()));
        return server.lastSmsCode(phone);
    }

    /** Waits for a message dialog with this text and returns it. */
    protected static Dialog dialog(String message) {
        return dialog(message::equals);
    }
}
