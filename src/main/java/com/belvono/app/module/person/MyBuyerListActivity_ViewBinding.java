/*
 * Finds MyBuyerListActivity's waiting and confirmed LineTextView tabs and stores them in the
 * activity's fields. Both tabs send their clicks to onViewClicked with the clicked view, which
 * picks the list to show. unbind() clears the fields, then removes the listeners through the views
 * saved here.
 */
package com.belvono.app.module.person;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LineTextView;

/**
 * Binds MyBuyerListActivity's views by id; every lookup is required.
 */
public class MyBuyerListActivity_ViewBinding<T extends MyBuyerListActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Saved separately from the activity's fields, so the listeners can be removed after those
   * fields are nulled.
   */
  private View viewwait_confirm_btn;
  private View viewconfirmed_btn;

  public MyBuyerListActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // If the layout lacks this id, the lookup fails with this description, which names the
    // expected field and method.
    view = finder.findRequiredView(source, R.id.wait_confirm_btn, "field 'mWaitConfirmBtn' and method 'onViewClicked'");
    target.mWaitConfirmBtn = finder.castView(view, R.id.wait_confirm_btn, "field 'mWaitConfirmBtn'", LineTextView.class);
    viewwait_confirm_btn = view;
    // The debouncing listener drops a click that follows another at once, so one quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmed_btn, "field 'mConfirmedBtn' and method 'onViewClicked'");
    target.mConfirmedBtn = finder.castView(view, R.id.confirmed_btn, "field 'mConfirmedBtn'", LineTextView.class);
    viewconfirmed_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the lines below can still null its
    // fields.
    T target = this.target;
    super.unbind();

    target.mWaitConfirmBtn = null;
    target.mConfirmedBtn = null;

    // Calling unbind() twice would reach these views after they were set to null, so it must run
    // only once.
    viewwait_confirm_btn.setOnClickListener(null);
    viewwait_confirm_btn = null;

    viewconfirmed_btn.setOnClickListener(null);
    viewconfirmed_btn = null;
  }
}
