/*
 * Binds the three buttons of RoleChoiceActivity and routes clicks on each one to the single
 * onClick(View), which switches on the view id. The constructor keeps each button in a private
 * field so that unbind can remove its listener after clearing the activity's fields.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.StrokeCircleButton;

public class RoleChoiceActivity_ViewBinding<T extends RoleChoiceActivity> extends BaseCompatActivity_ViewBinding<T> {
  private View mScbSupportView;

  private View mScbRequireView;

  private View mIbCloseView;

  public RoleChoiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Each button goes through the same steps: a required lookup, a cast into the field, storing
    // the view, then a debouncing listener. The listener passes the clicked view on so onClick can
    // tell the buttons apart.
    view = finder.findRequiredView(source, R.id.scb_support, "field 'mScbSupport' and method 'onClick'");
    target.mScbSupport = finder.castView(view, R.id.scb_support, "field 'mScbSupport'", StrokeCircleButton.class);
    mScbSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scb_require, "field 'mScbRequire' and method 'onClick'");
    target.mScbRequire = finder.castView(view, R.id.scb_require, "field 'mScbRequire'", StrokeCircleButton.class);
    mScbRequireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_close, "field 'mIbClose' and method 'onClick'");
    target.mIbClose = finder.castView(view, R.id.ib_close, "field 'mIbClose'", ImageButton.class);
    mIbCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind(), so the activity's fields can still be nulled through this
    // local reference.
    T target = this.target;
    super.unbind();

    target.mScbSupport = null;
    target.mScbRequire = null;
    target.mIbClose = null;

    // Removing each listener drops that listener's reference to the activity.
    mScbSupportView.setOnClickListener(null);
    mScbSupportView = null;
    mScbRequireView.setOnClickListener(null);
    mScbRequireView = null;
    mIbCloseView.setOnClickListener(null);
    mIbCloseView = null;
  }
}
