/*
 * Finds the old, new and confirmation password inputs and the reset button, and assigns them into
 * ModifyPasswordActivity's fields after the base binding has run. Reset clicks reach the
 * activity's onClick through a DebouncingOnClickListener, which ignores clicks that follow each
 * other too quickly. unbind undoes this: it nulls the four fields and removes the listener.
 */
package com.belvono.app.module.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> extends BaseCompatActivity_ViewBinding<T> {
    /**
     * The reset button view is held here only so unbind can clear its listener after the target's
     * field is nulled.
     */
    private View rbResetView;

    public ModifyPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mLivOldPassword = finder.findRequiredViewAsType(source, R.id.liv_old_password, "field 'mLivOldPassword'", LoginInputView.class);
        target.mLivNewPassword = finder.findRequiredViewAsType(source, R.id.liv_new_password, "field 'mLivNewPassword'", LoginInputView.class);
        target.mLivSurePassword = finder.findRequiredViewAsType(source, R.id.liv_sure_password, "field 'mLivSurePassword'", LoginInputView.class);
        View view;
        // A single required lookup is used both for the mRbReset field and for the click handler,
        // so a missing view fails binding right here.
        view = finder.findRequiredView(source, R.id.rb_reset, "field 'mRbReset' and method 'onClick'");
        target.mRbReset = finder.castView(view, R.id.rb_reset, "field 'mRbReset'", RoundButton.class);
        rbResetView = view;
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
        // The base class's views are released first, then the fields this subclass set.
        super.unbind();

        target.mLivOldPassword = null;
        target.mLivNewPassword = null;
        target.mLivSurePassword = null;
        target.mRbReset = null;

        rbResetView.setOnClickListener(null);
        rbResetView = null;
    }
}
