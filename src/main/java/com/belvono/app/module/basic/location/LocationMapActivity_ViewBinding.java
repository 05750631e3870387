/*
 * Fills LocationMapActivity's @BindView fields with views looked up in the source, and sends
 * clicks on the two toolbar texts and the search bar to its onClick. The superclass constructor
 * binds the base activity's views first. unbind undoes this: it nulls every field it set and
 * removes the three click listeners. That is why the clicked views are also kept in this object's
 * own fields.
 */
package com.belvono.app.module.basic.location;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class LocationMapActivity_ViewBinding<T extends LocationMapActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listener; the same applies to the next two fields.
   */
  private View mToolbarLeftTextView;

  private View mToolbarRightTextView;

  private View mSearchLayoutView;

  public LocationMapActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewLayout = finder.findRequiredViewAsType(source, R.id.recyclerView_layout, "field 'mRecyclerViewLayout'", LinearLayout.class);
    // The view is looked up once and then cast, because the same instance is stored in the field
    // and given the click listener.
    View view = finder.findRequiredView(source, R.id.toolbar_left_text, "field 'mToolbarLeftText' and method 'onClick'");
    target.mToolbarLeftText = finder.castView(view, R.id.toolbar_left_text, "field 'mToolbarLeftText'", TextView.class);
    mToolbarLeftTextView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap on Send produces
    // one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'mToolbarRightText' and method 'onClick'");
    target.mToolbarRightText = finder.castView(view, R.id.toolbar_right_text, "field 'mToolbarRightText'", TextView.class);
    mToolbarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title_view, "field 'mToolbarTitleView'", TextView.class);
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onClick'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
    mSearchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityLocationMap = finder.findRequiredViewAsType(source, R.id.activity_location_map, "field 'activityLocationMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The base fields are cleared first, then this class's own fields and listeners.
    super.unbind();

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mRecyclerViewLayout = null;
    target.mToolbarLeftText = null;
    target.mToolbarRightText = null;
    target.mToolbarTitleView = null;
    target.mSearchLayout = null;
    target.activityLocationMap = null;

    mToolbarLeftTextView.setOnClickListener(null);
    mToolbarLeftTextView = null;
    mToolbarRightTextView.setOnClickListener(null);
    mToolbarRightTextView = null;
    mSearchLayoutView.setOnClickListener(null);
    mSearchLayoutView = null;
  }
}
