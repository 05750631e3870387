/*
 * Binds RechargeGoldActivity's balance, list and clause views and its recharge and get buttons.
 * Both buttons are cast to RoundButton and wired to target.onClick(View) through debouncing
 * listeners, and their raw views are kept for unbind(). unbind() nulls all six target fields and
 * then removes the two listeners, so the activity must not read these fields after it.
 */
package com.belvono.app.module.fund;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

/**
 * Binds RechargeGoldActivity's views by id; every lookup is required.
 */
public class RechargeGoldActivityBinding<T extends RechargeGoldActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * The raw button views are kept because the typed target fields are nulled before the listeners
   * are removed.
   */
  private View viewrb_recharge;
  private View viewrb_get;

  public RechargeGoldActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // A single lookup serves both the field and the listener; the description names both in the
    // error raised when the lookup fails.
    view = finder.findRequiredView(source, R.id.rb_recharge, "field 'rbRecharge' and method 'onClick'");
    target.rbRecharge = finder.castView(view, R.id.rb_recharge, "field 'rbRecharge'", RoundButton.class);
    viewrb_recharge = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // recharges.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The shared onClick tells recharge and get apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_get, "field 'rbGet' and method 'onClick'");
    target.rbGet = finder.castView(view, R.id.rb_get, "field 'rbGet'", RoundButton.class);
    viewrb_get = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no click handling use findRequiredViewAsType, which looks up and casts in
    // one step.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvUse = finder.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.tvClause = finder.findRequiredViewAsType(source, R.id.tv_clause, "field 'tvClause'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the field clearing works on the
    // same object.
    T target = this.target;
    super.unbind();

    target.tvBalance = null;
    target.rbRecharge = null;
    target.rbGet = null;
    target.recyclerView = null;
    target.tvUse = null;
    target.tvClause = null;

    // The listeners come off the kept views, since rbRecharge and rbGet are already null.
    viewrb_recharge.setOnClickListener(null);
    viewrb_recharge = null;

    viewrb_get.setOnClickListener(null);
    viewrb_get = null;
  }
}
