/*
 * Lets the user pick a place on an AMap 2D map and hands it back to the calling activity. The map
 * uses this activity as its location source, so activate starts a high-accuracy location client.
 * The first good fix zooms in, puts a marker at the map centre and starts a nearby POI search
 * through LBSManager; results fill a paged list below the map. Panning the map or returning from
 * the search screen restarts the search around the new centre, while tapping a list item only
 * moves the marker and selects that item. Send takes a map screenshot, saves it, and returns the
 * chosen PoiItem and the image path as the result.
 */
package com.belvono.app.module.basic.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.manager.LBSManager;
import com.belvono.app.module.basic.location.adapter.LocationAdapter;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The map, the location client, LBSManager, the list adapter and Butter Knife all call back into
 * this one instance, so the fields below are state shared between those callbacks.
 */
public class LocationMapActivity extends BaseCompatActivity implements LocationSource, AMapLocationListener, LBSManager.LBSSearchListener, LocationAdapter.OnLocationItemClickListener, AMap.OnCameraChangeListener, View.OnClickListener, AMap.OnMapScreenShotListener {

    @BindView(R.id.map)
    MapView         mMapView;
    @BindView(R.id.listview)
    RecyclerView    mRecyclerView;
    @BindView(R.id.toolbar_left_text)
    TextView        mToolbarLeftText;
    @BindView(R.id.toolbar_right_text)
    TextView        mToolbarRightText;
    @BindView(R.id.toolbar_title_view)
    TextView        mToolbarTitleView;
    @BindView(R.id.search_layout)
    LinearLayout    mSearchLayout;
    @BindView(R.id.activity_location_map)
    RelativeLayout  activityLocationMap;

    private AMap mAmap;

    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged drops every fix
     * while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created in activate only when null, then destroyed and nulled in deactivate, so a later
     * activate builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    private LocationAdapter    mLocationAdapter;                                //列表adapter
    private List<PoiItem>      mPoiList = new ArrayList<>();
    /**
     * Built on the first addMark call and only repositioned afterwards.
     */
    private MarkerOptions      markerOption;
    private AMapLocation       mLocation;                                       //当前位置信息
    private boolean            isClickItemFlag = false;                         //是否是点击item,默认是滑动地图
                                                                                // 同时只会执行其中一个操作
    private Marker mLastMark;                                                 //上一个marker
    private PoiItem             mPoiItem;                                     //当前选中的poiItem
    /**
     * Next page to request. Each new search centre resets it to 0, and every non-null result adds
     * one, so the load-more listener asks for page 1, then 2, and so on.
     */
    private int                 mPage = 0;
    CameraPosition              mLastCameraPosition;                             //上一次的位置
    private LatLng              mSearchCenter;                                   //当前搜索的中心点
    private boolean             mLocated = false;                                //是否已处理首次定位

