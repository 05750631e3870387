/*
 * Butter Knife-style binding for VideoVerifyGuideActivity. After the base binding runs, it fills
 * the grid, top layout and tip text fields, and binds the record button with a debouncing
 * listener. unbind nulls the four fields and detaches that listener.
 */
package com.belvono.app.module.login;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

/**
 * Binds VideoVerifyGuideActivity's views by id; every lookup is required.
 */
public class VideoVerifyGuideActivityBinding<T extends VideoVerifyGuideActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Kept so that unbind() can clear the record button's listener.
   */
  private View viewrb_record;

  public VideoVerifyGuideActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mGridView = finder.findRequiredViewAsType(source, R.id.grid, "field 'mGridView'", GridView.class);
    target.mTopView = finder.findRequiredViewAsType(source, R.id.topView, "field 'mTopView'", LinearLayout.class);
    target.mTextView = finder.findRequiredViewAsType(source, R.id.tv_video_verify_tip, "field 'mTextView'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rb_record, "field 'mRbRecord' and method 'onClick'");
    target.mRbRecord = finder.castView(view, R.id.rb_record, "field 'mRbRecord'", RoundButton.class);
    viewrb_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other bindings, this one does not pass the clicked view on: the activity's
        // onClick takes no arguments, and in this binding only the record button calls it.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRbRecord = null;
    target.mGridView = null;
    target.mTopView = null;
    target.mTextView = null;

    viewrb_record.setOnClickListener(null);
    viewrb_record = null;
  }
}
