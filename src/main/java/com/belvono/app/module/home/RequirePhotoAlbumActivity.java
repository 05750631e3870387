/*
 * Hosts the full personal-photo album of another user. start() packs the User, the public photos
 * already loaded and the photo count into the intent under param1 to param3. bindView() reads them
 * back, and bindData() passes them to a reused or new RequirePhotoAlbumFragment before handing it
 * the presenter.
 */
package com.belvono.app.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.home.presenter.RequirePhotoAlbumPresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.AppUtil;

import java.util.ArrayList;

/**
 * Description : 点单用户详情页-个人照片-点击查看更多跳转的新页面
 */
public class RequirePhotoAlbumActivity extends BaseIntricateActivity<RequirePhotoAlbumPresenter> {

    private RequirePhotoAlbumFragment fragment;
    private User mUser;
    private ArrayList<PictureDTO> photos;
    private PhotoCountDTO mPhotoCountDTO;

    @Override
    public int getContentViewId() {
        return R.layout.activity_require_photo_album;
    }

    @NonNull
    @Override
    public RequirePhotoAlbumPresenter bindPresenter() {
        // Built around the fragment field, which bindData() sets before it calls super.bindData().
        return new RequirePhotoAlbumPresenter(fragment);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("个人照片");
        // These extras feed RequirePhotoAlbumFragment.newInstance() in bindData().
        mUser = (User) getIntent().getSerializableExtra("param1");
        photos = getIntent().getParcelableArrayListExtra("param2");
        mPhotoCountDTO = getIntent().getParcelableExtra("param3");
    }

    @Override
    protected void bindData() {
        // A fragment already held under the tag is kept as it is, so the extras reach only a newly
        // created one.
        fragment = (RequirePhotoAlbumFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = RequirePhotoAlbumFragment.newInstance(mUser, photos, mPhotoCountDTO);
            AppUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.content, tag);
        }
        super.bindData();
        fragment.bindPresenter(getPresenter());
    }

    /**
     * The keys param1 to param3 must match those read in bindView(). Photos and the count go in as
     * Parcelables, the user as a Serializable.
     */
    public static void start(Context context, User user, ArrayList<PictureDTO> photos, PhotoCountDTO photoCountDTO){
        Intent starter = new Intent(context, RequirePhotoAlbumActivity.class);
        starter.putExtra("param1", user);
        starter.putParcelableArrayListExtra("param2", photos);
        starter.putExtra("param3", photoCountDTO);
        context.startActivity(starter);
    }
}
