/*
 * Provides a list screen that loads its first page automatically or lazily, reloads on a swipe,
 * and appends further pages when the adapter asks for more. A refresh goes through
 * refreshDataFromServer, optionally after a location lookup, and then sends the subclass's
 * RequestBuilder, whose response comes back to onSuccess or onFailed; a load-more sends its
 * request through loadMoreDataFromServer the same way. The loading and refreshing flags keep the
 * two kinds of request from overlapping and tell onSuccess whether to replace or append the rows.
 * Subclasses supply the adapter, the request and one of the three result parsers, and completed or
 * failed requests end in loadAndRefreshComplete.
 */
package com.belvono.app.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvono.app.R;
import com.belvono.app.core.http.CursorResult;
import com.belvono.app.core.http.PageResult;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.LBSManager;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.app.widget.EmptyView;
import com.belvono.mq.tools.NetworkUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 基础列表Fragment
 */

public abstract class BaseRefreshFragment<E, AD extends BaseQuickAdapter<E>>
        extends BaseLazyLoadFragment implements DataCallback, LBSManager.LBSLocationListener {

    /**
     * Filled by BaseRefreshFragment_ViewBinding; the empty view is an optional lookup and may stay
     * null, so every use of it checks for null first.
     */
    @Nullable @BindView(R.id.emptyView)             EmptyView           mEmptyView;
    @NonNull  @BindView(R.id.recyclerView)          RecyclerView        mRecyclerView;
    @NonNull  @BindView(R.id.swipeRefreshLayout)    SwipeRefreshLayout  mSwipeRefreshLayout;

    private AD mAdapter;

    /**
     * Only read by lazyLoad: while false, a lazy load is skipped once the adapter already holds
     * rows.
     */
    private boolean mUseCacheData        = false; // 是否使用缓存数据 默认否
    private boolean isViewPrepared      = false; // 页面布局是否加载完毕 便于lazyLoad方法判断
    /**
     * loading is true while a load-more request is pending and refreshing while a refresh is;
     * loadAndRefreshComplete clears both, and onSuccess uses refreshing to choose between
     * replacing and appending rows.
     */
    private boolean loading;
    private boolean refreshing;
    /**
     * Listener objects registered in bindEvent; they forward pull-to-refresh to refresh() and
     * adapter load-more requests to loadMore().
     */
    private final RefreshEventDelegate mRefreshEventDelegate = new RefreshEventDelegate();
    private final AutoLoadEventDelegate mAutoLoadEventDelegate = new AutoLoadEventDelegate();

    @Override
    @CallSuper
    protected void bindView(View mView, Bundle savedInstanceState) {
        super.bindView(mView, savedInstanceState);
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * 是否支持懒加载 默认否
     */
    public boolean isNeedLazyLoadData() {
        // When true, bindData skips its automatic refresh and lazyLoad makes the first request
        // instead.
        return false;
    }

    public boolean isNeedAutoRefresh() {
        // Only consulted by bindData, and only when lazy loading is off.
        return true;
    }

    /**
     * 是否需要在刷新前首先定位 默认否
     */
    public boolean isNeedLocationFirst() {
        // When true, refreshDataFromServer asks LBSManager for a location, and the request is sent
        // later from onLocationChanged.
        return false;
    }

    public boolean autoUseEmptyView() {
        // When true, this class shows and hides the empty view itself after offline checks,
        // responses and failures; otherwise onSuccess only passes the item count to
        // handleEmptyViewDismiss.
        return false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @NonNull
    public AD getAdapter() {
        return mAdapter;
    }

    /**
     * 设置列表布局
     */
    @NonNull
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Nullable
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new DefaultDecoration(mContext);
    }

    @Nullable
    public EmptyView getEmptyView() {
        return mEmptyView;
    }

    @NonNull
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Marking the view ready before calling lazyLoad lets this call pass the readiness check;
        // the visibility and lazy-load checks still apply.
        isViewPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void bindData() {
        // Lazy-loading screens leave the first load to lazyLoad. refreshing is set before the
        // request so that the onSuccess that follows replaces the list instead of appending to it.
        if (!isNeedLazyLoadData() && isNeedAutoRefresh()) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    refreshing = true;
                    refreshDataFromServer();
                }
            }, 300);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void lazyLoad() {
        // 控件未初始化完成||数据已经加载完成||正在刷新 则不加载
        if (!isViewVisible || !isViewPrepared || !isNeedLazyLoadData()) {
            return;
        }
        // With cached data not allowed, a list that already has rows is not reloaded by a later
        // lazyLoad call.
        if (!mUseCacheData && mAdapter != null && mAdapter.getData().size() > 0) {
            return;
        }
        // A refresh whose spinner is already showing is not started a second time.
        if (mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        extraRefreshNetworkRequest();
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                // refresh() performs the network check and the loading/refreshing guard before any
                // request is made.
                refresh();
            }
        }, 300);
    }

    protected void refreshDataFromServer() {
        // This fragment is passed as the location listener, so the request continues in
        // onLocationChanged, while onLocationFailed only ends the refresh.
        if (isNeedLocationFirst()) {
            LBSManager.getInstance().doLocation(mContext, this);
        } else {
            realRefreshDataFromServer();
        }
    }

    protected void realRefreshDataFromServer() {
        // -1, -1 is the no-location value that refreshDataWithLocation checks for, so the
        // coordinate branch is skipped.
        refreshDataWithLocation(-1, -1);
    }

    protected void refreshDataWithLocation(double latitude, double longitude) {
        // Offline, no request is sent. The spinner and the refreshing flag are cleared here
        // because no callback will clear them, and the empty view is shown only if the list has no
        // items.
        if (NetworkUtil.has(mContext)) {
            RequestBuilder builder = getRequestBuild(true);
            // A null builder means the subclass has nothing to request for this refresh.
            if (null != builder) {
                if (latitude != -1 && longitude != -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("", latitude);
                    map.put("", longitude);
                }
                builder.request(this);
            }
            extraRefreshNetworkRequest();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            refreshing = false;
            if (autoUseEmptyView() && mEmptyView != null) {
                if (mAdapter.getItemCount() == 0) {
                    mEmptyView.show(4);
                }
            }
        }
    }

    public void extraRefreshNetworkRequest() {}

    @Override
    protected void bindEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshEventDelegate);
        // Both listeners act on mAdapter, so initRecyclerView must already have created it.
        mAdapter.setOnLoadMoreListener(mAutoLoadEventDelegate);
    }

    @CallSuper
    public void initRefreshLayout() {

        if (!allowPullToRefresh()) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // 40 dp converted to pixels for the current density, for example 40 × 3.0 = 120 px at
        // density 3; the spinner then travels from 0 down to 120 px.
        int toOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());// 这里表示向下偏移40dp
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, toOffset);
    }

    @CallSuper
    public void initRecyclerView() {
        mAdapter = createAdapter();
        // Load-more is enabled with the page size (10 unless overridden) before the adapter is
        // attached.
        mAdapter.openLoadMore(getPageSize());
        mRecyclerView.setLayoutManager(createLayoutManager());
        // The layout manager is installed first so that the hook receives it together with the new
        // adapter.
        initLayoutManger(mRecyclerView.getLayoutManager(), mAdapter);
        RecyclerView.ItemDecoration itemDecoration = createDefaultItemDecoration();
        if(itemDecoration != null){
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    protected abstract AD createAdapter();

    protected void initLayoutManger(RecyclerView.LayoutManager layoutManager, AD adapter) { }

    /**
     * isRefresh is true for a refresh and false for a load-more; a null return sends no request.
     */
    public abstract RequestBuilder getRequestBuild(boolean isRefresh);

    protected int getPageSize() {
        return 10;
    }

    protected boolean allowPullToRefresh() {
        return true;
    }

    @NonNull
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void refresh() {
        // Offline, the spinner the caller started is stopped and the empty view is shown for an
        // empty list; no request is sent.
        if (!NetworkUtil.has(mContext)) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (autoUseEmptyView() && null != mEmptyView && mAdapter.getItemCount() == 0) {
                mEmptyView.show(4);
            }
            return;
        }
        // A pending request of either kind blocks a new refresh; the spinner shown for an ignored
        // pull is stopped when the pending request reaches loadAndRefreshComplete.
        if (!loading && !refreshing) {
            refreshDataFromServer();
            refreshing = true;
        }
    }

    private void loadMore() {
        if (NetworkUtil.has(mContext)) {
            // Uses the same guard as refresh: no page load starts while a refresh or another page
            // load is pending.
            if (!loading && !refreshing) {
                loadMoreDataFromServer();
                loading = true;
            }
        } else {
            // Offline, the adapter's failed footer is shown instead; any exception from the
            // adapter is only logged.
            try {
                mAdapter.showLoadMoreFailedView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void loadMoreDataFromServer() {
        RequestBuilder builder = getRequestBuild(false);
        if (null != builder) {
            builder.request(this);
        }

    }

    private class RefreshEventDelegate implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refresh();
        }
    }

    public void seekToTop() {
        // Scrolls the first item flush with the top for linear, grid and staggered layout
        // managers; any other layout manager is left unchanged.
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, 0);
        } else if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).scrollToPositionWithOffset(0, 0);
        } else if (lm instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) lm).scrollToPositionWithOffset(0, 0);
        }
    }

    private class AutoLoadEventDelegate implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            loadMore();
        }
    }

    /**
     * 主动触发刷新
     */
    public void forceRefresh() {
        // The no-argument Handler uses the calling thread's looper, so this must be called from a
        // thread that has one. After 300 ms the view may have been unbound, hence the null check,
        // and a refresh that is already running is not restarted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }
        }, 300);
    }

    @Override
    public void onSuccess(int id, String body) {
        // The parsers are tried in order (plain list, paged, cursor), and the first non-null
        // result supplies the rows; if none is overridden, data stays null.
        List<E> data = null;
        try {
            Result<List<E>> listResult = handleListDataResult(body);
            Result<PageResult<List<E>>> listPageResult = null;
            Result<CursorResult<List<E>>> cursorResultResult = null;
            if(listResult == null){
                listPageResult = handleListPageDataResult(body);
                if(listPageResult == null){
                    cursorResultResult = handleListCursorDataResult(body);
                }
            }

            if(listResult != null){
                data = listResult.data;
            }else if(listPageResult != null){
                data = listPageResult.data.data;
            }else if(cursorResultResult != null){
                data = cursorResultResult.data.data;
            }

            // A refresh replaces all rows. A load-more appends them, and an empty or null page
            // calls loadComplete instead of adding anything.
            if (refreshing) {
                mAdapter.setNewData(data);
            } else {
                if(data != null && data.size() > 0){
                    mAdapter.addData(data);
                }else{
                    mAdapter.loadComplete();
                }
            }
        } catch (Exception e) {
            // A parse or adapter error shows the failed footer and clears the flags, then still
            // falls through to the empty-view handling below.
            e.printStackTrace();
            if (null != mAdapter) {
                try {
                    mAdapter.showLoadMoreFailedView();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            loadAndRefreshComplete();
        }
        if (!autoUseEmptyView()) {
            handleEmptyViewDismiss(mAdapter.getItemCount());
        }
        // Rows present hide the empty view, and no rows show state 2. The fragment's own bound
        // view is preferred; otherwise the inherited showEmptyView and hideEmptyView are used.
        if (autoUseEmptyView()) {
            if (mAdapter.getItemCount() != 0) {
                if (mEmptyView != null) {
                    mEmptyView.dismiss();
                } else {
                    hideEmptyView();
                }
            } else {
                if (mEmptyView != null) {
                    mEmptyView.show(2);
                } else {
                    showEmptyView(2);
                }
            }
        }
        // Runs after the try block on both the success and the error path, so the flags and the
        // spinner are reset either way.
        loadAndRefreshComplete();
    }

    public void handleEmptyViewDismiss(int size) {}

    /**
     * The null default makes onSuccess move on to the next parser in its chain.
     */
    public Result<CursorResult<List<E>>> handleListCursorDataResult(String body) {
        return null;
    }

    public Result<PageResult<List<E>>> handleListPageDataResult(String body) {
        return null;
    }

    /**
     * 处理列表返回结果
     */
    protected Result<List<E>> handleListDataResult(String data) {
        return null;
    }

    @Override
    public void onFailed(int id, Call call, Exception e) {
        try {
            mAdapter.showLoadMoreFailedView();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The empty view is used only when a refresh fails; a failed page load keeps the existing
        // rows and shows just the failed footer.
        if (autoUseEmptyView() && !loading) {
            if (mEmptyView != null) {
                mEmptyView.show(3);
            } else {
                showEmptyView(3);
            }
        }
        loadAndRefreshComplete();
    }

    public void loadAndRefreshComplete() {
        // Completed and failed requests and failed location lookups all end here, which lets
        // refresh() and loadMore() accept new requests again.
        refreshing = false;
        loading = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // The real coordinates replace the -1 sentinel, and the refresh continues with the
        // request.
        refreshDataWithLocation(lat, lng);
    }

    @Override
    public void onLocationFailed(int code, String info) {
        // No request is sent; clearing the flags stops the spinner and lets the next pull start a
        // new refresh.
        loadAndRefreshComplete();
    }

    // 隐藏时停止刷新动画，重新显示时恢复刷新状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.destroyDrawingCache();
                mSwipeRefreshLayout.clearAnimation();
            }
        } else {
            if (mSwipeRefreshLayout != null && refreshing) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }
        super.onHiddenChanged(hidden);
    }
}
