/*
 * Hosts the personal photo album screen. The static start method packs a user, a photo list and a
 * count object into intent extras, and bindView reads them back. bindData then reuses or adds a
 * SupportPhotoAlbumFragment built from those values and hands the presenter to it. The extra keys
 * must match on both sides, and the fragment must exist before the presenter is passed along.
 */
package com.belvono.app.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.home.presenter.SupportPhotoAlbumPresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.AppUtil;

import java.util.ArrayList;

public class SupportPhotoAlbumActivity extends BaseIntricateActivity<SupportPhotoAlbumPresenter> {


    private User mUser;
    private ArrayList<PictureDTO> photos;
    private PhotoCountDTO mPhotoCountDTO;
    private SupportPhotoAlbumFragment fragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_require_photo_album;
    }

    @NonNull
    @Override
    public SupportPhotoAlbumPresenter bindPresenter() {
        return new SupportPhotoAlbumPresenter(fragment);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("个人照片");
        // Keys "param1" to "param3" must match those written in start; a missing extra leaves its
        // field null.
        mUser = (User) getIntent().getSerializableExtra("param1");
        photos = getIntent().getParcelableArrayListExtra("param2");
        mPhotoCountDTO = getIntent().getParcelableExtra("param3");
    }

    @Override
    protected void bindData() {
        // Looking up by the inherited tag first means a fragment the fragment manager already
        // holds, such as after recreation, is reused instead of adding a second one on top.
        fragment = (SupportPhotoAlbumFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = SupportPhotoAlbumFragment.newInstance(mUser, photos, mPhotoCountDTO);
            AppUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.content, tag);
        }
        super.bindData();
        // The fragment has no presenter of its own and cannot build page requests until this one
        // is set.
        fragment.bindPresenter(getPresenter());
    }



    @Override
    protected void bindEvent() {

    }


    public static void start(Context context, User user, ArrayList<PictureDTO> photos, PhotoCountDTO photoCountDTO){
        Intent starter = new Intent(context, SupportPhotoAlbumActivity.class);
        starter.putExtra("param1", user);
        starter.putParcelableArrayListExtra("param2", photos);
        starter.putExtra("param3",photoCountDTO);
        context.startActivity(starter);
    }
}
