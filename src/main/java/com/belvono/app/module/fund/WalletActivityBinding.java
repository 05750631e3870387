/*
 * Binds WalletActivity's gold, withdrawal, tip and clause text views and its recharge and withdraw
 * buttons. The two buttons are cast to RoundButton and their clicks go through debouncing
 * listeners to target.onClick(View). The raw button views are kept in fields so unbind() can still
 * remove the listeners after it has nulled the target's typed fields. The constructor and unbind()
 * have to list the same views.
 */
package com.belvono.app.module.fund;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

/**
 * Binds WalletActivity's views by id; every lookup is required.
 */
public class WalletActivityBinding<T extends WalletActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These are the same objects as rbRecharge and rbWithdraw, kept separately so that unbind() can
   * reach them after those fields are nulled.
   */
  private View viewrb_recharge;
  private View viewrb_withdraw;

  public WalletActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Text views are found and cast in one step; a missing id or a wrong view type stops binding
    // with the field named in the error.
    target.tvGold = finder.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvWithdraw = finder.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvWithdrawTip = finder.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
    // A button is looked up once so the cast field and the click listener refer to the same view.
    view = finder.findRequiredView(source, R.id.rb_recharge, "field 'rbRecharge' and method 'onClick'");
    target.rbRecharge = finder.castView(view, R.id.rb_recharge, "field 'rbRecharge'", RoundButton.class);
    viewrb_recharge = view;
    // Debouncing drops a second tap that comes too soon, so a withdrawal is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share the activity's onClick, which branches on the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_withdraw, "field 'rbWithdraw' and method 'onClick'");
    target.rbWithdraw = finder.castView(view, R.id.rb_withdraw, "field 'rbWithdraw'", RoundButton.class);
    viewrb_withdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUse = finder.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.tvClause = finder.findRequiredViewAsType(source, R.id.tv_clause, "field 'tvClause'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target usable for the clearing below, whatever super.unbind() does
    // to this.target.
    T target = this.target;
    super.unbind();

    target.tvGold = null;
    target.tvWithdraw = null;
    target.tvWithdrawTip = null;
    target.rbRecharge = null;
    target.rbWithdraw = null;
    target.tvUse = null;
    target.tvClause = null;

    // The kept views are used here because the target's button fields were nulled above.
    viewrb_recharge.setOnClickListener(null);
    viewrb_recharge = null;

    viewrb_withdraw.setOnClickListener(null);
    viewrb_withdraw = null;
  }
}
