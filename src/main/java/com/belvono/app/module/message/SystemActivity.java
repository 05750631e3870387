/*
 * Lists system notifications in a RecyclerView with load-more paging, acting as the HttpCallback
 * for its own page requests. Each request passes the account id, the message id of the last item
 * received as a cursor, and a size of 20; a first-page reply replaces the list and later ones are
 * appended. A RefreshEvent of type 11 resets the cursor and starts again from the first page.
 */
package com.belvono.app.module.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.event.RefreshEvent;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.message.adapter.NotifyAdapter;
import com.belvono.app.module.message.bean.Notify;
import com.belvono.app.module.message.bean.NotifyManage;
import com.belvono.app.util.UserSession;
import com.belvono.app.widget.DividerDecoration;
import com.belvono.mq.tools.JsonUtils;
import com.martin.httputil.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemActivity extends BaseCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, HttpCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Never sent to the server; 1 means the next reply shows the loading view and replaces the
     * list, higher values mean it appends.
     */
    private int page = 1;
    private NotifyAdapter adapter;
    private String lastMessageId = null;
    public static void start(Context context) {
        context.startActivity(new Intent(context,SystemActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system;
    }

    @Override
    protected void initView() {
        getTitleBar().setTransparent(false).setTitle("系统消息");
        getTitleBar().setBackIcon(R.mipmap.message_back);

        adapter = new NotifyAdapter();
        // 20 matches the request size and the full-page test in onSuccess.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight,R.dimen.dimenDividerMarginLeft));
        recyclerView.setAdapter(adapter);
    }

    private void requestNotifies() {
        if (page==1){
            showLoading();
        }
        HttpRequestManager.pageQuerySystemNotify(UserSession.getAccountId(), lastMessageId, 20, this);
    }

    @Override
    protected void onRetry() {
        requestNotifies();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onLoadMoreRequested() {
        requestNotifies();
    }

    @Override
    public void onSuccess(int i, String s) {
        hideLoading();
        Result<List<Notify>> notifies = JsonUtils.fromJson(s, new TypeToken<Result<List<Notify>>>() {
        });
        // A not-ok reply or null data leaves list, page and cursor unchanged.
        if (notifies.isOk()&&notifies.data!=null){
            for (Notify item:notifies.data){
                // Each item gets notify type 4, the type whose count onRefreshEvent clears.
                item.setNotifyType(4);
            }
            if (page==1){
                adapter.setNewData(notifies.data);
            }else {

                adapter.addData(notifies.data);
            }
            // The last message id is the cursor for the next page
            if (!notifies.data.isEmpty()){
                lastMessageId = notifies.data.get(notifies.data.size() - 1).getMessageId();
            }
            // Example: 45 messages arrive as 20, 20 and 5, page goes 1, 2, 3 and the 5-item reply
            // calls loadComplete; after a final full page, an empty reply ends loading and leaves
            // the cursor as it was.
            if (notifies.data.size()==20){
                page=page+1;
            }else {
                adapter.loadComplete();
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailed(int i, Call call, Exception e) {
        // Nothing advances here, so a retry or load-more repeats the same request.
        hideLoading();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == 11){
            page = 1;
            lastMessageId = null;
            requestNotifies();
            NotifyManage.getInstance().clearNotifyNum(4);
        }
    }
}
