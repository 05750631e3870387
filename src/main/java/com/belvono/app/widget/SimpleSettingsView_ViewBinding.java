/*
 * Fills SimpleSettingsView's five bound fields from source and nulls them in unbind, with no
 * listeners involved. Each lookup is required, so a missing id, or a view that is not a TextView
 * or CheckBox where one is expected, makes the constructor throw.
 */
package com.belvono.app.widget;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class SimpleSettingsView_ViewBinding<T extends SimpleSettingsView> implements Unbinder {
  protected T target;

  public SimpleSettingsView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvSettingsLabel = finder.findRequiredViewAsType(source, R.id.tv_settings_label, "field 'mTvSettingsLabel'", TextView.class);
    target.mTvSettingsRight = finder.findRequiredViewAsType(source, R.id.tv_settings_right, "field 'mTvSettingsRight'", TextView.class);
    target.mStSettings = finder.findRequiredViewAsType(source, R.id.st_settings, "field 'mStSettings'", CheckBox.class);
    // line1 and line2 need no cast and may be any View.
    target.mLine1 = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so only one call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSettingsLabel = null;
    target.mTvSettingsRight = null;
    target.mStSettings = null;
    target.mLine1 = null;
    target.mLine2 = null;

    this.target = null;
  }
}
