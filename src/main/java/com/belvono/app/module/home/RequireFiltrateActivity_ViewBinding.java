/*
 * Butter Knife view binding for RequireFiltrateActivity's four filter rows: age, city, height and
 * wish. Each row is found by id, cast to NormalSelectStyleView into the activity's field, and
 * given a debouncing click listener. That listener passes the clicked view to the activity's
 * single onClick(View), so one handler serves all four rows. The raw views are also kept in this
 * binding, so unbind can detach the listeners after the activity's fields are nulled.
 */
package com.belvono.app.module.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.NormalSelectStyleView;

public class RequireFiltrateActivity_ViewBinding<T extends RequireFiltrateActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These four views exist only so that unbind() can remove the listener set on each one.
   */
  private View filterAgeView;
  private View filterCityView;
  private View filterHeightView;
  private View filterWishView;

  public RequireFiltrateActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView throws if the layout has no filter_age, and castView throws if the view is
    // not a NormalSelectStyleView. The description string is used in those error messages.
    view = finder.findRequiredView(source, R.id.filter_age, "field 'mFilterAge' and method 'onClick'");
    target.mFilterAge = finder.castView(view, R.id.filter_age, "field 'mFilterAge'", NormalSelectStyleView.class);
    filterAgeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a double tap on a row calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_city, "field 'mFilterCity' and method 'onClick'");
    target.mFilterCity = finder.castView(view, R.id.filter_city, "field 'mFilterCity'", NormalSelectStyleView.class);
    filterCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_height, "field 'mFilterHeight' and method 'onClick'");
    target.mFilterHeight = finder.castView(view, R.id.filter_height, "field 'mFilterHeight'", NormalSelectStyleView.class);
    filterHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_wish, "field 'mFilterWish' and method 'onClick'");
    target.mFilterWish = finder.castView(view, R.id.filter_wish, "field 'mFilterWish'", NormalSelectStyleView.class);
    filterWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run exactly once per constructed binding, because the stored views are dereferenced
   * without checks and then set to null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mFilterAge = null;
    target.mFilterCity = null;
    target.mFilterHeight = null;
    target.mFilterWish = null;

    // Removing each listener drops the view's hold on the activity, which the anonymous listener
    // captured through target.
    filterAgeView.setOnClickListener(null);
    filterAgeView = null;
    filterCityView.setOnClickListener(null);
    filterCityView = null;
    filterHeightView.setOnClickListener(null);
    filterHeightView = null;
    filterWishView.setOnClickListener(null);
    filterWishView = null;
  }
}
