/*
 * Returns the RequestBuilder for a page of a user's photos from HttpRequestManager, keeping the
 * presenter's id, since, pageSize order.
 */
package com.belvono.app.module.home.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.contract.RequirePhotoAlbumContract;
import com.martin.httputil.builder.RequestBuilder;

/**
 * 需求者相册Provider
 */
public class RequirePhotoAlbumDataProvider implements RequirePhotoAlbumContract.DataProvider {

    @Override
    public RequestBuilder getRequestBuilder(String id, String since, int pageSize) {
        return HttpRequestManager.queryUserPhotos(id, since, pageSize);
    }
}
