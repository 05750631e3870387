/*
 * Paged feed fragment for the square, built on BaseRefreshFragment with a SquareDynamicAdapter.
 * The base class asks getRequestBuild for each page and hands the raw response to
 * handleListDataResult. lastId links those two calls: it carries the id of the last parsed item
 * into the next request, and isRefresh records which kind of load is in flight. For users who are
 * not normal users, a marker bean with id "-1" and type 2 is appended when a page comes back
 * short. The presenter is subscribed on attach and unsubscribed on destroy, and a RefreshEvent
 * forces a reload.
 */
package com.belvono.app.module.square;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.common.UserSession;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.event.RefreshEvent;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.home.adapter.SquareDynamicAdapter;
import com.belvono.app.module.home.bean.SquareDynamicBean;
import com.belvono.app.module.login.StartActivity;
import com.belvono.app.module.square.contract.SquareContract;
import com.belvono.app.module.square.presenter.SquarePresenter;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.app.widget.ToolbarHelper;
import com.belvono.mq.tools.JsonUtils;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广场
 */
public class SquareFragment extends BaseRefreshFragment<SquareDynamicBean, SquareDynamicAdapter> implements SquareContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    SquareContract.Presenter presenter;
    private String lastId;
    private ToolbarHelper toolbarHelper;
    private boolean isRefresh;
    /**
     * Read from UserSession in bindView. It decides whether the toolbar action is shown and
     * whether the end marker item is appended.
     */
    private boolean isNormalUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPresenter can later replace this instance through the contract.
        presenter = new SquarePresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null){
            presenter.subscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);
        view.setBackgroundColor(Color.parseColor("#F2f2f2"));
        isNormalUser = UserSession.isNormalUser();
        initToolbar();
    }

    private void initToolbar() {
        toolbarHelper = new ToolbarHelper(mToolbar);
        toolbarHelper.setCenterTitle("广场");
        toolbarHelper.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens StartActivity in its home mode; the action is shown only when the user is
                // not a normal user.
                StartActivity.startInHome(SquareFragment.this.mActivity, true);
            }
        }).showAction(!isNormalUser);

        StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);
    }

    protected SquareDynamicAdapter createAdapter() {
        return new SquareDynamicAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        // Remembered so that handleListDataResult knows whether this response replaces the list.
        this.isRefresh = isRefresh;
        if (isRefresh) {
            // A refresh restarts paging from "0", while a load-more reuses the lastId left by the
            // previous response.
            lastId = "0";
        }
        return presenter.loadList(lastId, getPageSize());
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new DefaultDecoration(getContext(), R.color.colorWindowBackground, R.dimen.dimenHomeDividerHeight, R.dimen.dimenDividerMarginLeft);
    }

    @Override
    protected Result<List<SquareDynamicBean>> handleListDataResult(String responseData) {
        Result<List<SquareDynamicBean>> result = JsonUtils.fromJson(responseData, new TypeToken<Result<List<SquareDynamicBean>>>() {
        });

        // A null parse result goes straight back to the base class without touching lastId or the
        // adapter.
        if (result == null) {
            return result;
        }

        if (result.isOk() && result.data != null && result.data.size() > 0) {
            // Example: if a page holds ids "a", "b", "c", lastId becomes "c" and is passed to the
            // next load-more request.
            lastId = result.data.get(result.data.size() - 1).id;

            // Old rows are cleared only when the refresh returned an ok, non-empty page, so a
            // failed or empty refresh keeps the current list.
            if (isRefresh) {
                ((SquareDynamicAdapter) getAdapter()).getData().clear();
            }
        }
        // A page shorter than getPageSize is taken as the end of the feed; with page size 10, a
        // 7-item page qualifies. So does an empty list, or a non-ok result whose data is not null.
        if (result.data != null && result.data.size() < getPageSize() && !isNormalUser) {
            SquareDynamicBean bean = new SquareDynamicBean();
            bean.id = "-1";
            // contains uses SquareDynamicBean.equals, so the marker is added only when the adapter
            // holds no equal bean; the type is set after that check.
            if (((SquareDynamicAdapter) getAdapter()).getData() != null && !((SquareDynamicAdapter) getAdapter()).getData().contains(bean)) {
                bean.type = 2;
                result.data.add(bean);
            }
        }
        return result;
    }

    @Override
    public void setPresenter(SquareContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores isNormalUser in the saved state before the base class writes its own state.
        outState.putBoolean("normalUser",isNormalUser);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Pull-to-refresh is turned back on before the base class forces a reload.
        getRefreshLayout().setEnabled(true);
        forceRefresh();
    }
}
