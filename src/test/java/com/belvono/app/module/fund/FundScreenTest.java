package com.belvono.app.module.fund;

import android.app.Activity;
import android.app.Dialog;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.PasswordInputView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the money screens: open the next screen, tap, read a dialog, type a pay password. */
public abstract class FundScreenTest extends AppTestBase {

    /** The Me tab's buttons start the money screens from an activity. */
    static Activity meTab() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for a shown dialog whose message contains this text and returns it. */
    static Dialog dialog(String text) {
        return dialog(message -> message.contains(text));
    }

    /** Types the password into the pay-password dialog on screen and returns the dialog. */
    static Dialog typePayPassword(String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((PasswordInputView) d.findViewById(R.id.piv_pay_password)).setText(password);
        return d;
    }

    /** Tops the logged-in account up by Alipay, paid as Alipay's notice to the server would pay it. */
    static void topUp(int cents) {
        call(cb -> HttpRequestManager.topUpFund(cents, 1, cb));
        server.markPaid(server.unpaidPayNos(ProfileStorageUtil.getAccountId()).get(0));
    }

    static void setPayPassword(String password) {
        call(cb -> HttpRequestManager.setPayPassword(password, cb));
    }
}
