/*
 * Lists the stored account's dynamics ten at a time through the refresh-list base, with
 * pull-to-refresh enabled. The cursor is not stored; it is derived from the adapter's data on each
 * request, so it follows what is shown.
 */
package com.belvono.app.module.person;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.home.adapter.RequireDynamicAdapter;
import com.belvono.app.module.home.bean.RequireDynamicBean;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

public class MyDynamicFragment extends BaseRefreshFragment<RequireDynamicBean,RequireDynamicAdapter>{

    @Override
    protected RequireDynamicAdapter createAdapter() {
        return new RequireDynamicAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean pullUpToRefresh) {
        return HttpRequestManager.getUserDynamic(ProfileStorageUtil.getAccountId(),getSince(pullUpToRefresh),getPageSize());
    }
    /**
     * Returns "0" for a full refresh or an empty list, and otherwise the id of the last shown
     * item; for example, ten loaded items ending in id "88" give "88" for the next page.
     */
    private String getSince(boolean pullUpToRefresh) {
        List<RequireDynamicBean> list = getAdapter().getData();
        if(list == null || list.size() ==0 || pullUpToRefresh) {
            return "0" ;
        }
        return list.get(list.size() - 1).id;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean allowPullToRefresh() {
        return true;
    }

    @Override
    protected Result<List<RequireDynamicBean>> handleListDataResult(String result) {
        return HSON.parse(result,new TypeToken<Result<List<RequireDynamicBean>>>(){});
    }
}
