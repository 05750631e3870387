/*
 * Returns the RequestBuilder for a page of a user's public photos via queryUserPublicPhotos,
 * passing id, since and pageSize through in that order.
 */
package com.belvono.app.module.home.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.contract.SupportPhotoAlbumContract;
import com.martin.httputil.builder.RequestBuilder;

/**
 * 帮助者公开相册数据提供者
 */
public class SupportPhotoAlbumDataProvider implements SupportPhotoAlbumContract.DataProvider {
    @Override
    public RequestBuilder getRequestBuilder(String id, String since, int pageSize) {
        return HttpRequestManager.queryUserPublicPhotos(id, since, pageSize);
    }
}
