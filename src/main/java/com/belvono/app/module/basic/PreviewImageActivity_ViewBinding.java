/*
 * Binds the activity's ViewPager from R.id.viewpager after the base bindings and clears it on
 * unbind. findRequiredViewAsType fails if the layout lacks that view.
 */
package com.belvono.app.module.basic;

import android.support.v4.view.ViewPager;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class PreviewImageActivity_ViewBinding<T extends PreviewImageActivity> extends BaseCompatActivity_ViewBinding<T> {
  public PreviewImageActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override public void unbind() {
    // The target is held in a local so its field can still be nulled, whatever super.unbind() does
    // to this.target.
    T target = this.target;
    super.unbind();

    target.mViewpager = null;
  }
}
