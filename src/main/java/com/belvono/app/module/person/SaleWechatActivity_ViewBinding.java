/*
 * Finds SaleWechatActivity's confirm and take-off-shelf buttons, its WeChat and price input fields
 * and its price label, and stores them all in the activity's fields. Both buttons send their
 * clicks to onViewClicked with the clicked view, which must tell confirming from taking the number
 * off the shelf. unbind() clears all five fields, then removes both listeners through the views
 * saved here.
 */
package com.belvono.app.module.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

/**
 * Binds SaleWechatActivity's views by id; every lookup is required.
 */
public class SaleWechatActivity_ViewBinding<T extends SaleWechatActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * The two buttons are kept so that unbind() can remove their listeners after the matching fields
   * have been nulled.
   */
  private View viewconfirm_btn;
  private View viewoff_shelve_btn;

  public SaleWechatActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // If the layout lacks this id, binding fails with this description, which names the field and
    // the click method.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", RoundButton.class);
    viewconfirm_btn = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields and the price label only get looked up, with no listener. Their text is
    // read or set by the activity itself.
    target.mEtWechat = finder.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    target.mPrice = finder.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mEtPrice = finder.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    view = finder.findRequiredView(source, R.id.off_shelve_btn, "field 'mOffShelveBtn' and method 'onViewClicked'");
    target.mOffShelveBtn = finder.castView(view, R.id.off_shelve_btn, "field 'mOffShelveBtn'", RoundButton.class);
    viewoff_shelve_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local across super.unbind(), so its fields can still be nulled
    // below.
    T target = this.target;
    super.unbind();

    target.mConfirmBtn = null;
    target.mEtWechat = null;
    target.mPrice = null;
    target.mEtPrice = null;
    target.mOffShelveBtn = null;

    // unbind() must run only once, because a second call would find these saved buttons already
    // null.
    viewconfirm_btn.setOnClickListener(null);
    viewconfirm_btn = null;

    viewoff_shelve_btn.setOnClickListener(null);
    viewoff_shelve_btn = null;
  }
}
