/*
 * Connects the fragment's chat and favourite containers for ButterKnife. The constructor finds
 * each required view, casts it into the matching fragment field and routes its clicks through a
 * debouncing listener to onClick(). unbind() undoes each step.
 */
package com.belvono.app.module.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment_ViewBinding;

public class RequireHomePageFragment_ViewBinding<T extends RequireHomePageFragment> extends BaseRefreshFragment_ViewBinding<T> {
  private View mFlChatView;

  private View mFlCollectView;

  public RequireHomePageFragment_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails with this description if the layout has no view with the id.
    view = finder.findRequiredView(source, R.id.fl_chat, "field 'mViewChat' and method 'onClick'");
    target.mViewChat = finder.castView(view, R.id.fl_chat, "field 'mViewChat'", ViewGroup.class);
    mFlChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_collect, "field 'mViewCollect' and method 'onClick'");
    target.mViewCollect = finder.castView(view, R.id.fl_collect, "field 'mViewCollect'", ViewGroup.class);
    mFlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes the target before super.unbind() so the fields below can still be cleared.
    T target = this.target;
    super.unbind();

    target.mViewChat = null;
    target.mViewCollect = null;

    // Removes the listeners and drops the view references so the views no longer point back to the
    // fragment.
    mFlChatView.setOnClickListener(null);
    mFlChatView = null;
    mFlCollectView.setOnClickListener(null);
    mFlCollectView = null;
  }
}
