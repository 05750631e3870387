/*
 * Shows a paged, pull-to-refresh list of users filtered by birth range, height range, city,
 * industry and a wish-or-help id, with a toolbar menu that opens a city picker. The filter values
 * live in this fragment: the presenter fills them from cache through setCacheFilterData, a saved
 * Bundle restores them, and getRequestBuild passes them with the page cursor to
 * HomePresenter.queryHomeData. Swipe refresh stays disabled until the presenter reports the
 * location upload, which enables it and forces a load. handleListCursorDataResult stores the
 * cursor of each successful page so the next load-more continues from it.
 */
package com.belvono.app.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.CursorResult;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.module.basic.bean.FilterHomeDictionary;
import com.belvono.app.module.home.adapter.HomeAdapter;
import com.belvono.app.module.home.contract.HomeContract;
import com.belvono.app.module.home.presenter.HomePresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.app.widget.dialog.BaseStringBean;
import com.belvono.app.widget.dialog.BaseWheelDialog;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

public class HomeFragment extends BaseRefreshFragment<User, HomeAdapter> implements HomeContract.View, OnlineConfigManager.OnlineConfigurationListener {
    public static final String TAG = HomeFragment.class.getSimpleName() + "jsy";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HomePresenter mPresenter;
    /**
     * Cursor from the last successful page; null makes the next request start from the first page.
     */
    private String cursor;

    /**
     * Defaults sent to queryHomeData until cached or restored values replace them; every filter is
     * a string passed through unchanged.
     */
    private String birthStart = "-1";
    private String birthEnd = "-1";
    private String cityId = "0";
    private String wishOrHelpId = null;
    private String heightStart = "-1", heightEnd = "-1";
    private String industryId = "0";
    /**
     * Built from the first non-null dictionary response and reused; while it is null, every
     * refresh asks for the dictionary again.
     */
    private BaseWheelDialog mCityDialog;


