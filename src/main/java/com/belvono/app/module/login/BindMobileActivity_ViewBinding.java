/*
 * Fills BindMobileActivity's three input fields and its bind button by id from the source, and
 * routes button clicks to the activity's onClick. unbind clears those fields and detaches the
 * click listener after the base binding's own unbind has run.
 */
package com.belvono.app.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

// Generated code from Butter Knife. Do not modify!
public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View viewRbBindMobile;

  public BindMobileActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Required lookups throw when the id is missing from the layout or the view has the wrong
    // type, so the layout must contain all four ids.
    target.mLivPhone = finder.findRequiredViewAsType(source, R.id.liv_phone, "field 'mLivPhone'", LoginInputView.class);
    target.mLivVerify = finder.findRequiredViewAsType(source, R.id.liv_verify, "field 'mLivVerify'", LoginInputView.class);
    target.mLivPassword = finder.findRequiredViewAsType(source, R.id.liv_password, "field 'mLivPassword'", LoginInputView.class);
    View view = finder.findRequiredView(source, R.id.rb_bind_mobile, "field 'mRbBindMobile' and method 'onClick'");
    target.mRbBindMobile = finder.castView(view, R.id.rb_bind_mobile, "field 'mRbBindMobile'", RoundButton.class);
    // The button is kept in this field so that unbind can remove its click listener.
    viewRbBindMobile = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the clearing below does not depend on this.target
    // after super.unbind() has run.
    T target = this.target;
    super.unbind();

    target.mLivPhone = null;
    target.mLivVerify = null;
    target.mLivPassword = null;
    target.mRbBindMobile = null;

    // unbind must run only once, because viewRbBindMobile is null after it.
    viewRbBindMobile.setOnClickListener(null);
    viewRbBindMobile = null;
  }
}
