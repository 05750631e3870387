/*
 * Assigns the dialog's title TextView and RecyclerView by id when ButterKnife binds the inflated
 * view; findRequiredViewAsType fails if either is missing. unbind clears both fields again.
 */
package com.belvono.app.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class SocialShareDialog_ViewBinding<T extends SocialShareDialog> implements Unbinder {
  protected T target;

  public SocialShareDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvDialogShareTitle = finder.findRequiredViewAsType(source, R.id.tv_dialog_share_title, "field 'mTvDialogShareTitle'", TextView.class);
    target.mRvDialogList = finder.findRequiredViewAsType(source, R.id.rv_dialog_list, "field 'mRvDialogList'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogShareTitle = null;
    target.mRvDialogList = null;

    this.target = null;
  }
}
