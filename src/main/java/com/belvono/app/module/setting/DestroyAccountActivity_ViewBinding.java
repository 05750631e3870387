/*
 * Butter Knife binding for DestroyAccountActivity. The constructor fills three view fields and
 * attaches a debounced click listener that calls the activity's onClick. unbind nulls the fields
 * and detaches that listener from the view it was set on.
 */
package com.belvono.app.module.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.SimpleSettingsView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class DestroyAccountActivity_ViewBinding<T extends DestroyAccountActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Keeps the button view so that unbind can remove the listener from the same view it was
   * attached to.
   */
  private View rbDestroyView;

  public DestroyAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mSsvAgreeProtocol = finder.findRequiredViewAsType(source, R.id.ssv_agree_protocol, "field 'mSsvAgreeProtocol'", SimpleSettingsView.class);
    target.mEtSurePassword = finder.findRequiredViewAsType(source, R.id.et_sure_password, "field 'mEtSurePassword'", EditText.class);
    View view;
    // The view is fetched once as a plain View because it serves both the field and the click
    // handler. The description string names both for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.rb_destroy, "field 'mRbDestroy' and method 'onClick'");
    // castView checks that the view really is a RoundButton before assigning it.
    target.mRbDestroy = finder.castView(view, R.id.rb_destroy, "field 'mRbDestroy'", RoundButton.class);
    rbDestroyView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mSsvAgreeProtocol = null;
    target.mEtSurePassword = null;
    target.mRbDestroy = null;

    // The listener is removed before the reference is dropped, so the view no longer calls onClick
    // on a target whose fields are now null.
    rbDestroyView.setOnClickListener(null);
    rbDestroyView = null;
  }
}
