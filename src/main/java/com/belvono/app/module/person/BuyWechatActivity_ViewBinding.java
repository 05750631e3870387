/*
 * Finds BuyWechatActivity's avatar, nickname, price and root layout and stores them in the
 * activity's fields. Only the avatar gets a click listener. unbind() clears every field and
 * removes that listener.
 */
package com.belvono.app.module.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

/**
 * Binds BuyWechatActivity's views by id; every lookup is required.
 */
public class BuyWechatActivity_ViewBinding<T extends BuyWechatActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept so that unbind() can remove the avatar's listener after mIvAvatar has been cleared.
   */
  private View viewiv_avatar;

  public BuyWechatActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewiv_avatar = view;
    // The avatar click calls onViewClicked() with no argument, since this is the only clickable
    // view bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These three views only get looked up; if any id is missing from the layout, binding fails at
    // once instead of leaving a null field.
    target.mTvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mPrice = finder.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mActivityBuyWechat = finder.findRequiredViewAsType(source, R.id.activity_buy_wechat, "field 'mActivityBuyWechat'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local, so its fields can still be cleared after super.unbind().
    T target = this.target;
    super.unbind();

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mPrice = null;
    target.mActivityBuyWechat = null;

    viewiv_avatar.setOnClickListener(null);
    viewiv_avatar = null;
  }
}
