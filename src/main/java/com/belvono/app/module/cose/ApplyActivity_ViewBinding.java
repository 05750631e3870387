/*
 * Assigns ApplyActivity's recyclerView from the layout after the base class's bindings run, and
 * nulls it again on unbind.
 */
package com.belvono.app.module.cose;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class ApplyActivity_ViewBinding<T extends ApplyActivity> extends BaseCompatActivity_ViewBinding<T> {
  public ApplyActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    // Read before super.unbind(), so the field can still be cleared whatever the base unbind does
    // to this.target.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
