/*
 * Butter Knife view binding for LoginActivity. The constructor lets the base binding run, then
 * binds the phone and password input views as plain fields. It then binds six clickable views: the
 * forgot-password text, the login and register buttons, and three third-party login icons. Each
 * gets a debouncing listener that forwards to the activity's single onClick(View). The clickable
 * views are also held in this binding's own fields, because unbind must reach them to detach the
 * listeners after the activity's fields are nulled.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * There is one retained reference per clickable view. Each is set in the constructor and cleared
   * in unbind(), so adding a clickable view means adding a field, a listener and both clean-up
   * lines.
   */
  private View tvForgetPasswordView;
  private View rbLoginView;
  private View rbRegisterView;
  private View ivThirdLoginWechatView;
  private View ivThirdLoginQqView;
  private View ivThirdLoginSinaView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // The two input views take no clicks here, so they are bound as fields only and need no
    // retained view.
    target.mLivPhone = finder.findRequiredViewAsType(source, R.id.liv_phone, "field 'mLivPhone'", LoginInputView.class);
    target.mLivPassword = finder.findRequiredViewAsType(source, R.id.liv_password, "field 'mLivPassword'", LoginInputView.class);
    View view;
    // Binding follows the constructor's order. If any required id is absent, findRequiredView
    // throws and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    // Each listener captures the final target parameter, so the activity stays reachable from the
    // view until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_login, "field 'mRbLogin' and method 'onClick'");
    target.mRbLogin = finder.castView(view, R.id.rb_login, "field 'mRbLogin'", RoundButton.class);
    rbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_register, "field 'mRbRegister' and method 'onClick'");
    target.mRbRegister = finder.castView(view, R.id.rb_register, "field 'mRbRegister'", RoundButton.class);
    rbRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three third-party icons share the buttons' onClick. The view it receives is the only
    // thing that tells these icons apart from the other clickable views.
    view = finder.findRequiredView(source, R.id.iv_third_login_wechat, "field 'mIvThirdLoginWechat' and method 'onClick'");
    target.mIvThirdLoginWechat = finder.castView(view, R.id.iv_third_login_wechat, "field 'mIvThirdLoginWechat'", ImageView.class);
    ivThirdLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_third_login_qq, "field 'mIvThirdLoginQq' and method 'onClick'");
    target.mIvThirdLoginQq = finder.castView(view, R.id.iv_third_login_qq, "field 'mIvThirdLoginQq'", ImageView.class);
    ivThirdLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_third_login_sina, "field 'mIvThirdLoginSina' and method 'onClick'");
    target.mIvThirdLoginSina = finder.castView(view, R.id.iv_third_login_sina, "field 'mIvThirdLoginSina'", ImageView.class);
    ivThirdLoginSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Base unbinding runs first, then the eight activity fields are nulled, and the six listeners
   * are detached last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mLivPhone = null;
    target.mLivPassword = null;
    target.mTvForgetPassword = null;
    target.mRbLogin = null;
    target.mRbRegister = null;
    target.mIvThirdLoginWechat = null;
    target.mIvThirdLoginQq = null;
    target.mIvThirdLoginSina = null;

    // The retained views stay usable here because they are this binding's own fields, untouched by
    // the nulling of the activity's fields above.
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    rbLoginView.setOnClickListener(null);
    rbLoginView = null;
    rbRegisterView.setOnClickListener(null);
    rbRegisterView = null;
    ivThirdLoginWechatView.setOnClickListener(null);
    ivThirdLoginWechatView = null;
    ivThirdLoginQqView.setOnClickListener(null);
    ivThirdLoginQqView = null;
    ivThirdLoginSinaView.setOnClickListener(null);
    ivThirdLoginSinaView = null;
  }
}
