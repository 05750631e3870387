/*
 * Binds ReportActivity's annotated fields to views from its layout and forwards clicks to its
 * onClick. The constructor looks up each required view by id and casts it into the matching
 * activity field. Four of those views get a debouncing listener that calls target.onClick. Those
 * views are kept here so unbind can clear both the fields and the listeners.
 */
package com.belvono.app.module.cose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.RoundButton;

public class ReportActivity_ViewBinding<T extends ReportActivity> extends BaseCompatActivity_ViewBinding<T> {
  /**
   * Views holding click listeners, kept only so unbind can detach the listeners.
   */
  private View toolbarLeftTextView;
  private View toolbarRightTextView;
  private View recyclerViewView;
  private View commitButtonView;

  public ReportActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The description string names the field and method in the error that findRequiredView raises
    // when the id is missing from the layout.
    target.mToolbarLeftText = finder.castView(view = finder.findRequiredView(source, R.id.toolbar_left_text, "field 'mToolbarLeftText' and method 'onClick'"), R.id.toolbar_left_text, "field 'mToolbarLeftText'", TextView.class);
    toolbarLeftTextView = view;
    // The debouncing listener drops rapid repeat taps, so one tap gives one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarRightText = finder.castView(view = finder.findRequiredView(source, R.id.toolbar_right_text, "field 'mToolbarRightText' and method 'onClick'"), R.id.toolbar_right_text, "field 'mToolbarRightText'", TextView.class);
    toolbarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reason field and the tip take no click handler, so they are only cast and assigned.
    target.mEtReason = finder.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mRecyclerView = finder.castView(view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView' and method 'onClick'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    recyclerViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_word_tip, "field 'mTvTip'", TextView.class);
    target.mTbCommit = finder.castView(view = finder.findRequiredView(source, R.id.rb_commit, "field 'mTbCommit' and method 'onClick'"), R.id.rb_commit, "field 'mTbCommit'", RoundButton.class);
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener set in the constructor, using
   * the local copy of target taken before super.unbind().
   */
  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.mToolbarLeftText = null;
    target.mToolbarRightText = null;
    target.mEtReason = null;
    target.mRecyclerView = null;
    target.mTvTip = null;
    target.mTbCommit = null;

    toolbarLeftTextView.setOnClickListener(null);
    toolbarLeftTextView = null;
    toolbarRightTextView.setOnClickListener(null);
    toolbarRightTextView = null;
    recyclerViewView.setOnClickListener(null);
    recyclerViewView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
