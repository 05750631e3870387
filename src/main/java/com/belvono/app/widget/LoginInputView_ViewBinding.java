/*
 * Fills LoginInputView's four view fields by resource id and wires the right label's click to its
 * onClick method; unbind reverses both. Each lookup is required, so the finder fails when an id is
 * missing from the inflated layout. The target and the label view are kept so that unbind can null
 * the fields and detach the click listener. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.belvono.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class LoginInputView_ViewBinding<T extends LoginInputView> implements Unbinder {
  protected T target;

  private View mLivRightLabelView;

  public LoginInputView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtLivContent = finder.findRequiredViewAsType(source, R.id.et_liv_content, "field 'mEtLivContent'", EditText.class);
    // The same view serves both the field and the click binding, so it is looked up once and then
    // cast separately.
    view = finder.findRequiredView(source, R.id.liv_right_label, "field 'mLivRightLabel' and method 'onClick'");
    target.mLivRightLabel = finder.castView(view, R.id.liv_right_label, "field 'mLivRightLabel'", TextView.class);
    mLivRightLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLivLine = finder.findRequiredView(source, R.id.liv_line, "field 'mLivLine'");
    target.mClearView = finder.findRequiredView(source, R.id.ib_clear, "field 'mClearView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLivContent = null;
    target.mLivRightLabel = null;
    target.mLivLine = null;
    target.mClearView = null;

    mLivRightLabelView.setOnClickListener(null);
    mLivRightLabelView = null;

    this.target = null;
  }
}
