/*
 * Presenter for one user's public photo album. It binds SupportPhotoAlbumDataProvider and hands
 * back that provider's RequestBuilder, without sending a request or calling the view itself.
 */
package com.belvono.app.module.home.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.home.contract.SupportPhotoAlbumContract;
import com.belvono.app.module.home.provider.SupportPhotoAlbumDataProvider;
import com.martin.httputil.builder.RequestBuilder;

/**
 * 帮助者公开相册Presenter
 */
public class SupportPhotoAlbumPresenter extends BasePresenterImpl<SupportPhotoAlbumContract.View, SupportPhotoAlbumContract.DataProvider>
        implements SupportPhotoAlbumContract.Presenter {

    public SupportPhotoAlbumPresenter(@NonNull SupportPhotoAlbumContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected SupportPhotoAlbumContract.DataProvider bindDataProvider() {
        return new SupportPhotoAlbumDataProvider();
    }


    @Override
    public RequestBuilder getRequestBuilder(String id, String since, int pageSize) {
        // Arguments keep the order id, since, pageSize, which the provider maps onto
        // HttpRequestManager.queryUserPublicPhotos.
        return getDataProvider().getRequestBuilder(id, since, pageSize);
    }
}
