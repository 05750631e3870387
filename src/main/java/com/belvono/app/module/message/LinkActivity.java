/*
 * Shows a paged list of Notify items fetched 20 at a time through pageQueryLinkNotify.
 * requestLinkNotify sends the current user id and the lastMessageId cursor. onSuccess replaces the
 * list for the first page or appends later pages, then moves the cursor and decides whether more
 * pages remain. pageIndex and lastMessageId are shared between the request and its callback, and a
 * type 8 RefreshEvent resets both. An empty list shows the empty view, whose button opens the
 * profile screen for a result.
 */
package com.belvono.app.module.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.RefreshEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.message.adapter.LinkNotifyAdapter;
import com.belvono.app.module.message.bean.Notify;
import com.belvono.app.module.message.bean.NotifyManage;
import com.belvono.app.module.person.UserProfileActivity;
import com.belvono.app.util.UserSession;
import com.belvono.app.widget.DividerDecoration;
import com.belvono.app.widget.EmptyView;
import com.belvono.mq.tools.JsonUtils;
import com.martin.httputil.callback.HttpCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkActivity extends BaseCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, HttpCallback {
    /**
     * Only tells the first page (1) apart from later ones. It picks replace versus append and
     * decides whether the loading view shows. The request itself pages by lastMessageId.
     */
    private int pageIndex = 1;
    /**
     * Paging cursor: the message id of the last item received so far. It is null, together with
     * pageIndex 1, at a fresh start.
     */
    private String lastMessageId = null;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.emptyView)
    EmptyView mEmptyView;

    private LinkNotifyAdapter adapter;

    /**
     * Stores each argument under "para" plus its index, so start(ctx, "a", "b") puts para0 = "a"
     * and para1 = "b".
     */
    public static void start(Context context, String... args) {
        Intent intent = new Intent(context, LinkActivity.class);
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("para" + i, args[i]);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initView() {
        getToolbarHelper().setDarkStyle(false).setTitle("收藏我的");
        getToolbarHelper().setNavigationIcon(R.mipmap.message_back);
        adapter = new LinkNotifyAdapter();
        // Uses the same 20 as the count requested in requestLinkNotify and the full-page test in
        // onSuccess.
        adapter.openLoadMore(20);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft));
        recyclerView.setAdapter(adapter);

        mEmptyView.setEmptyTip(R.string.empty_no_collection_me);
        mEmptyView.setNoDataIcon(R.mipmap.default_heart);
        mEmptyView.setEmptyButtonText("完善资料");
    }

    private void requestLinkNotify() {
        // The loading view appears only for the first page. Both onSuccess and onFailed hide it.
        if (pageIndex == 1) showLoading();
        HttpRequestManager.pageQueryLinkNotify(UserSession.getUserId(), lastMessageId, 20, this);
    }

    @Override
    protected void initData() {
        requestLinkNotify();
    }

    @Override
    protected void initListener() {
        mEmptyView.setOnEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for.
                UserProfileActivity.startForResult(LinkActivity.this, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Posted only for request code 1 with RESULT_OK. onRefreshEvent in this class handles
            // only type 8, not the type 1 posted here.
            EventBus.getDefault().post(new RefreshEvent(1));
        }
    }


    @Override
    public void onLoadMoreRequested() {
        requestLinkNotify();
    }

    @Override
    public void onSuccess(int requestId, String response) {
        hideLoading();
        Result<List<Notify>> result = JsonUtils.fromJson(response, new TypeToken<Result<List<Notify>>>() {
        });
        if (result.isOk() && result.data != null) {
            int receivedCount = result.data.size();
            if (pageIndex == 1) {
                // insert an item of type 0 after the first entry
                if (UserSession.getProfileLevel() <= -1 && result.data.size() > 1 && UserSession.getUserType() == 2) {
                    result.data.add(1, new Notify(0));
                }
                adapter.setNewData(result.data);
            } else {
                adapter.addData(result.data);
            }
            // lastMessageId is taken from the last item received.
            if (!result.data.isEmpty()) {
                // The placeholder sits at index 1 of a list of two or more, so the last element is
                // still a server item.
                lastMessageId = result.data.get(result.data.size() - 1).getMessageId();
            }

            // Once the profile level is above -1, a placeholder left at index 1 is removed, but
            // only while the list holds more than two items.
            if (UserSession.getProfileLevel() > -1) {
                if (adapter.getData() != null && adapter.getData().size() > 2) {
                    if (adapter.getData().get(1).getItemType() == 0)
                        adapter.getData().remove(1);
                }
            }


            // Counted before the placeholder insert, so only notifications from the server count.
            if (receivedCount == 20) {
                // A full page means more may follow. With 20 received, pageIndex becomes 2 and the
                // next load-more appends. With 7 received, loadComplete stops further loading.
                pageIndex++;
            } else {
                adapter.loadComplete();
            }

            if (adapter.getData().size() == 0) {
                mEmptyView.showEmpty(7);
            } else {
                mEmptyView.hide();
            }
            // Needed because remove(1) above changes the list directly, which does not notify the
            // adapter.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(int requestId, Call call, Exception e) {
        // A failure only hides the loading view. The cursor and page stay unchanged, so the next
        // request asks for the same page again.
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Resets paging so the response takes the first-page branch and replaces the list, then
        // calls clearNotifyNum(2).
        if (event.type == 8) {
            pageIndex = 1;
            lastMessageId = null;
            requestLinkNotify();
            NotifyManage.getInstance().clearNotifyNum(2);
        }
    }
}
