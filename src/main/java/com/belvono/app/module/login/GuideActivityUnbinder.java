/*
 * Butter Knife-style binding for GuideActivity. After the base binding runs, it fills the root
 * layout, page indicator and view pager fields. It also binds the jump image with a debouncing
 * listener that forwards clicks to the activity's onClick(View). unbind nulls the four fields and
 * detaches that listener.
 */
package com.belvono.app.module.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.IndicatorView;

/**
 * Binds GuideActivity's views by id; every lookup is required.
 */
public class GuideActivityUnbinder<T extends GuideActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Holds the jump view so that unbind() can still remove its listener after mJumpView has been
   * nulled.
   */
  private View viewiv_jump;

  public GuideActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRootView = finder.findRequiredViewAsType(source, R.id.activity_guide, "field 'mRootView'", RelativeLayout.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", IndicatorView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    // The view is fetched once as a plain View to keep for the listener, then cast for the typed
    // field. A missing or wrongly typed view throws here.
    view = finder.findRequiredView(source, R.id.iv_jump, "field 'mJumpView' and method 'onClick'");
    target.mJumpView = finder.castView(view, R.id.iv_jump, "field 'mJumpView'", ImageView.class);
    viewiv_jump = view;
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
    super.unbind();

    target.mRootView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mJumpView = null;

    viewiv_jump.setOnClickListener(null);
    viewiv_jump = null;
  }
}
