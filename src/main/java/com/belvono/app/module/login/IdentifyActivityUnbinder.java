/*
 * Butter Knife-style binding for IdentifyActivity. The number and price text views are bound as
 * plain fields. The fee text, the identify button and the invite text are each bound and given a
 * debouncing listener that calls the activity's shared onClick with the clicked view. These three
 * clickable views are also kept here, so unbind can remove their listeners after the base class
 * unbinds and all five fields are nulled.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

/**
 * Binds IdentifyActivity's views by id; every lookup is required.
 */
public class IdentifyActivityUnbinder<T extends IdentifyActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These are retained clickable views, kept only so that unbind() can detach their listeners.
   */
  private View viewtv_identify_fee;
  private View viewrb_identify;
  private View viewtv_identify_invite;

  public IdentifyActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTvIdentifyNumber = finder.findRequiredViewAsType(source, R.id.tv_identify_number, "field 'mTvIdentifyNumber'", TextView.class);
    target.mTvIdentifyPrice = finder.findRequiredViewAsType(source, R.id.tv_identify_price, "field 'mTvIdentifyPrice'", TextView.class);
    View view;
    // The same view object feeds both the typed field and the listener, so the field and the
    // stored view refer to one widget.
    view = finder.findRequiredView(source, R.id.tv_identify_fee, "field 'mTvIdentifyFee' and method 'onClick'");
    target.mTvIdentifyFee = finder.castView(view, R.id.tv_identify_fee, "field 'mTvIdentifyFee'", TextView.class);
    viewtv_identify_fee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_identify, "field 'mRbIdentify' and method 'onClick'");
    target.mRbIdentify = finder.castView(view, R.id.rb_identify, "field 'mRbIdentify'", RoundButton.class);
    viewrb_identify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identify_invite, "field 'mTvIdentifyInvite' and method 'onClick'");
    target.mTvIdentifyInvite = finder.castView(view, R.id.tv_identify_invite, "field 'mTvIdentifyInvite'", TextView.class);
    viewtv_identify_invite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called once, after a completed constructor. Each stored view is dereferenced without a
   * check and set to null after its listener is removed.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTvIdentifyNumber = null;
    target.mTvIdentifyPrice = null;
    target.mTvIdentifyFee = null;
    target.mRbIdentify = null;
    target.mTvIdentifyInvite = null;

    viewtv_identify_fee.setOnClickListener(null);
    viewtv_identify_fee = null;

    viewrb_identify.setOnClickListener(null);
    viewrb_identify = null;

    viewtv_identify_invite.setOnClickListener(null);
    viewtv_identify_invite = null;
  }
}
