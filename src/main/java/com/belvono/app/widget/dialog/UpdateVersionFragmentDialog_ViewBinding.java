package com.belvono.app.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

/**
 * Binds UpdateVersionFragmentDialog's views by id; every lookup is required.
 */
public class UpdateVersionFragmentDialog_ViewBinding<T extends UpdateVersionFragmentDialog> implements Unbinder {
  protected T target;

  public UpdateVersionFragmentDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvUpdateTitle = finder.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvUpdateTitle'", TextView.class);
    target.mTvUpdateContent = finder.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mTvUpdateContent'", TextView.class);
    target.mCbUpdateIgnore = finder.findRequiredViewAsType(source, R.id.cb_update_ignore, "field 'mCbUpdateIgnore'", CheckBox.class);
    target.mLine1 = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mCancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mOk = finder.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUpdateTitle = null;
    target.mTvUpdateContent = null;
    target.mCbUpdateIgnore = null;
    target.mLine1 = null;
    target.mCancel = null;
    target.mOk = null;

    this.target = null;
  }
}
