/*
 * Looks up the activity's two text fields and done button in the source view and assigns them to
 * its fields. It then routes done-button taps to onClick through a debouncing listener, which
 * drops rapid repeat taps. The findRequired calls fail when an id is missing from the layout, and
 * their description strings name the field in that error. unbind clears the fields and the click
 * listener.
 */
package com.belvono.app.module.person;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class AddAlipayAcountActivity_ViewBinding<T extends AddAlipayAcountActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View btnDoneView;

  public AddAlipayAcountActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mEdittextName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'mEdittextName'", EditText.class);
    target.mEdittextAlipayAccount = finder.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'mEdittextAlipayAccount'", EditText.class);
    View view = finder.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = finder.castView(view, R.id.btn_done, "field 'mBtnDone'", RoundButton.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields are still cleared on this target after super.unbind runs.
    T target = this.target;
    super.unbind();

    target.mEdittextName = null;
    target.mEdittextAlipayAccount = null;
    target.mBtnDone = null;

    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
