/*
 * Binds the withdraw screen's views onto a WithdrawActivity. The constructor finds each required
 * view by id, casts it into the target's field, and sends clicks on the account field, the amount
 * field and the withdraw button to the target's one onClick method. Those three clickable views
 * are also kept here so that unbind can detach their listeners. unbind first runs the superclass
 * unbind, then nulls the target's five bound fields, then clears the kept views. It relies on the
 * constructor having set all three.
 */
package com.belvono.app.module.fund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove this view's click listener after the target's field has been
   * nulled.
   */
  private View mEdittextAccountView;

  private View mEdittextAmountView;

  private View mBtnWithdrawView;

  public WithdrawActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and the method for that error message.
    view = finder.findRequiredView(source, R.id.edittext_account, "field 'mEdittextAccount' and method 'onClick'");
    target.mEdittextAccount = finder.castView(view, R.id.edittext_account, "field 'mEdittextAccount'", TextView.class);
    mEdittextAccountView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edittext_amount, "field 'mEdittextAmount' and method 'onClick'");
    target.mEdittextAmount = finder.castView(view, R.id.edittext_amount, "field 'mEdittextAmount'", EditText.class);
    mEdittextAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two labels take no click listener, so no view is kept for them and unbind only nulls
    // their fields.
    target.mTvAmount = finder.findRequiredViewAsType(source, R.id.tv_account_amount, "field 'mTvAmount'", TextView.class);
    target.mTvServiceFee = finder.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'mTvServiceFee'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'onClick'");
    target.mBtnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", RoundButton.class);
    mBtnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the field clears below use this reference whatever
    // the superclass does to its own state.
    T target = this.target;

    super.unbind();
    target.mEdittextAccount = null;
    target.mEdittextAmount = null;
    target.mTvAmount = null;
    target.mTvServiceFee = null;
    target.mBtnWithdraw = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity
    // through target.
    mEdittextAccountView.setOnClickListener(null);
    mEdittextAccountView = null;
    mEdittextAmountView.setOnClickListener(null);
    mEdittextAmountView = null;
    mBtnWithdrawView.setOnClickListener(null);
    mBtnWithdrawView = null;
  }
}