    /**
     * Request code passed to LocationSearchActivity and matched in onActivityResult.
     */
    public static final int REQUST_SEARCH  = 1;
    /**
     * Alpha 0 makes the accuracy circle's border invisible; the fill below is blue at alpha 10 of
     * 255.
     */
    public static final int STROKE_COLOR = Color.argb(0, 0, 0, 0);
    public static final int FILL_COLOR   = Color.argb(10, 0, 0, 180);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AMap MapView needs the activity lifecycle forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest.
        mMapView.onCreate(savedInstanceState);          //创建地图
    }

    /**
     * The caller gets the "poi" and "path" extras set in onMapScreenShot, or nothing if the user
     * cancels.
     */
    public static void startLocationActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, LocationMapActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_location_map;
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false);
        getToolBarX().setTitle(R.string.location);
        mToolbarRightText.setText(R.string.send);
        // initMap sets mListBottomMargin, which the scroll listener added in initForChoose reads
        // when the list scrolls.
        initMap();
        initForChoose();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindEvent() {

    }



    /**
     * 初始化列表
     */
    public void initForChoose() {
        mSearchLayout.requestFocus(); //避免一开始就弹出键盘
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DefaultDecoration(this, R.color.address_line_color,
                R.dimen.dimenDividerHeight, R.dimen.activity_horizontal_margin));
        //recyclerview的滑动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // offset adds up dy during one scroll gesture and goes back to 0 when scrolling stops;
            // isUp records whether the panel is currently raised.
            int offset = 0;
            boolean isUp = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    offset = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling the list down by 30 px gives offset 30 > 0, so the list
                // layout slides up by mListBottomMargin and the map by half that. Scrolling back
                // until offset <= 0 lowers both again. isUp makes each direction start its
                // animation only once.
                offset += dy;
                if (offset <= 0 && isUp) {
                    mRecyclerViewLayout.animate().translationY(0).setDuration(300).start();
                    mMapView.animate().translationY(0).setDuration(300).start();
                    isUp = false;
                }
                if (offset > 0 && !isUp) {
                    mRecyclerViewLayout.animate().translationY(-mListBottomMargin).setDuration(300).start();
                    mMapView.animate().translationY(-mListBottomMargin / 2.0f).setDuration(300).start();
                    isUp = true;
                }
            }
        });
    }

    @BindView(R.id.recyclerView_layout)
    LinearLayout mRecyclerViewLayout;

    private float mListBottomMargin;
    private float mMapHeight;

    /**
     * 初始化地图
     */
    public void initMap() {
        // A third of the height left after the toolbar, a 41dp strip and the search bar. Example:
        // 1920 − 168 − 123 − 144 = 1485 px, so the map is 495 px, the margin 165 px and the list 2
        // × 495 + 165 = 1155 px.
        mMapHeight = (DisplayUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.dimenToolbarHeight) - UIUtil.dp2px(this, 41.0f) - getResources().getDimension(R.dimen.dimenSearchbarHeight)) / 3.0f;
        //底部边距
        mListBottomMargin = mMapHeight / 3.0f;
        float listHeight = mMapHeight * 2 + mListBottomMargin;
        //地图高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMapView.getLayoutParams();
        //地图高度为控件下边的1/3
        params.height = (int) mMapHeight;
        mMapView.setLayoutParams(params);
        //列表的高度为剩余 2/3 +边距的 1/3
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        listParams.height = (int) listHeight;
        mRecyclerView.setLayoutParams(listParams);
        //移动列表layout的margin位置
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mRecyclerViewLayout.getLayoutParams();
        // The negative margin hides the extra third of the list below the screen; the scroll
        // listener moves the layout up by the same amount to show it.
        params1.bottomMargin = -(int) mListBottomMargin;
        mRecyclerViewLayout.setLayoutParams(params1);
        //初始化地图定位
        if (mAmap == null) {
            mAmap = mMapView.getMap();
            //设置定位源
            mAmap.setLocationSource(this);
            //设置定位按钮
            mAmap.getUiSettings().setMyLocationButtonEnabled(true);
            //设置显示定位层
            mAmap.setMyLocationEnabled(true);

            //设置地图移动监听
            mAmap.setOnCameraChangeListener(this);
            mAmap.getUiSettings().setZoomControlsEnabled(false);
            setupLocationStyle();
        }
    }

    /**
     * 设置定位点样式
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        //设置自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(2);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAmap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 在地图上添加marker
     *
     * @param poiItem
     */
    private void addMark(PoiItem poiItem) {
        addMark(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
    }

    private void addCenterMark() {
        CameraPosition cameraPosition = mAmap.getCameraPosition();
        addMark(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    /**
     * 在地图上添加marker
     */
    private void addMark(double lat, double lng) {
        // The first call builds a draggable default marker with hue 210; later calls only change
        // its position.
        if (markerOption == null) {
            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210)).position(new LatLng(lat, lng)).draggable(true);
        } else {
            markerOption.position(new LatLng(lat, lng));
        }
        // Removing the previous marker keeps at most one marker from this method on the map.
        if (mLastMark != null) mLastMark.remove();
        mLastMark = mAmap.addMarker(markerOption);
    }

    /**
     * 激活定位
     *
     * @param onLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // If a client already runs, only the listener is replaced and no second client is started.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Fixes arrive asynchronously in onLocationChanged.
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is destroyed and then nulled, so the next activate starts a fresh one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onSearchResult(List<PoiItem> list) {
        // A null list is ignored and does not advance mPage.
        if (list != null) {
            // The adapter is created on the first result. Its load-more listener reads mPage,
            // mSearchCenter and mLocation when it fires, so it always continues the current
            // search.
            if (mLocationAdapter == null) {
                mLocationAdapter = new LocationAdapter();
                mRecyclerView.setAdapter(mLocationAdapter);
                mLocationAdapter.openLoadMore(10);
                mLocationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        LBSManager.getInstance().searchNearBy(LocationMapActivity.this, mPage, mSearchCenter.latitude, mSearchCenter.longitude, "", mLocation.getCityCode(), LocationMapActivity.this);
                    }
                });
                mLocationAdapter.setItemClickListener(this);
            }
            // Page 0 replaces the list and preselects its first item, or sets index −1 and no
            // selection when the list is empty; later pages are appended.
            if (mPage == 0) {
                mPoiItem = list.isEmpty() ? null : list.get(0);
                mLocationAdapter.setSelectIndex(list.isEmpty() ? -1 : 0);
                mLocationAdapter.setNewData(list);
            } else {
                mLocationAdapter.addData(list);
            }
            mPage++;
        }
    }

    @Override
    public void onSearchFail(int code, String error) {
        ToastUtil.show(LocationMapActivity.this, R.string.search_failed);
    }

    /**
     * item的点击事件
     *
     * @param position
     * @param poiItem
     */
    @Override
    public void onItemClick(int position, PoiItem poiItem) {
        // Tells the onCameraChangeFinish that follows this move not to search again, so the list
        // and the tapped selection stay as they are.
        isClickItemFlag = true;
        mPoiItem = poiItem;
        addMark(poiItem);
        moveCamera(poiItem);
    }

    /**
     * 设置地图到选中的地点
     *
     * @param poiItem
     */
    private void moveCamera(PoiItem poiItem) {
        LatLng latlng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        // Zoom 18, tilt 0 and bearing 0.
        mAmap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng,
                18.0f, 0, 0)));
    }

    /**
     * 移动中
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Keeps the marker on the map centre while the map is being dragged.
        addCenterMark();
    }

    /**
     * 移动后
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Logger.d("jsy onCameraChangeFinish");
        addCenterMark();
        // A new nearby search runs only after a location is known, when the user moved the map and
        // the position actually changed. It starts over at page 0 and clears the selection, so
        // Send needs a new pick.
        if (!isClickItemFlag && mLocation != null && !cameraPosition.equals(mLastCameraPosition)) {
            mPage = 0;
            mPoiItem = null;
            mSearchCenter = cameraPosition.target;
            if (mLocationAdapter != null) {
                mLocationAdapter.setSelectIndex(-1);
            }
            LBSManager.getInstance().searchNearBy(LocationMapActivity.this, mPage, cameraPosition.target.latitude, cameraPosition.target.longitude, "", mLocation.getCityCode(), this);
        }
        // Remembered so that a finish event with an unchanged position does not search again.
        mLastCameraPosition = cameraPosition;
        // The flag only covers one finish event, so the next pan searches normally.
        isClickItemFlag = false;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // mLocation is stored even for a failed fix, so later searches use that fix's city code.
        if (mListener != null && amapLocation != null) {
            mLocation = amapLocation;
            // An error code of 0 means the fix succeeded.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Only the first good fix zooms, marks and searches. mLocated is never reset, so
                // later fixes, even after the client is rebuilt, only move the blue dot.
                if (!mLocated) {
                    mLocated = true;
                    mAmap.moveCamera(CameraUpdateFactory.zoomTo(18));
                    addCenterMark();
                    //搜索周边
                    mSearchCenter = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    LBSManager.getInstance().searchNearBy(this, mPage, amapLocation.getLatitude(), amapLocation.getLongitude(), "", amapLocation.getCityCode(), this);
                }
            } else {
                String errorMessage = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                ToastUtil.show(LocationMapActivity.this, R.string.location_failed);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops and destroys the location client whenever the screen is left.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUST_SEARCH: {
                    PoiItem poi = (PoiItem) data.getParcelableExtra("poi");
                    // Does the same reset as a map pan (page 0, no selection), but the new search
                    // centre is the POI chosen on the search screen.
                    moveCamera(poi);
                    mPage = 0;
                    mPoiItem = null;
                    if (mLocationAdapter != null) {
                        mLocationAdapter.setSelectIndex(-1);
                    }
                    mSearchCenter = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
                    LBSManager.getInstance().searchNearBy(this, mPage, poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), "", mLocation.getCityCode(), this);
                }
                break;
            }
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The saved file path goes back to the caller together with the selected POI; finish ends
        // this screen.
        String path = PhotoUtil.savePhotoToSDCard(bitmap);
        Intent intent = new Intent();
        intent.putExtra("poi", mPoiItem);
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    @OnClick({R.id.toolbar_left_text, R.id.toolbar_right_text, R.id.search_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                //搜索
                LocationSearchActivity.startSearchLocationActivity(LocationMapActivity.this, REQUST_SEARCH, mLocation);
                break;
            case R.id.toolbar_left_text:
                //取消
                LocationMapActivity.this.finish();
                break;
            case R.id.toolbar_right_text:
                //点击发送
                if (mPoiItem != null) {
                    mAmap.getMapScreenShot(this);
                    mAmap.invalidate();
                } else {
                    ToastUtil.show(LocationMapActivity.this, R.string.location_not_selet);
                }
                break;
        }
    }
}
