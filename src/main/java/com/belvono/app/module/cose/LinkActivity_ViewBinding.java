/*
 * Finds the RecyclerView by id and type and assigns it to the activity's field; unbind nulls that
 * field after the base class unbinds.
 */
package com.belvono.app.module.cose;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class LinkActivity_ViewBinding<T extends LinkActivity> extends BaseCompatActivity_ViewBinding<T> {
  public LinkActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can still be cleared after super.unbind() runs.
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
