/*
 * Butter Knife-style binding for StartActivity. The background and the two arrow images are bound
 * as plain fields. The register button, login button and stroll text get debouncing click
 * listeners that forward to the activity's onClick, but no activity fields, because only their
 * clicks are needed. Their views are kept here so unbind can detach the listeners after the base
 * class unbinds and the image fields are nulled.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

/**
 * Binds StartActivity's views by id; every lookup is required.
 */
public class StartActivityBinding<T extends StartActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View viewrb_register;
  private View viewrb_login;
  private View viewtv_stroll;

  public StartActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mBackgroundView = finder.findRequiredViewAsType(source, R.id.backgroundView, "field 'mBackgroundView'", ImageView.class);
    target.mIvLeftArrow = finder.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'mIvLeftArrow'", ImageView.class);
    target.mIvRightArrow = finder.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    View view;
    // The description names only the method because this view has no field. The view is still
    // required, so a layout without rb_register throws here.
    view = finder.findRequiredView(source, R.id.rb_register, "method 'onClick'");
    viewrb_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_login, "method 'onClick'");
    viewrb_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stroll, "method 'onClick'");
    viewtv_stroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mBackgroundView = null;
    target.mIvLeftArrow = null;
    target.mIvRightArrow = null;

    // These three views are reachable only through this binding, so clearing their listeners here
    // is what releases their hold on the activity.
    viewrb_register.setOnClickListener(null);
    viewrb_register = null;

    viewrb_login.setOnClickListener(null);
    viewrb_login = null;

    viewtv_stroll.setOnClickListener(null);
    viewtv_stroll = null;
  }
}
