/*
 * Connects LocationSearchActivity's annotated fields and click handler to views in its layout,
 * after the base class binds its own views. The clear icon, the search button and the empty area
 * each get a listener that forwards to target.onClick, so one switch in the activity handles all
 * three. References to those three views are kept so unbind can detach the listeners, and unbind
 * also nulls every field it set. Required lookups fail at bind time if an id is absent from the
 * layout.
 */
package com.belvono.app.module.basic.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class LocationSearchActivity_ViewBinding<T extends LocationSearchActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the listeners; empty_view has no field on the activity, so
   * these references are the only handle on it.
   */
  private View deleteView;
  private View searchBtnView;
  private View emptyView;

  public LocationSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mEditText = finder.findRequiredViewAsType(source, R.id.search, "field 'mEditText'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.delete, "field 'mClearBtn' and method 'onClick'");
    target.mClearBtn = finder.castView(view, R.id.delete, "field 'mClearBtn'", ImageView.class);
    deleteView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot
    // run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = finder.findRequiredViewAsType(source, R.id.activity_location_search, "field 'mContentView'", RelativeLayout.class);
    // Bound for its click only; the activity has no field for this view.
    view = finder.findRequiredView(source, R.id.empty_view, "method 'onClick'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so clearing the fields below does not rely on
    // this.target afterwards.
    T target = this.target;

    super.unbind();

    target.mEditText = null;
    target.mClearBtn = null;
    target.mSearchBtn = null;
    target.mRecyclerView = null;
    target.mContentView = null;
    // Listeners are removed so the views no longer hold the activity through target.onClick.
    deleteView.setOnClickListener(null);
    deleteView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