    /**
     * True only while a menu tap waits for the dictionary, so the callback opens the picker for a
     * tap but not for a refresh-triggered load.
     */
    private boolean queryCityData;
    /**
     * Request code that onActivityResult matches to reload cached filters.
     */
    private static final int REQUEST_FILTER = 12580;
    private int role;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new HomePresenter(this);
        // Attached here and detached in onDestroy, so the presenter lives for the whole fragment
        // rather than just its view.
        mPresenter.onAttached();

    }

    @Override
    public void extraRefreshNetworkRequest() {
        mPresenter.getServerTimestamp();
        // 城市数据只拉取一次
        if (mCityDialog == null) {
            // Passing false lets the dictionary response build the picker without opening it.
            mPresenter.queryHomeDictionary(false);
        }
        mPresenter.queryUserVipStatus();
    }

    @Override
    protected void bindView(View mView, Bundle savedInstanceState) {
        super.bindView(mView, savedInstanceState);

        ((TextView) mToolbar.findViewById(R.id.toolbar_title_view)).setText(getString(R.string.app_name));
        StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);
        mToolbar.inflateMenu(R.menu.menu_simple_toolbar);
        mToolbar.getMenu().findItem(R.id.id_menu_more).setTitle("筛选").setIcon(R.mipmap.filter);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // While a refresh runs the tap is consumed with a toast, so the picker cannot
                // change cityId in the middle of a load.
                if (isRefreshing()) {
                    showToast("刷新数据...");
                    return true;
                }
                if (mCityDialog != null) {
                    mCityDialog.show();
                } else {
                    queryCityData = true;
                    mPresenter.queryHomeDictionary(queryCityData);
                }
                return true;
            }
        });
        mPresenter.fillHomeCacheFilterData();

        // Pull-to-refresh stays off until onUploadLocationCallback enables it, so no swipe refresh
        // starts before the location upload reports back.
        getSwipeRefreshLayout().setEnabled(false);
        mPresenter.uploadLocationInfo(mContext);

        // Read after fillHomeCacheFilterData, so saved values overwrite cached ones whenever that
        // call has already filled the fields; the keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            birthStart = savedInstanceState.getString("birthStart");
            birthEnd = savedInstanceState.getString("birthEnd");
            heightStart = savedInstanceState.getString("heightStart");
            heightEnd = savedInstanceState.getString("heightEnd");
            cityId = savedInstanceState.getString("cityId");
            industryId = savedInstanceState.getString("industryId");
            wishOrHelpId = savedInstanceState.getString("wishOrHelpId");
            cursor = savedInstanceState.getString("cursor");
        }

        // Registered here and removed in onDestroyView, so the listener lasts as long as the view.
        OnlineConfigManager.instance().addOnlineConfigurationListener(this);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is cast to User, the adapter's item type.
                RequireHomePageActivity.start(mContext, (User) adapter.getItem(position));
            }
        });
    }

    @Override
    protected HomeAdapter createAdapter() {
        return new HomeAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean refresh) {
        // A refresh drops the cursor so the query starts from the first page, while a load-more
        // reuses the cursor of the last successful page. Example: after a page returns cursor c,
        // the next non-refresh call sends c with page size 10.
        if (refresh) {
            cursor = null;
        }
        return mPresenter.queryHomeData(birthStart, birthEnd, cityId, wishOrHelpId,
                heightStart, heightEnd, industryId, getPageSize(), cursor);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new DefaultDecoration(mContext, android.R.color.white, R.dimen.dimenHomeDividerHeight, R.dimen.dimenDividerMarginLeft);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public Result<CursorResult<List<User>>> handleListCursorDataResult(String response) {
        Result<CursorResult<List<User>>> resultResult = HSON.parse(response, new TypeToken<Result<CursorResult<List<User>>>>() {
        });
        // Only an ok result moves the cursor, so after a failed page the next load-more asks for
        // the same position again.
        if (resultResult.isOk()) {
            cursor = resultResult.data.cursor;
        }
        return resultResult;
    }

    @Override
    public boolean isNeedAutoRefresh() {
        // The first load shown here comes from forceRefresh in onUploadLocationCallback.
        return false;
    }

    /**
     * Called by the presenter with cached values; it replaces all seven filters, null ones
     * included, and does not start a refresh itself.
     */
    @Override
    public void setCacheFilterData(String birthStart, String birthEnd, String cityId,
                                   String wishOrHelpId, String heightStart,
                                   String heightEnd, String industryId) {
        this.birthStart = birthStart;
        this.birthEnd = birthEnd;
        this.cityId = cityId;
        this.wishOrHelpId = wishOrHelpId;
        this.heightStart = heightStart;
        this.heightEnd = heightEnd;
        this.industryId = industryId;
    }

    @Override
    public void onUploadLocationCallback() {
        mSwipeRefreshLayout.setEnabled(true);
        forceRefresh();
    }

    @Override
    public void onHomeDictionaryQueryCallback(FilterHomeDictionary data) {
        // Each non-null response rebuilds the picker; choosing a district stores the second
        // column's id as cityId, saves it with the first two column names, and forces a refresh.
        if (data != null) {
            mCityDialog = DialogFactory.getCityDialog(mContext, data.district, true);
            mCityDialog.setOnSelectListener(new BaseWheelDialog.OnWheelViewSelectListener() {

                @Override
                public void onSelected(BaseStringBean first, BaseStringBean second, BaseStringBean third) {
                    cityId = second.getWheelItemId();
                    ProfileStorageUtil.putFilterDistrict(cityId, first.getWheelString(), second.getWheelString());
                    forceRefresh();
                }
            });
        }
        if (mCityDialog != null) {
            if (queryCityData) {
                mCityDialog.show();
            }
        }
        // Cleared even when data is null, so a failed tap-triggered query cannot open the picker
        // on a later refresh-triggered response.
        this.queryCityData = false;
    }

    /**
     * This overload changes only cityId and leaves the other filters as they are.
     */
    @Override
    public void setCacheFilterData(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OnlineConfigManager.instance().removeOnlineConfigurationListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for REQUEST_FILTER reloads cached filters and refreshes; cancelled or
        // other requests leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER:
                    mPresenter.fillCacheFilterData();
                    forceRefresh();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected int getPageSize() {
        // Number of users asked for in each queryHomeData call.
        return 10;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every filter and the cursor go under the keys bindView reads back, so a recreated
        // fragment resumes with the same filters and paging position.
        outState.putString("birthStart", birthStart);
        outState.putString("birthEnd", birthEnd);
        outState.putString("cityId", cityId);
        outState.putString("wishOrHelpId", wishOrHelpId);
        outState.putString("heightStart", heightStart);
        outState.putString("heightEnd", heightEnd);
        outState.putString("industryId", industryId);
        outState.putString("cursor", cursor);
    }

    @Override
    public void onDataReceived(boolean isOverDue) {
        // Each guard drops the update instead of deferring it, so a skipped call leaves the
        // adapter's flag as it was until the next onDataReceived.
        if (getAdapter() == null) return;
        if (getRecyclerView() == null) return;
        if (getRecyclerView().isComputingLayout()) {
            /************************************************
             * Cannot call this method while Recycler view is computing a layout or scrolling
             ************************************************/
            return;
        }
        getAdapter().updateFoundationEnable(isOverDue);
    }
}
