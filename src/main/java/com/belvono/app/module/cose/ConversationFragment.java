/*
 * Shows a single list that mixes conversations and notifications held by the NotifyManage
 * singleton. The notifys list is filled when the adapter is created and refilled in place on
 * REFRESH_NOTIFY_PAGE events. Server data comes through requst, which hands parsed notifications
 * to NotifyManage rather than to the list. bindData also fetches the account's VIP level and
 * stores it. Pull-to-refresh and auto refresh are off, so reloads come from bindData, push events
 * and onResume.
 */
package com.belvono.app.module.cose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.adapter.NotifyAdapter;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends BaseRefreshFragment<Notify, NotifyAdapter> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    NotifyAdapter adapter;

    List<Notify> notifys = new ArrayList<>();


    @Override
    protected void bindView(View mView, Bundle mSavedInstanceState) {
        super.bindView(mView, mSavedInstanceState);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title_view)).setText("消息");
        StatusBarUtil.stretchHeadNavigation(mToolbar, R.dimen.actionBarHeight);
    }


    @Override
    protected NotifyAdapter createAdapter() {

        // Conversations go first, then notifications. The adapter is built over this same list, so
        // later in-place changes can be redrawn.
        notifys.clear();
        notifys.addAll(NotifyManage.getInstance().getConvesations());
        notifys.addAll(NotifyManage.getInstance().getNotifys());
        adapter = new NotifyAdapter(notifys);

        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public RequestBuilder getRequestBuild(boolean isClear) {
        // Null because rows come from NotifyManage, not from a request built for the base class.
        return null;
    }

    @Override
    protected void bindData() {
        super.bindData();
        requst();

        HttpRequestManager.queryVipInfo(ProfileStorageUtil.getAccountId(), new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {

                // On a non-ok result the stored VIP level is left unchanged, and failures are
                // ignored.
                Result<Integer> result = HSON.parse(body, new TypeToken<Result<Integer>>() {
                });
                if (result.isOk()) {
                    ProfileStorageUtil.putVipLevel(result.data);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {

            }
        });
    }


    private void requst() {
        HttpRequestManager.queryAllNotify(ProfileStorageUtil.getAccountId(), new DataCallback() {

            @Override
            public void onSuccess(int id, String body) {
                try {
                    Result<List<Notify>> result = HSON.parse(body, new TypeToken<Result<List<Notify>>>() {
                    });
                    // On ok, notifications are handed to NotifyManage first and conversations are
                    // updated after; notifys itself is not touched here.
                    if (result.isOk()) {
                        NotifyManage.getInstance().updateNotify(result.data);
                        NotifyManage.getInstance().updateConversation();
                    }
                } catch (Exception e) {
                    // Reached when the body does not parse as a list result or an update throws.
                    // The body is reparsed generically only to show its msg, if there is one.
                    Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {
                    });
                    if (StringUtil.isNotEmpty(result.msg)) {
                        ToastUtil.show(App.get(), result.msg);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes conversations in NotifyManage each time the fragment resumes.
        NotifyManage.getInstance().updateConversation();
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new DefaultDecoration(mContext,
                R.color.colorWindowBackground,
                R.dimen.dimenNotifyDividerHeight,
                R.dimen.dimenDividerMarginLeft);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public boolean isNeedAutoRefresh() {
        return false;
    }

    @Override
    protected boolean allowPullToRefresh() {
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {

        // Both subscribers receive every Event, and each acts only on its own code.
        if (event.event == Event.REFRESH_NOTIFY_PAGE) {
            // Refills the shared list in place, here with notifications first and conversations
            // after, then redraws.
            notifys.clear();
            notifys.addAll(NotifyManage.getInstance().getNotifys());
            notifys.addAll(NotifyManage.getInstance().getConvesations());
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPush(Event event) {

        // A push refresh fetches from the server again instead of reusing NotifyManage's current
        // data.
        if (event.event == Event.REFRESH_PUSH_NOTIFY) {
            requst();
        }
    }
}
