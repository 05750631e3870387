/*
 * Binds RequireHeaderView's view fields and its "look all" click, and undoes both on unbind. The
 * constructor looks up each view by id on the source and assigns it to the matching target field,
 * keeping the tv_look_all view so unbind can later drop its listener. unbind clears every field
 * and that listener, and can succeed only once.
 */
package com.belvono.app.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belvono.app.R;

public class RequireHeaderView_ViewBinding<T extends RequireHeaderView> implements Unbinder {
  protected T target;

  private View mTvLookAllView;

  public RequireHeaderView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain each of these views.
    target.mIvHomeCover = finder.findRequiredViewAsType(source, R.id.iv_home_cover, "field 'mIvHomeCover'", ImageView.class);
    target.mTvWish = finder.findRequiredViewAsType(source, R.id.tv_wish, "field 'mTvWish'", TextView.class);
    target.mTvFoundation = finder.findRequiredViewAsType(source, R.id.tv_foundation, "field 'mTvFoundation'", TextView.class);
    target.mTvUserHelp = finder.findRequiredViewAsType(source, R.id.tv_user_help, "field 'mTvUserHelp'", TextView.class);
    target.mTvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvUserInfo = finder.findRequiredViewAsType(source, R.id.tv_user_info, "field 'mTvUserInfo'", TextView.class);
    target.mTvUserPrivatePhotoLabel = finder.findRequiredViewAsType(source, R.id.tv_user_private_photo_label, "field 'mTvUserPrivatePhotoLabel'", TextView.class);
    View view = finder.findRequiredView(source, R.id.tv_look_all, "field 'mTvLookAll' and method 'onClick'");
    target.mTvLookAll = finder.castView(view, R.id.tv_look_all, "field 'mTvLookAll'", TextView.class);
    mTvLookAllView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to
    // RequireHeaderView.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLlUserPrivatePhoto = finder.findRequiredViewAsType(source, R.id.ll_user_private_photo, "field 'mLlUserPrivatePhoto'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHomeCover = null;
    target.mTvWish = null;
    target.mTvFoundation = null;
    target.mTvUserHelp = null;
    target.mTvUserName = null;
    target.mTvLocation = null;
    target.mTvUserInfo = null;
    target.mTvUserPrivatePhotoLabel = null;
    target.mTvLookAll = null;
    target.mLlUserPrivatePhoto = null;

    // The anonymous listener captures target, so it is removed along with the field references.
    mTvLookAllView.setOnClickListener(null);
    mTvLookAllView = null;

    this.target = null;
  }
}
