/*
 * Fills PayActivity's annotated view fields from the source and routes clicks on the pay button
 * and the fund, Alipay and WeChat rows to onClick through debouncing listeners. unbind reverses
 * this: it clears the fields and removes the four listeners, keeping private references to the
 * clickable views only for that step.
 */
package com.belvono.app.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class PayActivity_ViewBinding<T extends PayActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View btnPayView;
  private View fundLayoutView;
  private View alipayLayoutView;
  private View wechatLayoutView;

  public PayActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The superclass binds the base activity's views first.
    super(target, finder, source);

    target.mIvAlipay = finder.findRequiredViewAsType(source, R.id.iv_choose_alipay, "field 'mIvAlipay'", ImageView.class);
    target.mIvWechat = finder.findRequiredViewAsType(source, R.id.iv_choose_wechat, "field 'mIvWechat'", ImageView.class);
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every view
    // looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'", RoundButton.class);
    btnPayView = view;
    // The debouncing listener suppresses rapid repeated clicks, which keeps a quick double tap
    // from sending two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    view = finder.findRequiredView(source, R.id.fund_layout, "field 'mFundLayout' and method 'onClick'");
    target.mFundLayout = finder.castView(view, R.id.fund_layout, "field 'mFundLayout'", RelativeLayout.class);
    fundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvFund = finder.findRequiredViewAsType(source, R.id.iv_choose_fund, "field 'mIvFund'", ImageView.class);
    target.mFundLine = finder.findRequiredView(source, R.id.fund_line, "field 'mFundLine'");
    target.mFundPayText = finder.findRequiredViewAsType(source, R.id.fund_pay_text, "field 'mFundPayText'", TextView.class);
    target.mFundTipText = finder.findRequiredViewAsType(source, R.id.fund_tip, "field 'mFundTipText'", TextView.class);
    target.mFundIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mFundIcon'", ImageView.class);
    // The Alipay and WeChat rows have no field in the activity; they are looked up only to attach
    // click listeners.
    view = finder.findRequiredView(source, R.id.alipay_layout, "method 'onClick'");
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_layout, "method 'onClick'");
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    // Read into a local before calling super.unbind(), so clearing the fields below does not
    // depend on this.target after the superclass runs.
    T target = this.target;

    super.unbind();

    target.mIvAlipay = null;
    target.mIvWechat = null;
    target.mBtnPay = null;
    target.mTvAmount = null;
    target.mFundLayout = null;
    target.mIvFund = null;
    target.mFundLine = null;
    target.mFundPayText = null;
    target.mFundTipText = null;
    target.mFundIcon = null;

    // Removing the listeners stops clicks from reaching the activity once it is unbound.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    fundLayoutView.setOnClickListener(null);
    fundLayoutView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
  }
}
