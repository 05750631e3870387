/*
 * Assigns RequestNotifyActivity's six annotated fields by looking up each required id in the
 * source and casting it to the field's type. No click listeners are attached, so unbinding only
 * needs to null the fields.
 */
package com.belvono.app.module.cose;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class RequestNotifyActivity_ViewBinding<T extends RequestNotifyActivity> extends BaseCompatActivity_ViewBinding<T> {
  public RequestNotifyActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // Each lookup fails with the given field description if the id is absent or the view has a
    // different type.
    target.toolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title_view, "field 'toolbarTitleView'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.riUserhead = finder.findRequiredViewAsType(source, R.id.ri_userhead, "field 'riUserhead'", RoundedImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPrivate = finder.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.rbAgree = finder.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RoundButton.class);
  }

  /**
   * Nulls each field assigned in the constructor after the base class unbinds.
   */
  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.toolbarTitleView = null;
    target.tvDate = null;
    target.riUserhead = null;
    target.tvNickname = null;
    target.tvPrivate = null;
    target.rbAgree = null;
  }
}
