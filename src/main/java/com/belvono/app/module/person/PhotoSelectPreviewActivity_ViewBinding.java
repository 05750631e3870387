/*
 * Finds the views behind PhotoSelectPreviewActivity's bound fields and routes clicks on the
 * choose, commit and back buttons to the single onClick(View), which tells them apart by view id.
 * unbind clears the fields and detaches the listeners. The back button has no field in the
 * activity, so its view is kept only here.
 */
package com.belvono.app.module.person;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class PhotoSelectPreviewActivity_ViewBinding<T extends PhotoSelectPreviewActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * These references let unbind remove each click listener after the target's own fields are
   * nulled.
   */
  private View mImageChooseView;

  private View mCommitView;

  private View mBtnBackView;

  public PhotoSelectPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.image_choose, "field 'mImageChoose' and method 'onClick'");
    target.mImageChoose = finder.castView(view, R.id.image_choose, "field 'mImageChoose'", ImageView.class);
    mImageChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so the switch on view id in onClick picks the choose
        // branch.
        target.onClick(p0);
      }
    });
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.commit, "field 'mBtncommit' and method 'onClick'");
    target.mBtncommit = finder.castView(view, R.id.commit, "field 'mBtncommit'", TextView.class);
    mCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectText = finder.findRequiredViewAsType(source, R.id.select_btn, "field 'mSelectText'", RoundButton.class);
    // Looked up only for its click; the description names no field because the activity keeps no
    // reference to this view.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    mBtnBackView = view;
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

    target.mImageChoose = null;
    target.mViewpager = null;
    target.mBtncommit = null;
    target.mSelectText = null;

    // Each stored view drops its listener so it no longer refers to the target.
    mImageChooseView.setOnClickListener(null);
    mImageChooseView = null;
    mCommitView.setOnClickListener(null);
    mCommitView = null;
    mBtnBackView.setOnClickListener(null);
    mBtnBackView = null;

  }
}
