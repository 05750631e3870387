/*
 * Presenter for a paged photo album of one user. It binds RequirePhotoAlbumDataProvider and hands
 * back that provider's RequestBuilder, without sending a request or calling the view itself.
 */
package com.belvono.app.module.home.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.home.contract.RequirePhotoAlbumContract;
import com.belvono.app.module.home.provider.RequirePhotoAlbumDataProvider;
import com.martin.httputil.builder.RequestBuilder;

/**
 * 需求者相册Presenter
 */
public class RequirePhotoAlbumPresenter extends BasePresenterImpl<RequirePhotoAlbumContract.View, RequirePhotoAlbumContract.DataProvider>
        implements RequirePhotoAlbumContract.Presenter {

    public RequirePhotoAlbumPresenter(@NonNull RequirePhotoAlbumContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected RequirePhotoAlbumContract.DataProvider bindDataProvider() {
        return new RequirePhotoAlbumDataProvider();
    }

    @Override
    public RequestBuilder getRequestBuilder(String id, String since, int pageSize) {
        // Arguments keep the order id, since, pageSize, which the provider maps onto
        // HttpRequestManager.queryUserPhotos.
        return getDataProvider().getRequestBuilder(id, since, pageSize);
    }
}
