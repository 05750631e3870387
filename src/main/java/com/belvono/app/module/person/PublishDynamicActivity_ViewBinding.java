/*
 * Looks up the required views of PublishDynamicActivity by id and stores them in its fields. Four
 * of them get debouncing click listeners that all forward to target.onClick, which then branches
 * on the view id. The clickable views are also kept in this class's own fields, so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.belvono.app.module.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;

public class PublishDynamicActivity_ViewBinding<T extends PublishDynamicActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Clickable views are held here so unbind can remove their listeners even after the activity's
   * fields have been set to null.
   */
  private View mToolbarLeftTextView;

  private View mToolbarRightTextView;

  private View mRecyclerViewView;

  private View mFlLocationView;

  public PublishDynamicActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView resolves the id against the source, and castView checks the type; the
    // description strings name the field and method for error messages.
    view = finder.findRequiredView(source, R.id.toolbar_left_text, "field 'mToolbarLeftText' and method 'onClick'");
    target.mToolbarLeftText = finder.castView(view, R.id.toolbar_left_text, "field 'mToolbarLeftText'", TextView.class);
    mToolbarLeftTextView = view;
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
    // The text field, location label and counter only need assignment, because they have no click
    // handler.
    target.mEtDynamicContent = finder.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'mEtDynamicContent'", EditText.class);
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView' and method 'onClick'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    mRecyclerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = finder.findRequiredView(source, R.id.fl_location, "field 'mFLLocation' and method 'onClick'");
    target.mFLLocation = finder.castView(view, R.id.fl_location, "field 'mFLLocation'", LinearLayout.class);
    mFlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTVLastCount = finder.findRequiredViewAsType(source, R.id.tv_last_count, "field 'mTVLastCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), and the activity's fields are cleared
    // through that copy afterwards.
    T target = this.target;
    super.unbind();

    target.mToolbarLeftText = null;
    target.mToolbarRightText = null;
    target.mEtDynamicContent = null;
    target.mRecyclerView = null;
    target.mTvLocation = null;
    target.mFLLocation = null;
    target.mTVLastCount = null;

    // Listeners are removed and the references are dropped so the views no longer point back at
    // the activity.
    mToolbarLeftTextView.setOnClickListener(null);
    mToolbarLeftTextView = null;
    mToolbarRightTextView.setOnClickListener(null);
    mToolbarRightTextView = null;
    mRecyclerViewView.setOnClickListener(null);
    mRecyclerViewView = null;
    mFlLocationView.setOnClickListener(null);
    mFlLocationView = null;
  }
}
