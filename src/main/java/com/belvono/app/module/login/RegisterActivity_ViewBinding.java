/*
 * Fills RegisterActivity's @BindView fields from the layout and wires the register button to the
 * activity's onClick; unbind reverses both steps. Every lookup is a required one, and the quoted
 * description names the field in the failure message.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View mRbRegisterView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mLivPhone = finder.findRequiredViewAsType(source, R.id.liv_phone, "field 'mLivPhone'", LoginInputView.class);
    target.mLivVerify = finder.findRequiredViewAsType(source, R.id.liv_verify, "field 'mLivVerify'", LoginInputView.class);
    target.mLivPassword = finder.findRequiredViewAsType(source, R.id.liv_password, "field 'mLivPassword'", LoginInputView.class);
    target.mLivInviteCode = finder.findRequiredViewAsType(source, R.id.liv_invite_code, "field 'mLivInviteCode'", LoginInputView.class);
    View view;
    // The register button is looked up once, used for both the field and the click listener, and
    // kept in mRbRegisterView so unbind can detach the listener.
    view = finder.findRequiredView(source, R.id.rb_register, "field 'mRbRegister' and method 'onClick'");
    target.mRbRegister = finder.castView(view, R.id.rb_register, "field 'mRbRegister'", RoundButton.class);
    mRbRegisterView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of clicks
    // does not fire several register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mProtocolView = finder.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocolView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind(), so the fields below can still be cleared through
    // the local reference.
    T target = this.target;
    super.unbind();

    target.mLivPhone = null;
    target.mLivVerify = null;
    target.mLivPassword = null;
    target.mLivInviteCode = null;
    target.mRbRegister = null;
    target.mProtocolView = null;

    // Clearing the listener stops the button from holding a reference back to the activity after
    // unbinding.
    mRbRegisterView.setOnClickListener(null);
    mRbRegisterView = null;
  }
}
