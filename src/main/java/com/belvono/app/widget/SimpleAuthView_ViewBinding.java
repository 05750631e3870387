/*
 * Fills SimpleAuthView's four bound fields from source and clears them again in unbind. Every
 * lookup is required, so a missing id or a wrong view type makes the constructor throw. unbind may
 * run once; a second call throws IllegalStateException.
 */
package com.belvono.app.widget;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class SimpleAuthView_ViewBinding<T extends SimpleAuthView> implements Unbinder {
  protected T target;

  public SimpleAuthView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvAuthLabel = finder.findRequiredViewAsType(source, R.id.tv_auth_label, "field 'mTvAuthLabel'", TextView.class);
    target.mIvAuthAuthRight = finder.findRequiredViewAsType(source, R.id.iv_auth_right, "field 'mIvAuthAuthRight'", ImageView.class);
    // The divider lines are bound as plain View, so no cast is needed.
    target.mLine1 = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAuthLabel = null;
    target.mIvAuthAuthRight = null;
    target.mLine1 = null;
    target.mLine2 = null;

    this.target = null;
  }
}
