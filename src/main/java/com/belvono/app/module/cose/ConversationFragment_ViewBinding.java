/*
 * Binds the layout's Toolbar into the fragment's mToolbar after the parent binding runs, and
 * clears it again on unbind.
 */
package com.belvono.app.module.cose;

import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment_ViewBinding;

public class ConversationFragment_ViewBinding<T extends ConversationFragment> extends BaseRefreshFragment_ViewBinding<T> {
  public ConversationFragment_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // ButterKnife fails here if the layout has no Toolbar with R.id.toolbar; the string names the
    // field in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mToolbar = null;
  }
}
