/*
 * Fills FoundPasswordActivity's phone, code and password inputs and its reset button by id, and
 * forwards reset clicks to onClick. unbind reverses this by clearing those fields and removing the
 * click listener once the base binding has unbound.
 */
package com.belvono.app.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.LoginInputView;
import com.belvono.app.widget.RoundButton;

// Generated code from Butter Knife. Do not modify!
public class FoundPasswordActivity_ViewBinding<T extends FoundPasswordActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View viewRbReset;

  public FoundPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // These required lookups throw if an id is absent or the view type does not match, so the
    // layout must contain all four ids.
    target.mLivPhone = finder.findRequiredViewAsType(source, R.id.liv_phone, "field 'mLivPhone'", LoginInputView.class);
    target.mLivVerify = finder.findRequiredViewAsType(source, R.id.liv_verify, "field 'mLivVerify'", LoginInputView.class);
    target.mLivPassword = finder.findRequiredViewAsType(source, R.id.liv_password, "field 'mLivPassword'", LoginInputView.class);
    View view = finder.findRequiredView(source, R.id.rb_reset, "field 'mRbReset' and method 'onClick'");
    target.mRbReset = finder.castView(view, R.id.rb_reset, "field 'mRbReset'", RoundButton.class);
    // The button is kept here only so that unbind can clear its listener.
    viewRbReset = view;
    // Clicks that arrive before the debouncing listener re-enables itself are dropped, so a double
    // tap triggers a single reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the target available for the clearing below, whatever super.unbind()
    // does to this.target.
    T target = this.target;
    super.unbind();

    target.mLivPhone = null;
    target.mLivVerify = null;
    target.mLivPassword = null;
    target.mRbReset = null;

    // After this line viewRbReset is null, so unbind must not be called a second time.
    viewRbReset.setOnClickListener(null);
    viewRbReset = null;
  }
}
