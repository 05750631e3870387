/*
 * Binds PayPasswordManagerActivity's three password buttons (set, modify and find). Each button is
 * cast into its RoundButton field and wired to the same target.onClick(View) through a debouncing
 * listener. The raw views are kept in fields so unbind() can detach the listeners after the typed
 * fields are nulled. The constructor and unbind() handle the same three views in the same order,
 * so a new button must be added to both.
 */
package com.belvono.app.module.fund;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class PayPasswordManagerActivity_ViewBinding<T extends PayPasswordManagerActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These hold the same objects as the target's button fields; they exist so the listeners can
   * still be reached after unbind() clears those fields.
   */
  private View btnSetPswView;
  private View btnModifyPswView;
  private View btnFindPswView;

  public PayPasswordManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The view is found once and reused for both the cast and the listener. A missing id or a
    // non-RoundButton view fails here, and the message names the field.
    view = finder.findRequiredView(source, R.id.btn_set_psw, "field 'mBtnSetPassword' and method 'onClick'");
    target.mBtnSetPassword = finder.castView(view, R.id.btn_set_psw, "field 'mBtnSetPassword'", RoundButton.class);
    btnSetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share this handler, which picks the action from the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_modify_psw, "field 'mBtnModifyPassword' and method 'onClick'");
    target.mBtnModifyPassword = finder.castView(view, R.id.btn_modify_psw, "field 'mBtnModifyPassword'", RoundButton.class);
    btnModifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_find_psw, "field 'mBtnFindPassword' and method 'onClick'");
    target.mBtnFindPassword = finder.castView(view, R.id.btn_find_psw, "field 'mBtnFindPassword'", RoundButton.class);
    btnFindPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken before super.unbind(), which may release the base class's reference.
    T target = this.target;
    super.unbind();

    target.mBtnSetPassword = null;
    target.mBtnModifyPassword = null;
    target.mBtnFindPassword = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the view no
    // longer holds the activity through them.
    btnSetPswView.setOnClickListener(null);
    btnSetPswView = null;
    btnModifyPswView.setOnClickListener(null);
    btnModifyPswView = null;
    btnFindPswView.setOnClickListener(null);
    btnFindPswView = null;
  }
}
