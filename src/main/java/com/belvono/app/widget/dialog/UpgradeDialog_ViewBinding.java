/*
 * Assigns the six bound views of an UpgradeDialog by id, and any missing view makes the finder
 * fail. line1 is fetched with findRequiredView as a plain View because its field needs no cast.
 * unbind nulls each field and then target, so a second call throws IllegalStateException instead
 * of passing silently.
 */
package com.belvono.app.widget.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class UpgradeDialog_ViewBinding<T extends UpgradeDialog> implements Unbinder {
  protected T target;

  public UpgradeDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvUpdateTitle = finder.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvUpdateTitle'", TextView.class);
    target.mTvUpdateContent = finder.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mTvUpdateContent'", TextView.class);
    target.mCbUpdateIgnore = finder.findRequiredViewAsType(source, R.id.cb_update_ignore, "field 'mCbUpdateIgnore'", CheckBox.class);
    target.mOk = finder.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
    target.mLine1 = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mCancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
  }

  /**
   * Clearing target at the end is what lets a repeated unbind be detected by the null check.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUpdateTitle = null;
    target.mTvUpdateContent = null;
    target.mCbUpdateIgnore = null;
    target.mOk = null;
    target.mLine1 = null;
    target.mCancel = null;

    this.target = null;
  }
}
