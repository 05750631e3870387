/*
 * Shows a list of Apply records fetched from the server for the signed-in account. bindData calls
 * requestData, which shows a progress indicator and asks HttpRequestManager for apply
 * notifications, with this activity as the callback. onSuccess or onFailed then hides the
 * indicator. A REFRESH_APPLY_LIST event, delivered on the main thread, repeats the request and
 * clears NotifyManage's counter for key 3.
 */
package com.belvono.app.module.cose;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.adapter.ApplyAdapter;
import com.belvono.app.module.cose.bean.Apply;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.module.cose.contract.ApplyContract;
import com.belvono.app.module.cose.presenter.ApplyPresenter;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyActivity extends BaseIntricateActivity<ApplyPresenter> implements ApplyContract.View, DataCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ApplyAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false).setTitle("申请查看动态");
        getToolBarX().setNavigationIcon(R.mipmap.message_back);

        mAdapter = new ApplyAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultDecoration(this,
                R.color.colorWindowBackground,
                R.dimen.dimenNotifyDividerHeight,
                R.dimen.dimenDividerMarginLeft));
        recyclerView.setAdapter(mAdapter);
    }


    private void requestData() {
        showProgress();
        // The type argument depends on role: accounts with Constant.ROLE_SUPPORT query type 2, and
        // all others query type 1.
        if (ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
            HttpRequestManager.queryApplyNotify(ProfileStorageUtil.getAccountId(), 2, this);
        } else {
            HttpRequestManager.queryApplyNotify(ProfileStorageUtil.getAccountId(), 1, this);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        requestData();
    }

    @NonNull
    @Override
    public ApplyPresenter bindPresenter() {
        return new ApplyPresenter(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {

        // Every posted Event reaches this subscriber; only REFRESH_APPLY_LIST is acted on.
        if (event.event == Event.REFRESH_APPLY_LIST) {
            requestData();

            // Resets NotifyManage's count for key 3 right after the reload is started.
            NotifyManage.getInstance().clearNotifyNum(3);
        }
    }


    @Override
    public void onSuccess(int id, String body) {
        // Hidden before parsing, so the indicator closes even if parsing throws.
        hideProgress();

        Result<List<Apply>> result = HSON.parse(body, new TypeToken<Result<List<Apply>>>() {
        });
        // Rows are replaced only on an ok result with non-null data. Otherwise the previous rows
        // stay, while an ok result with an empty list clears them.
        if (result.isOk() && result.data != null) {
            mAdapter.setNewData(result.data);
        }
    }

    @Override
    public void onFailed(int id, Call call, Exception e) {

        // A failure only ends the progress indicator; the current rows stay and no message is
        // shown.
        hideProgress();
    }
}
