/*
 * Refreshing list fragment for place items that displays them with LocationAdapter and reports
 * through isNeedLocationFirst that it needs a location first. It also implements LBSManager's
 * search listener, whose result and failure callbacks are empty. It returns null both as its
 * request builder and as its parsed list result.
 */
package com.belvono.app.module.basic.location;

import com.amap.api.services.core.PoiItem;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.LBSManager;
import com.belvono.app.module.basic.location.adapter.LocationAdapter;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

public class LocationFragment extends BaseRefreshFragment<PoiItem, LocationAdapter> implements LBSManager.LBSSearchListener {


    @Override
    protected LocationAdapter createAdapter() {
        // Each call builds a new adapter with no items.
        return new LocationAdapter();
    }

    @Override
    public boolean isNeedLocationFirst() {
        return true;
    }

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        return null;
    }

    @Override
    protected void refreshDataWithLocation(double latitude, double longitude) {

    }

    @Override
    protected Result<List<PoiItem>> handleListDataResult(String response) {
        return null;
    }


    private int mPage = 0;

    private List<PoiItem> mPoiList;

    @Override
    public void onSearchResult(List<PoiItem> poiItemList) {

    }

    @Override
    public void onSearchFail(int rCode, String errorMsg) {

    }

}
