/*
 * Backs RequireHomePagePresenter by forwarding each call, with its arguments unchanged, to a
 * matching HttpRequestManager method; it parses nothing and keeps no state. Only getUserDynamic
 * returns a RequestBuilder, and the rest take the presenter's callback.
 */
package com.belvono.app.module.home.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.home.contract.RequireHomePageContract;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

/**
 * 需求者首页数据提供者
 */
public class RequireHomePageDataProvider implements RequireHomePageContract.DataProvider {
    @Override
    public RequestBuilder getUserDynamic(String destAccountId, String since, int pageSize) {
        return HttpRequestManager.getUserDynamic(destAccountId, since, pageSize);
    }

    @Override
    public void queryApplyLookPermission(String destAccount, DataCallback dataCallback) {
        HttpRequestManager.queryApplyLookPermission(destAccount, dataCallback);
    }

    @Override
    public void queryUserVipStatus(DataCallback dataCallback) {
        HttpRequestManager.queryUserVipStatus(dataCallback);
    }

    @Override
    public void queryUserPhotoNumber(String id, DataCallback dataCallback) {
        HttpRequestManager.queryUserPhotoNumber(id, dataCallback);
    }

    @Override
    public void queryUserPhotos(String id, boolean isPublic, int pageSize, String since, DataCallback dataCallback) {
        // The argument order differs from the album providers: here isPublic and pageSize come
        // before since.
        HttpRequestManager.queryUserPhotos(id, isPublic, pageSize, since, dataCallback);
    }

    @Override
    public void applyPermissionToLook(String id, DataCallback dataCallback) {
        HttpRequestManager.applyPermissionToLook(id, dataCallback);
    }

    @Override
    public void changeCollectionStatus(String id, DataCallback dataCallback) {
        HttpRequestManager.changeCollectionStatus(id, dataCallback);
    }

    @Override
    public void queryUserCollectionStatus(String id, SimpleDataCallback simpleDataCallback) {
        // Typed as SimpleDataCallback, matching the presenter, which overrides only onSuccess for
        // this request.
        HttpRequestManager.queryUserCollectionStatus(id, simpleDataCallback);
    }

    @Override
    public void queryUserExtendsInfo(String id, DataCallback dataCallback) {
        // Extended info is fetched with the user-detail request, so this method's name differs
        // from the HttpRequestManager method it calls.
        HttpRequestManager.queryUserDetail(id, dataCallback);
    }
}
