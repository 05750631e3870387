/*
 * Lets the user pick a nearby point of interest and hands it back to the caller as an activity
 * result. One of the two static starters launches it in one of two modes. Search mode takes its
 * coordinates and city code from the caller's location. Choose mode locates the device in bindData
 * and searches as soon as a fix arrives. Every search passes the shared page counter, keyword,
 * coordinates and city code to LBSManager; each result page either replaces the list (page 0) or
 * is appended, and then the counter advances. Picking an item ends the activity with the item
 * under "poi" or with a "clear" flag.
 */
package com.belvono.app.module.basic.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.manager.LBSManager;
import com.belvono.app.module.basic.location.adapter.LocationAdapter;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;
import com.belvono.mq.tools.status.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseCompatActivity
        implements LBSManager.LBSSearchListener,
        LocationAdapter.OnLocationItemClickListener,
        LBSManager.LBSLocationListener {


    /**
     * Mode values carried in the "entry_type" extra; SEARCH means the caller supplied a location,
     * CHOOSE means this screen obtains one itself and offers the clear-location entry.
     */
    public static final int ENTRY_TYPE_SEARCH = 1;
    public static final int ENTRY_TYPE_CHOOSE = 2;
    @BindView(R.id.search) EditText mEditText;
    @BindView(R.id.delete) ImageView mClearBtn;
    @BindView(R.id.search_btn) TextView mSearchBtn;
    @BindView(R.id.listview) RecyclerView mRecyclerView;
    @BindView(R.id.activity_location_search) RelativeLayout mContentView;
    private LocationAdapter mLocationAdapter;
    /**
     * Page index sent with the next search; reset to 0 for a fresh query and incremented only
     * after a non-null result arrives.
     */
    private int mPage = 0;
    private String mKeyword = "";
    /**
     * Both coordinates stay 0 in choose mode until onLocationChanged fills them in.
     */
    private double mLongitude = 0;
    private double mLatitude = 0;
    private String mCityCode = "";
    private AMapLocation mLocation;
    /**
     * Also the fallback used by handleIntent when the intent carries no "entry_type" extra.
     */
    private int mEntryType = ENTRY_TYPE_CHOOSE;

    @Override
    public int getContentViewId() {
        return R.layout.activity_location_search;
    }


    /**
     * Starts search mode; location is read directly, so it must not be null.
     * overridePendingTransition(0, 0) removes the opening animation.
     */
    public static void startSearchLocationActivity(Activity context, int requestCode, AMapLocation location) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra("entry_type", ENTRY_TYPE_SEARCH);
        intent.putExtra("lng", location.getLongitude());
        intent.putExtra("lat", location.getLatitude());
        intent.putExtra("citycode", location.getCityCode());
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Starts choose mode with no coordinates, so the activity must locate the device itself before
     * it can search.
     */
    public static void startSearchLocationActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra("entry_type", ENTRY_TYPE_CHOOSE);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        // Coordinates and city code are read only in search mode; in choose mode they keep their
        // field defaults.
        mEntryType = intent.getIntExtra("entry_type", ENTRY_TYPE_CHOOSE);
        if (mEntryType == ENTRY_TYPE_SEARCH) {
            mLongitude = intent.getDoubleExtra("lng", 0.0);
            mLatitude = intent.getDoubleExtra("lat", 0.0);
            mCityCode = intent.getStringExtra("citycode");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu is shown but has no items.
        return true;
    }

    @Override
    protected void setSystemStatus() {
        // Status bar and toolbar are adjusted only when StatusBarUtil.darkMode reports true;
        // otherwise the default look is kept.
        if (StatusBarUtil.darkMode(this)) {
            StatusBarUtil.immersionModelForTarget19(this);
            StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DefaultDecoration(this, R.color.address_line_color,
                R.dimen.dimenDividerHeight, R.dimen.activity_horizontal_margin));
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search action is consumed only when there is text; otherwise
                // false is returned so the default editor handling runs. Resetting the page makes
                // the results replace the list rather than append to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mEditText.getText().toString())) {
                    mPage = 0;
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });
        // Only choose mode gets a white background; search mode keeps the layout's own background.
        if (mEntryType == ENTRY_TYPE_CHOOSE) {

            mContentView.setBackgroundColor(getResources().getColor(R.color.color_bg_white));
        }

    }

    @Override
    protected void bindEvent() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is refreshed on every edit, so later load-more pages use whatever
                // text is current at that moment. The button label set here is what onClick later
                // compares to decide between searching and closing.
                mKeyword = s.toString();
                if (TextUtils.isEmpty(mKeyword)) {
                    mClearBtn.setVisibility(View.GONE);
                    mSearchBtn.setText("取消");
                } else {
                    mClearBtn.setVisibility(View.VISIBLE);
                    mSearchBtn.setText("搜索");
                }
            }
        });
    }

    @OnClick({R.id.delete, R.id.search_btn, R.id.empty_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                Logger.d("abc search_btn onClick");
                // The action follows the button's current label, which afterTextChanged sets; any
                // label other than the search one closes the screen.
                if ("搜索".equals(mSearchBtn.getText().toString())) {
                    mPage = 0;
                    doSearch();
                } else {
                    finish();
                }
                break;
            case R.id.delete:
                // Setting empty text fires afterTextChanged, which empties mKeyword, hides the
                // clear icon and restores the cancel label; the list is emptied separately here.
                mEditText.setText("");
                if (null != mLocationAdapter) {
                    mLocationAdapter.setNewData(new ArrayList<PoiItem>());
                }
                break;
            case R.id.empty_view:
                // Hides the keyboard before closing so it does not linger over the previous
                // screen.
                UIUtil.hideSoftInput(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindData() {
        // Only choose mode starts locating here; search mode already has coordinates and waits for
        // the user to submit a query.
        if (mEntryType == ENTRY_TYPE_CHOOSE) {
            LBSManager.getInstance().doLocation(this, this);
        }

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each fix overwrites the coordinates and city code and immediately searches with the
        // current page and keyword; on the first fix that is page 0 with an empty keyword.
        mLatitude = aMapLocation.getLatitude();
        mLongitude = aMapLocation.getLongitude();
        mCityCode = aMapLocation.getCityCode();
        mLocation = aMapLocation;
        doSearch();
    }

    @Override
    public void onLocationFailed(int errorCode, String msg) {
        // Shows a toast only; no search runs, so the list stays empty.
        ToastUtil.show(this, R.string.location_failed);
    }


    @Override
    public void onSearchResult(List<PoiItem> pois) {
        // A null result is ignored and does not advance mPage.
        if (pois != null) {
            // The adapter is created on the first result. Its load-more callback calls doSearch
            // with mPage, which by then already points at the next page. openLoadMore(10) passes
            // 10 as the adapter's page size.
            if (null == mLocationAdapter) {
                mLocationAdapter = new LocationAdapter();
                mRecyclerView.setAdapter(mLocationAdapter);
                mLocationAdapter.openLoadMore(10);
                mLocationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        doSearch();
                    }
                });
                mLocationAdapter.setItemClickListener(this);
            }
            // Example: in choose mode, page 0 with 20 results gives 21 rows with the placeholder
            // first, and mPage becomes 1. The next load-more then requests page 1 and appends its
            // rows.
            if (mPage == 0) {
                List<PoiItem> result = new ArrayList<>();
                if (mEntryType == ENTRY_TYPE_CHOOSE) {
                    // Placeholder row whose snippet "-1" is the marker onItemClick checks to
                    // return the clear flag instead of a place.
                    PoiItem noLocation = new PoiItem("", null, "不显示位置", "-1");
                    result.add(noLocation);
                }
                result.addAll(pois);
                mLocationAdapter.setNewData(result);
            } else {
                mLocationAdapter.addData(pois);
            }
            mPage++;
        }
    }

    @Override
    public void onSearchFail(int errorCode, String msg) {
        // Shows a toast only; mPage is unchanged, so the next attempt requests the same page
        // again.
        ToastUtil.show(this, R.string.search_failed);
    }


    @Override
    public void onItemClick(int index, PoiItem poi) {
        // A real place is returned under "poi"; the "-1" placeholder returns "clear" = true
        // instead. Both branches end with RESULT_OK.
        if (!poi.getSnippet().equals("-1")) {
            Intent intent = new Intent();
            intent.putExtra("poi", poi);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("clear", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sends the current shared state; results and failures return through onSearchResult and
     * onSearchFail on this activity.
     */
    private void doSearch() {
        LBSManager.getInstance().searchNearBy(this, mPage, mLatitude, mLongitude, mKeyword, mCityCode, this);
    }
}
