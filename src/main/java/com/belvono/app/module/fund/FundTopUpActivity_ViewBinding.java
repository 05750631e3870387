/*
 * Wires FundTopUpActivity's three views and the next-button click, and undoes this in unbind. The
 * constructor uses the required-view lookups, so an id missing from the source fails while
 * binding; unbind clears the fields and the button's listener.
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

public class FundTopUpActivity_ViewBinding<T extends FundTopUpActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener after the target's button field has been cleared.
   */
  private View mBtnNextView;

  public FundTopUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mEditTextInput = finder.findRequiredViewAsType(source, R.id.edittext_input, "field 'mEditTextInput'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", RoundButton.class);
    mBtnNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap does not start two
    // payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTopUpTipText = finder.findRequiredViewAsType(source, R.id.top_up_tip_text, "field 'mTopUpTipText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mEditTextInput = null;
    target.mBtnNext = null;
    target.mTopUpTipText = null;

    // Removing the listener drops the reference to target held by the anonymous click listener.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
