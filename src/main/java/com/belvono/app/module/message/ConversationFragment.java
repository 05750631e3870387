/*
 * Message tab screen that lists the notifications and conversations held by the NotifyManage
 * singleton. initView fills a shared list from NotifyManage and hands it to ConversationAdapter.
 * initData fetches all notifications and the VIP state from the server, and the fetched
 * notifications are stored in NotifyManage. A RefreshEvent of type 3 rebuilds the shown list from
 * NotifyManage, type 7 fetches again from the server, and onResume asks NotifyManage to update
 * conversations.
 */
package com.belvono.app.module.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseFragment;
import com.belvono.app.core.event.RefreshEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.MainTab;
import com.belvono.app.module.message.adapter.ConversationAdapter;
import com.belvono.app.module.message.bean.Notify;
import com.belvono.app.module.message.bean.NotifyManage;
import com.belvono.app.util.UserSession;
import com.belvono.app.widget.DividerDecoration;
import com.belvono.mq.tools.JsonUtils;
import com.belvono.mq.tools.StringUtils;
import com.belvono.mq.tools.ToastUtils;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.martin.httputil.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends BaseFragment {

    ConversationAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Shared with the adapter, which is built over this list; refreshes clear and refill it in
     * place, then pass it back through setData.
     */
    List<Notify> notifies = new ArrayList<>();

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title_view)).setText(MainTab.MESSAGE.tabName);

        StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);

        // The initial order puts conversations before notifications, while a type 3 refresh puts
        // notifications first.
        notifies.clear();
        notifies.addAll(NotifyManage.getInstance().getConvesations());
        notifies.addAll(NotifyManage.getInstance().getNotifys());
        adapter = new ConversationAdapter(notifies);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        DividerDecoration dividerDecoration = new DividerDecoration(mContext, R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft);
        mRecyclerView.addItemDecoration(dividerDecoration);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {
        loadAllNotify();
        // VIP status is stored in UserSession only on an ok result; a failed request leaves the
        // stored value as it was.
        HttpRequestManager.queryVipInfo(UserSession.getUserId(), new HttpCallback() {
            @Override
            public void onSuccess(int requestCode, String data) {
                Result<Integer> result = JsonUtils.fromJson(data, new TypeToken<Result<Integer>>() {
                });
                if (result.isOk()) {
                    UserSession.setVipStatus(result.data);
                }
            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {

            }
        });

    }

    @Override
    protected void initListener() {

    }

    /**
     * Fetches all notifications for the session user, stores them in NotifyManage, then asks it to
     * update conversations; this method does not change the list shown here.
     */
    private void loadAllNotify() {
        HttpRequestManager.queryAllNotify(UserSession.getUserId(), new HttpCallback() {
            @Override
            public void onSuccess(int requestCode, String data) {
                try {
                    Result<List<Notify>> result = JsonUtils.fromJson(data, new TypeToken<Result<List<Notify>>>() {
                    });
                    if (result.isOk()) {
                        NotifyManage.getInstance().updateNotify(result.data);
                        NotifyManage.getInstance().updateConversation();
                    }
                } catch (Exception e) {
                    // 解析失败时按通用结果解析，提示服务端返回的消息
                    Result<Object> result = null;
                    // Any exception above lands here, including one thrown by NotifyManage. If the
                    // body still parses as a generic Result with a non-empty msg, that message is
                    // toasted; otherwise the failure passes silently.
                    try {
                        result = JsonUtils.fromJson(data, new TypeToken<Result<Object>>() {
                        });
                    } catch (Exception ignored) {
                    }
                    if (result != null && StringUtils.isNotEmpty((CharSequence) result.msg)) {
                        ToastUtils.show(App.getInstance(), result.msg);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        NotifyManage.getInstance().updateConversation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Type 3 rebuilds the shown list from the current NotifyManage data without a network
        // call.
        if (event.type == 3) {
            notifies.clear();
            notifies.addAll(NotifyManage.getInstance().getNotifys());
            notifies.addAll(NotifyManage.getInstance().getConvesations());
            adapter.setData(notifies);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPush(RefreshEvent event) {
        // Type 7 fetches from the server again, but only while a session user id exists.
        if (event.type == 7 && !TextUtils.isEmpty(UserSession.getUserId())) {
            loadAllNotify();
        }
    }

}
