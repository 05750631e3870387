/*
 * Lists apply notifications for the session user. initData and every RefreshEvent of type 6 call
 * loadApplyList, which shows a loading indicator and queries with type 2 when the user type is 2,
 * and with type 1 otherwise. The activity is its own HTTP callback: both outcomes hide the
 * indicator, and a successful response is parsed into Apply items for ApplyAdapter.
 */
package com.belvono.app.module.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.event.RefreshEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.message.adapter.ApplyAdapter;
import com.belvono.app.module.message.bean.Apply;
import com.belvono.app.module.message.bean.NotifyManage;
import com.belvono.app.module.message.contract.ApplyContract;
import com.belvono.app.module.message.presenter.ApplyPresenter;
import com.belvono.app.util.UserSession;
import com.belvono.app.widget.DividerDecoration;
import com.belvono.mq.tools.JsonUtils;
import com.martin.httputil.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyActivity extends BaseIntricateActivity implements ApplyContract.View,HttpCallback{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ApplyAdapter adapter;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from buildPresenter, an ApplyPresenter bound to this view; the list
        // itself is loaded through HttpRequestManager directly.
        return buildPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initView() {
        getTitleBar().setDefaultStyle(false).setTitle("申请查看动态");
        getTitleBar().setNavigationIcon(R.mipmap.message_back);
        adapter = new ApplyAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft));
        recyclerView.setAdapter(adapter);

    }


    /**
     * Passes this activity as the callback, so the response comes back to onSuccess or onFailed
     * below.
     */
    private void loadApplyList(){
        showLoading();
        // 用户类型为2时查询类型2的申请，否则查询类型1
        if(UserSession.getUserType() == 2){
            HttpRequestManager.queryApplyNotify(UserSession.getUserId(), 2,this);
        } else {
            HttpRequestManager.queryApplyNotify(UserSession.getUserId(), 1,this);
        }



    }

    @Override
    protected void initData() {
        super.initData();
        loadApplyList();
    }

    @NonNull
    public ApplyPresenter buildPresenter() {
        return new ApplyPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == 6) {
            loadApplyList();
            // Besides reloading, type 6 clears the NotifyManage notify number for key 1.
            NotifyManage.getInstance().clearNotifyNum(1);
        }
    }

    @Override
    public void onSuccess(int requestCode, String data) {
        // The indicator is hidden before parsing, so an exception while reading the body cannot
        // leave it showing.
        hideLoading();
        Result<List<Apply>> result = JsonUtils.fromJson(data, new TypeToken<Result<List<Apply>>>() {
        });
        // Rows are replaced only on an ok result with non-null data; otherwise the previous rows
        // stay.
        if(result.isOk() && result.data != null)
            adapter.setData(result.data);
    }

    @Override
    public void onFailed(int requestCode, Call call, Exception e) {
     hideLoading();
    }
}
