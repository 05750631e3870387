/*
 * Fills UserEmptyView's bound fields from the source views and forwards clicks on the button to
 * its onClick; unbind reverses all of it. A binding can be cleared only once, and a second unbind
 * throws.
 */
package com.belvono.app.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.widget.RoundButton;

public class UserEmptyView_ViewBinding<T extends UserEmptyView> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still reach the button to remove its click listener.
   */
  private View rbEmptyButtonView;

  public UserEmptyView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvEmptyTip = finder.findRequiredViewAsType(source, R.id.iv_empty_tip, "field 'mIvEmptyTip'", ImageView.class);
    target.mTvEmptyTip = finder.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvEmptyTip'", TextView.class);
    View view = finder.findRequiredView(source, R.id.rb_empty_button, "field 'mRbEmptyButton' and method 'onClick'");
    target.mRbEmptyButton = finder.castView(view, R.id.rb_empty_button, "field 'mRbEmptyButton'", RoundButton.class);
    rbEmptyButtonView = view;
    // The debouncing listener drops a click that follows another too quickly, so onClick is not
    // run twice for one tap.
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvEmptyTip = null;
    target.mTvEmptyTip = null;
    target.mRbEmptyButton = null;

    rbEmptyButtonView.setOnClickListener(null);
    rbEmptyButtonView = null;

    this.target = null;
  }
}
