/*
 * Looks up the views behind PhotoBrowseActivity's bound fields, assigns them to the target and
 * wires the delete button's click to onClick; unbind reverses both. Every lookup is required, so a
 * layout missing one of these ids fails at bind time rather than later.
 */
package com.belvono.app.module.person;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class PhotoBrowseActivity_ViewBinding<T extends PhotoBrowseActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from the button after the target's field is
   * cleared.
   */
  private View mBtnDeleteView;

  public PhotoBrowseActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvIndex = finder.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'", ImageView.class);
    mBtnDeleteView = view;
    // Wraps onClick in a debouncing listener, which ignores a second click that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mLoadingImage = finder.findRequiredViewAsType(source, R.id.loading_image, "field 'mLoadingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // Superclass unbinding runs first; then the activity's view fields are cleared so the views
    // are not kept reachable after unbinding.
    super.unbind();

    target.mViewpager = null;
    target.mTvIndex = null;
    target.mBtnDelete = null;
    target.mBottomLayout = null;
    target.mLoadingImage = null;

    mBtnDeleteView.setOnClickListener(null);
    mBtnDeleteView = null;

  }
}
