/*
 * Binds MapActivity's map view, two text views and image view from its layout, after the base
 * class binds its own views, and unbind sets those four fields back to null. It binds no click
 * handlers, so unlike the search screen's binding it keeps no extra view references. Each lookup
 * is required, so a missing id fails at bind time.
 */
package com.belvono.app.module.basic.location;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class MapActivity_ViewBinding<T extends MapActivity> extends BaseCompatActivity_ViewBinding<T> {
  public MapActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mMapView = finder.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    target.tvMaster = finder.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvSub = finder.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.ivMap = finder.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the four fields can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.mMapView = null;
    target.tvMaster = null;
    target.tvSub = null;
    target.ivMap = null;
  }
}
