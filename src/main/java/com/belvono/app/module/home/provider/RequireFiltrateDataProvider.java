/*
 * Fetches the filter dictionary, adding the role read from ProfileStorageUtil at call time, so the
 * request follows whatever role is stored when it runs.
 */
package com.belvono.app.module.home.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.contract.RequireFiltrateContract;
import com.belvono.app.utils.ProfileStorageUtil;
import com.martin.httputil.handler.DataCallback;

/**
 * 需求者筛选数据提供者
 */
public class RequireFiltrateDataProvider implements RequireFiltrateContract.DataProvider {

    @Override
    public void queryFilterDictionary(DataCallback dataCallback) {
        HttpRequestManager.queryFilterDictionary(ProfileStorageUtil.getRole(), dataCallback);
    }
}
