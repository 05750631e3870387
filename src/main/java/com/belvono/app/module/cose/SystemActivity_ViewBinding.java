/*
 * Binds the recycler view of a SystemActivity by id when the screen is bound. On unbind it sets
 * that field back to null, after the base binding's own unbind has run.
 */
package com.belvono.app.module.cose;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class SystemActivity_ViewBinding<T extends SystemActivity> extends BaseCompatActivity_ViewBinding<T> {
  public SystemActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
