/*
 * Runs the base binding, then assigns the phone and code LoginInputViews and the done button to
 * VertifyPhoneActivity's fields. Done-button clicks go through a debouncing listener to
 * target.onClick, and unbind nulls the fields and detaches that listener.
 */
package com.belvono.app.module.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

public class VertifyPhoneActivity_ViewBinding<T extends VertifyPhoneActivity>
        extends BaseCompatActivity_ViewBinding<T> {
    /**
     * Holds the button view apart from target.mBtnDone so unbind can still remove its listener.
     */
    private View mBtnDoneView;

    public VertifyPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mEditPhone = finder.findRequiredViewAsType(source,
                R.id.edittext_phone, "field 'mEditPhone'", LoginInputView.class);
        target.mEditCode = finder.findRequiredViewAsType(source,
                R.id.edittext_code, "field 'mEditCode'", LoginInputView.class);
        View view;
        view = finder.findRequiredView(source,
                R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
        target.mBtnDone = finder.castView(view,
                R.id.btn_done, "field 'mBtnDone'", RoundButton.class);
        mBtnDoneView = view;
        // The debouncing listener keeps a quick double tap from calling onClick twice and starting
        // two verify requests.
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

        target.mEditPhone = null;
        target.mEditCode = null;
        target.mBtnDone = null;

        mBtnDoneView.setOnClickListener(null);
        mBtnDoneView = null;
    }
}
