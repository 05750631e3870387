/*
 * Connects a PersonHeaderView's view fields to the views found in source and routes clicks to its
 * onClick. The constructor looks each view up by id and stores it on target. For six clickable
 * views it also attaches a debouncing listener that calls target.onClick with the clicked view,
 * and keeps those six views in its own fields. unbind nulls the target's fields, detaches the six
 * listeners through the kept references and drops target, so it may run only once and a second
 * call throws.
 */
package com.belvono.app.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonHeaderView_ViewBinding<T extends PersonHeaderView> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept apart from target.mIbSettings so unbind can still reach this view to remove its listener
   * after the target's fields are nulled; the five View fields below serve the same purpose for
   * their views.
   */
  private View ibSettingsView;

  private View rivAvatarView;

  private View btnMyDynamicView;

  private View btnAlbumView;

  private View btnCollectionView;

  private View btnMembershipView;

  public PersonHeaderView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view has another type, so every binding in this constructor is mandatory.
    target.mTvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // Looked up as a plain View first because it is used twice: once cast for the field and once
    // given the click listener.
    view = finder.findRequiredView(source, R.id.ib_settings, "field 'mIbSettings' and method 'onClick'");
    target.mIbSettings = finder.castView(view, R.id.ib_settings, "field 'mIbSettings'", ImageButton.class);
    ibSettingsView = view;
    // Each listener passes the clicked view itself, so target.onClick has to tell the six
    // clickable views apart by that view or its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'mRivAvatar' and method 'onClick'");
    target.mRivAvatar = finder.castView(view, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
    rivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    }); 
    target.mTopView = finder.findRequiredViewAsType(source, R.id.topView, "field 'mTopView'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_my_dynamic, "field 'mBtnMyDynamic' and method 'onClick'");
    target.mBtnMyDynamic = finder.castView(view, R.id.btn_my_dynamic, "field 'mBtnMyDynamic'", TextView.class);
    btnMyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_album, "field 'mBtnAlbum' and method 'onClick'");
    target.mBtnAlbum = finder.castView(view, R.id.btn_album, "field 'mBtnAlbum'", TextView.class);
    btnAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_collection, "field 'mBtnCollection' and method 'onClick'");
    target.mBtnCollection = finder.castView(view, R.id.btn_collection, "field 'mBtnCollection'", TextView.class);
    btnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_membership, "field 'mBtnMembership' and method 'onClick'");
    target.mBtnMembership = finder.castView(view, R.id.btn_membership, "field 'mBtnMembership'", TextView.class);
    btnMembershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTagLayout = finder.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
    target.mSpace = finder.findRequiredViewAsType(source, R.id.space1, "field 'mSpace'", Space.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMoney = null;
    target.mIbSettings = null;
    target.mRivAvatar = null;
    target.mTopView = null;
    target.mBtnMyDynamic = null;
    target.mBtnAlbum = null;
    target.mBtnCollection = null;
    target.mBtnMembership = null;
    target.mTvNickname = null;
    target.mTagLayout = null;
    target.mSpace = null;

    // Removing the listener stops clicks on a view that is still on screen from reaching
    // target.onClick after unbinding.
    ibSettingsView.setOnClickListener(null);
    ibSettingsView = null;
    rivAvatarView.setOnClickListener(null);
    rivAvatarView = null;
    btnMyDynamicView.setOnClickListener(null);
    btnMyDynamicView = null;
    btnAlbumView.setOnClickListener(null);
    btnAlbumView = null;
    btnCollectionView.setOnClickListener(null);
    btnCollectionView = null;
    btnMembershipView.setOnClickListener(null);
    btnMembershipView = null;

    this.target = null;
  }
}
