/*
 * Connects NewMembershipActivity's fields to its layout and unhooks them again. The constructor
 * looks up each view in the source, casts it to the field's type and stores it on the target. It
 * sends clicks on the buy and get buttons to target.onClick(View) through debouncing listeners,
 * and it keeps the raw button views so unbind() can take those listeners off. unbind() nulls every
 * bound field, so the target must not touch them after that call.
 */
package com.belvono.app.module.fund;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.NoScrollGridView;
import com.belvono.app.widget.RoundButton;

/**
 * Binds NewMembershipActivity's views by id; every lookup is required.
 */
public class ActivityUnbinder<T extends NewMembershipActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * The raw views are kept because unbind() nulls the typed target fields before it removes the
   * listeners.
   */
  private View viewbtn_buy;
  private View viewrb_get;

  public ActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mPriceText = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceText'", TextView.class);
    // The view is found once and then cast, so the same object fills mBtnBuy and receives the
    // listener. The description string names the field and the method in the error raised when the
    // lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClick'");
    target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'", RoundButton.class);
    viewbtn_buy = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which tells them apart by the view passed in.
        target.onClick(p0);
      }
    });
    target.mGridView = finder.findRequiredViewAsType(source, R.id.grid, "field 'mGridView'", NoScrollGridView.class);
    view = finder.findRequiredView(source, R.id.rb_get, "field 'rbGet' and method 'onClick'");
    target.rbGet = finder.castView(view, R.id.rb_get, "field 'rbGet'", RoundButton.class);
    viewrb_get = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvGive = finder.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind() runs, so the clearing below does not depend on
    // what the base unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.mViewpager = null;
    target.mPriceText = null;
    target.mBtnBuy = null;
    target.mGridView = null;
    target.rbGet = null;
    target.tvBalance = null;
    target.tvGive = null;

    // The listener comes off the kept view, because mBtnBuy has already been set to null.
    viewbtn_buy.setOnClickListener(null);
    viewbtn_buy = null;

    viewrb_get.setOnClickListener(null);
    viewrb_get = null;
  }
}
