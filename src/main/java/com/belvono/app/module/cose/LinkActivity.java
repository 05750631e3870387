/*
 * Shows a paged list of Notify items fetched for the current account and grows it as the adapter
 * asks for more. requestData sends the account id, the cursor and PAGE_SIZE. onSuccess replaces
 * the list on the first page or appends to it on later pages, then moves the cursor to the last
 * item's message id. mPage and cursor hold the paging state: a full page advances mPage, a short
 * one ends loading, and a refresh event resets both.
 */
package com.belvono.app.module.cose;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.adapter.LinkAdapter;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkActivity extends BaseCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, DataCallback {

    public final static int REQUEST_ADD = 1;
    public static final String RESULT_DATA = "data";
    public static final int PAGE_SIZE = 20;

    private LinkAdapter mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private int mPage = 1;
    private String cursor = null;
    private int itemType;

    /**
     * Stores each string under "para" plus its index, so start(ctx, "a", "b") sets "para0" to "a"
     * and "para1" to "b".
     */
    public static void start(Context context, String... data) {
        Intent starter = new Intent(context, LinkActivity.class);
        for (int i = 0; i < data.length; i++) {
            starter.putExtra("para" + i, data[i]);
        }
        context.startActivity(starter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_link;
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false).setTitle("收藏我的");
        getToolBarX().setNavigationIcon(R.mipmap.message_back);

        mAdapter = new LinkAdapter();
        mAdapter.openLoadMore(PAGE_SIZE);
        mAdapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultDecoration(this, R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Progress is shown only for the first page; both onSuccess and onFailed hide it.
     */
    private void requestData() {
        if (mPage == 1) {
            showProgress();
        }
        // cursor is null until a page's result sets it.
        HttpRequestManager.pageQueryLinkNotify(ProfileStorageUtil.getAccountId(), cursor, PAGE_SIZE, this);
    }

    @Override
    protected void bindData() {
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        requestData();
    }

    @Override
    public void onSuccess(int id, String responseStr) {
        hideProgress();
        // If the result is not ok or has no data, only the progress is hidden and the paging state
        // stays as it was.
        Result<List<Notify>> result = HSON.parse(responseStr, new TypeToken<Result<List<Notify>>>() {
        });
        if (result.isOk() && result.data != null) {
            // The count is taken before any item is inserted, so the page-full check below counts
            // only server items.
            int pageCount = result.data.size();
            if (mPage == 1) {
                // The item is inserted only when the page has more than one entry, so the last
                // element, which sets the cursor, is still a server item.
                if (ProfileStorageUtil.getVipLevel() <= -1 && result.data.size() > 1 && ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
                    //添加VIP专享
                    result.data.add(1, new Notify(0));
                }
                mAdapter.setNewData(result.data);
            } else {
                mAdapter.addData(result.data);
            }
            if (!result.data.isEmpty()) {
                cursor = result.data.get(result.data.size() - 1).getMessageId();
            }
            // Once the VIP level is above -1, an item of type 0 at position 1 is removed; position
            // 1 is the slot the first-page insertion uses.
            if (ProfileStorageUtil.getVipLevel() > -1 && mAdapter.getData() != null && mAdapter.getData().size() > 2 && mAdapter.getData().get(1).getItemType() == 0) {
                //已成为VIP移除VIP专享类型
                mAdapter.getData().remove(1);
            }
            // Example: 20 items means more may exist, so mPage becomes 2 and the next load
            // appends; 7 items or none call loadComplete.
            if (pageCount == PAGE_SIZE) {
                mPage++;
            } else {
                mAdapter.loadComplete();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(int id, Call call, Exception e) {
        hideProgress();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // Resets to the first page with a null cursor so the response replaces the list, then
        // calls clearNotifyNum with 1.
        if (event.event == Event.REFRESH_LINK_LIST) {
            mPage = 1;
            cursor = null;
            requestData();
            NotifyManage.getInstance().clearNotifyNum(1);
        }
    }
}
