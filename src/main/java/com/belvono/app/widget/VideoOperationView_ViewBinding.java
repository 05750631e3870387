/*
 * ButterKnife binding for VideoOperationView: it sets three TextView fields by id and sends clicks
 * on againView and saveView to target.onClick through debouncing listeners. The two clickable
 * views are kept so unbind can remove their listeners; unbind clears the fields and throws if
 * called twice.
 */
package com.belvono.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;

/**
 * Binds VideoOperationView's views by id; every lookup is required.
 */
public class VideoOperationView_ViewBinding<T extends VideoOperationView> implements Unbinder {
  protected T target;

  private View viewagainView;
  private View viewsaveView;

  public VideoOperationView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.againView, "field 'mAgainView' and method 'onClick'");
    target.mAgainView = finder.castView(view, R.id.againView, "field 'mAgainView'", TextView.class);
    viewagainView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecorderView = finder.findRequiredViewAsType(source, R.id.recorderView, "field 'mRecorderView'", TextView.class);
    view = finder.findRequiredView(source, R.id.saveView, "field 'mSaveView' and method 'onClick'");
    target.mSaveView = finder.castView(view, R.id.saveView, "field 'mSaveView'", TextView.class);
    viewsaveView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAgainView = null;
    target.mRecorderView = null;
    target.mSaveView = null;

    // Listeners are removed so the views no longer hold the target through these anonymous
    // classes.
    viewagainView.setOnClickListener(null);
    viewagainView = null;

    viewsaveView.setOnClickListener(null);
    viewsaveView = null;

    this.target = null;
  }
}
