/*
 * Connects MyFundActivity's view fields and click handler to the inflated layout, on top of the
 * base activity binding. The constructor looks up each required view and assigns five fields.
 * Clicks on the withdraw and top-up buttons are routed to onClick(View) through debouncing
 * listeners. unbind reverses this by nulling the fields and detaching both listeners.
 */
package com.belvono.app.module.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class MyFundActivity_ViewBinding<T extends MyFundActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * The button views are kept here so unbind can still reach them after the target's fields are
   * nulled.
   */
  private View mBtnWithdrawView;

  private View mBtnTopUpView;

  public MyFundActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mTextViewMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTextViewMoney'", TextView.class);
    View view;
    // If the view is missing, this description appears in the error, naming the field and the
    // method that depend on it.
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onClick'");
    target.mBtnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", RoundButton.class);
    mBtnWithdrawView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_up, "field 'mBtnTopUp' and method 'onClick'");
    target.mBtnTopUp = finder.castView(view, R.id.btn_top_up, "field 'mBtnTopUp'", RoundButton.class);
    mBtnTopUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWithdrawTip = finder.findRequiredViewAsType(source, R.id.withdraw_tip, "field 'mWithdrawTip'", TextView.class);
    target.mContentText = finder.findRequiredViewAsType(source, R.id.text, "field 'mContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTextViewMoney = null;
    target.mBtnWithdraw = null;
    target.mBtnTopUp = null;
    target.mWithdrawTip = null;
    target.mContentText = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    mBtnWithdrawView.setOnClickListener(null);
    mBtnWithdrawView = null;
    mBtnTopUpView.setOnClickListener(null);
    mBtnTopUpView = null;
  }
}
