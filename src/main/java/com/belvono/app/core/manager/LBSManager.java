/*
 * Wraps the AMap location client and POI search behind one singleton that is the listener for
 * both. A location request swaps in a fresh one-shot client whose fixes and errors go to the
 * caller's LBSLocationListener. A nearby search stores its query so the result callback can match
 * it before reporting to the LBSSearchListener. Only one listener of each kind is held, so each
 * new request redirects the callbacks of the one before.
 */
package com.belvono.app.core.manager;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvono.mq.tools.thread.VoidThread;

import java.util.List;

/**
 * 位置信息管理器
 *
 * 1.定位，开始定位，监听定位，定位成功回调，获取坐标地址 2.搜索地址，开始查询，获取查询结果，查询结果回调
 */
public class LBSManager implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
    public static final int PAGE_SIZE = 10;

    private static volatile LBSManager mLBSManager = null;
 
    /** 定位参数 **/
    private AMapLocationClientOption mLocationOption = null;
   	/**声明AMapLocationClient类对象**/
   	private AMapLocationClient mLocationClient = null;
    private LBSLocationListener mListener = null;
    /**
     * Generation counter guarded by this object's lock; every start and every stop bumps it, and a
     * deferred start goes ahead only if no bump happened after it was issued.
     */
    private int mLocationGen = 0;

    /**
     * The last query issued; onPoiSearched reports nothing for results whose query is not equal to
     * it.
     */
    PoiSearch.Query mQuery = null;// Poi查询条件类
    LBSSearchListener mSearchListener = null;

    private LBSManager() {
       
    }

    public static LBSManager getInstance() {
        if (mLBSManager == null) {
            synchronized (LBSManager.class) {
                if (mLBSManager == null) {
                    mLBSManager = new LBSManager();
                }
            }
        }
        return mLBSManager;
    }

    /**
     * 定位
     */
    public void doLocation(final Context c,final LBSLocationListener listener) {
        doLocation(c,5000,listener);
    }

    /**
     *   单次定位
     *   timeOut：网络请求超时时间，单位毫秒
     */
    public void doLocation(final Context c,final long timeOut,final LBSLocationListener listener) {
    	final int gen;
    	synchronized (this) {
    		// Taking the generation before the deferred work runs lets a later call cancel it.
    		// Call A gets 1 and call B gets 2, so when A's work runs it sees 2 and returns without
    		// touching the client.
    		gen = ++mLocationGen;
    	}
    	new VoidThread(){
			@Override
			public void doInBackground() {
				synchronized (LBSManager.this) {
				if (gen != mLocationGen) {
					return;
				}
				// The old client is stopped and destroyed before being replaced, so it is not left
				// running next to the new one.
				if (mLocationClient != null) {
					mLocationClient.stopLocation();
					mLocationClient.onDestroy();
				}
				// The listener is set only here, after the generation check, so a cancelled start
				// leaves the previous listener in place for onLocationChanged and
				// onPermissionDenied.
				mLocationClient = new AMapLocationClient(c);
		        // 初始化定位参数
		        mLocationOption = new AMapLocationClientOption();
		   		//设置定位监听
		   		mLocationClient.setLocationListener(LBSManager.this);
		   		//设置定位回调
		        mListener=listener;
		   		//设置为高精度定位模式
		   		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		   		//只定位一次。
		        mLocationOption.setOnceLocation(true);
		        //设置网络请求超时时间
		        mLocationOption.setHttpTimeOut(timeOut);
		        //设置定位参数
		   		mLocationClient.setLocationOption(mLocationOption);
		   		mLocationClient.startLocation();
				}
		        
			}
		}.start();
       
    }

    /**
     * 停止定位 onPause或 onStop等方法调用，释放资源
     */
    public synchronized void stopLocation() {
        // Stops and destroys the most recent client, if any, and cancels a start still pending.
        mLocationGen++;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 查询附近
     */
    public void searchNearBy(Context context,int page,double latitude,double longitude,String key,String city,final LBSSearchListener listener) {
    																	   
        // An empty or null key searches type code "00" with no keyword; otherwise the key is the
        // keyword and no type is given. Both forms are limited to the given city.
        if (TextUtils.isEmpty(key)) {
            mQuery = new PoiSearch.Query("", "00", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        } else {
            mQuery = new PoiSearch.Query(key, "", city);//第一个参数表示查询关键字
        }
        mQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        mQuery.setPageNum(page);// 设置查询页码
        // Query and listener are both replaced, so results from an earlier search still in flight
        // are dropped by the query check unless that query is equal.
        mSearchListener = listener;
        PoiSearch poiSearch = new PoiSearch(context, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        if (TextUtils.isEmpty(key)){
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 50000));
        } else {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 50000));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // On success with a matching query, the listener gets the page's items, or null when the
        // page is empty. On success with no result or no query it gets null. On success with an
        // unequal query there is no callback. Any other code goes to onSearchFail with an empty
        // string.
        if (rCode == 1000) {// 1000 表示搜索成功
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(mQuery)) {// 是否是同一条
                    List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    if (poiItems != null && poiItems.size() > 0) {
                        if (mSearchListener != null){
                            mSearchListener.onSearchResult(poiItems);
                        }
                    } else {
                        if (mSearchListener != null){
                            mSearchListener.onSearchResult(null);
                        }
                    }
                }
            } else {
                if (mSearchListener != null){
                    mSearchListener.onSearchResult(null);
                }
            }
        } else {
            if (mSearchListener != null){
                mSearchListener.onSearchFail(rCode, "");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        
    }

    public static interface LBSSearchListener {
        /***
         * 查询结果回调，用于管理查询结果
         *
         * @param pisInfo 查询数据结果
         */
        void onSearchResult(List<PoiItem> pisInfo);

        void onSearchFail(int resultCode, String extraCode);

    }

    //权限被拒绝
    public void onPermissionDenied() {
        // -2 marks refused permission; it reaches only the listener set by the last start that
        // ran.
        if (mListener != null) {
            mListener.onLocationFailed(-2, "获取权限失败");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location reports -1 with an empty message; a non-zero error code passes the SDK's
        // own code and text through.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                if (mListener != null) {
                    mListener.onLocationChanged(aMapLocation);
                }
            } else {
                if (mListener != null) {
                    mListener.onLocationFailed(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                }
            }
        } else {
            if (mListener != null) {
                mListener.onLocationFailed(-1, "");
            }
        }
    }

    /**
     * 位置监听，一些关键数据的回调
     */
    public static interface LBSLocationListener {
    	void onLocationChanged(AMapLocation location);

        void onLocationFailed(int resultCode, String extraCode);

    }
}
