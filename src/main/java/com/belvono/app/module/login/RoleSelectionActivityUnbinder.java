/*
 * Butter Knife-style binding for RoleSelectionActivity with four clickable views and no plain
 * fields: two stroke-circle role choices, the commit button and the close button. Each is found by
 * id, cast into the activity's field, and given a debouncing listener that calls the activity's
 * onClick with the clicked view. The views are also kept here, so unbind can detach the listeners
 * once the base class has unbound and the activity's fields are nulled.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.StrokeCircleButton;

/**
 * Binds RoleSelectionActivity's views by id; every lookup is required.
 */
public class RoleSelectionActivityUnbinder<T extends RoleSelectionActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These retained views, one per clickable widget, are used only to clear listeners in unbind().
   */
  private View viewscb_support;
  private View viewscb_require;
  private View viewrb_commit;
  private View viewib_close;

  public RoleSelectionActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.scb_support, "field 'mScbSupport' and method 'onClick'");
    target.mScbSupport = finder.castView(view, R.id.scb_support, "field 'mScbSupport'", StrokeCircleButton.class);
    viewscb_support = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scb_require, "field 'mScbRequire' and method 'onClick'");
    target.mScbRequire = finder.castView(view, R.id.scb_require, "field 'mScbRequire'", StrokeCircleButton.class);
    viewscb_require = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id rb_commit is stored in mCommitButton, not in a field named after the id, so renaming
    // either side must keep this pair in step.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'mCommitButton' and method 'onClick'");
    target.mCommitButton = finder.castView(view, R.id.rb_commit, "field 'mCommitButton'", RoundButton.class);
    viewrb_commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_close, "field 'mIbClose' and method 'onClick'");
    target.mIbClose = finder.castView(view, R.id.ib_close, "field 'mIbClose'", ImageButton.class);
    viewib_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The activity fields are nulled in a different order than they were bound. Each assignment is
    // independent, so the order has no effect.
    super.unbind();

    target.mScbSupport = null;
    target.mIbClose = null;
    target.mScbRequire = null;
    target.mCommitButton = null;

    // Listeners are removed last, so after unbind no view keeps the activity reachable through a
    // listener.
    viewscb_support.setOnClickListener(null);
    viewscb_support = null;

    viewscb_require.setOnClickListener(null);
    viewscb_require = null;

    viewrb_commit.setOnClickListener(null);
    viewrb_commit = null;

    viewib_close.setOnClickListener(null);
    viewib_close = null;
  }
}
