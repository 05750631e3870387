/*
 * After the base binding runs, binds LikeActivity's tab field to the R.id.tab SegmentTabLayout,
 * which findRequiredViewAsType requires to exist. Unbinding clears the field.
 */
package com.belvono.app.module.cose;

import butterknife.internal.Finder;

import com.flyco.tablayout.SegmentTabLayout;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class LikeActivity_ViewBinding<T extends LikeActivity> extends BaseCompatActivity_ViewBinding<T> {
  public LikeActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tab = finder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind, so its field can still be cleared
    // afterwards through that reference.
    T target = this.target;

    super.unbind();

    target.tab = null;
  }
}
