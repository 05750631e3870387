/*
 * Presenter that locates the device through LBSManager and runs nearby POI searches around the fix
 * for a LocationContract view. onCreate starts locating, and each fix triggers a search with no
 * keyword. onSearchBtnClick repeats the search with a keyword around the last fix, so a fix must
 * have arrived first. Null or empty results show the view's no-result state; anything else updates
 * its list. onDestory stops locating.
 */
package com.belvono.app.module.basic.location;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.manager.LBSManager;
import com.belvono.mq.tools.Logger;

import java.util.List;

public class LocationPresenter extends BasePresenterImpl<LocationContract.View, LocationContract.DataProvider> implements LocationContract.Presenter, LBSManager.LBSLocationListener, LBSManager.LBSSearchListener{

    private Activity mContext;

    private AMapLocation mLocation;
    /**
     * Never assigned here, so every search asks for page 0.
     */
    private int mPage;

    public LocationPresenter(Activity context, LocationContract.View view) {
        super(view);
        mContext = context;
    }

    @NonNull
    @Override
    protected LocationContract.DataProvider bindDataProvider() {
        return new LocationDataProvider();
    }

    @Override
    public void onCreate() {
        LBSManager.getInstance().doLocation(mContext, this);
    }

    @Override
    public void onDestory() {
        LBSManager.getInstance().stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        mLocation = location;
        // Asks for the first page (mPage stays 0) with no keyword.
        LBSManager.getInstance().searchNearBy(mContext, mPage, location.getLatitude(), location.getLongitude(), "", mLocation.getCityCode(), this);
        // Shows the raw coordinates of each fix as a short toast.
        Toast.makeText(mContext, "latitude" + location.getLatitude() + " longitude" + location.getLongitude(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationFailed(int errorCode, String errorMsg) {
        Toast.makeText(mContext, "errorMsg" + errorMsg, Toast.LENGTH_SHORT).show();
        Logger.d("jsy", errorCode + " " + errorMsg);
    }

    @Override
    public void onSearchBtnClick(String keyword) {
        // Uses the last stored fix for the centre and city code; it stays null until
        // onLocationChanged has run.
        LBSManager.getInstance().searchNearBy(mContext, mPage, mLocation.getLatitude(), mLocation.getLongitude(), keyword, mLocation.getCityCode(), this);
    }

    @Override
    public void onSearchResult(List<PoiItem> list) {
        // A null list and an empty list are both reported as no result.
        if (list == null || list.size() == 0) {
            getView().showNoResult();
        } else {
            getView().updateList(list);
        }
    }

    @Override
    public void onSearchFail(int code, String error) {

    }
}
