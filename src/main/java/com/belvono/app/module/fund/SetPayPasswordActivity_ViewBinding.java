/*
 * Runs the base binding, then looks up the tip text, password input and done button in the source
 * and assigns them to the target's fields. Done-button clicks go through a debouncing listener to
 * target.onClick, and unbind reverses all of this.
 */
package com.belvono.app.module.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.PasswordInputView;
import com.belvono.app.widget.RoundButton;

public class SetPayPasswordActivity_ViewBinding<T extends SetPayPasswordActivity>
        extends BaseCompatActivity_ViewBinding<T> {
    /**
     * Kept apart from target.mBtnDone so unbind can still detach the click listener after that
     * field is nulled.
     */
    private View mBtnDoneView;

    public SetPayPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mTvTip = finder.findRequiredViewAsType(source,
                R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mPasswordView = finder.findRequiredViewAsType(source,
                R.id.password_view, "field 'mPasswordView'", PasswordInputView.class);
        View view;
        view = finder.findRequiredView(source,
                R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
        target.mBtnDone = finder.castView(view,
                R.id.btn_done, "field 'mBtnDone'", RoundButton.class);
        mBtnDoneView = view;
        // The debouncing listener filters rapid repeated taps before they reach target.onClick, so
        // a quick double tap does not send the save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mTvTip = null;
        target.mPasswordView = null;
        target.mBtnDone = null;

        // Removing the listener drops its reference to the target, so the button no longer keeps
        // the activity reachable.
        mBtnDoneView.setOnClickListener(null);
        mBtnDoneView = null;
    }
}
