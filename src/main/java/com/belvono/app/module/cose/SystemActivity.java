/*
 * Shows the user's system notifications in a list that loads 20 at a time. The activity is its own
 * request callback: requestData asks for the page after cursor. onSuccess tags each notice, then
 * replaces or appends to the list depending on mPage, and moves cursor to the last message id. A
 * full page keeps load-more open, and a short page closes it. A refresh event resets the page and
 * cursor and reloads from the start.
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
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.adapter.SystemAdapter;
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

public class SystemActivity extends BaseCompatActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, DataCallback {
    /**
     * Page size sent with each request, and also used to decide whether more pages may follow.
     */
    public static final int PAGE_SIZE = 20;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SystemAdapter mAdapter;
    /**
     * Only tells the first page from later ones; the position on the server comes from cursor.
     */
    private int mPage = 1;
    public static final String RESULT_DATA = "data";
    public static final int REQUEST_ADD = 0x01;
    /**
     * Id of the last loaded message, or null to ask for the first page.
     */
    private String cursor = null;
    private int itemType;

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_system;
    }

    @Override
    protected void bindView() {
        String title = "系统消息";
        getToolBarX()
                .setDisplayHomeAsUpEnabled(false)
                .setTitle(title);
        getToolBarX().setNavigationIcon(R.mipmap.message_back);

        mAdapter = new SystemAdapter();
        mAdapter.openLoadMore(PAGE_SIZE);
        mAdapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DefaultDecoration(this,
                R.color.colorWindowBackground,
                R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft));
        recyclerView.setAdapter(mAdapter);
    }


    private void requestData() {
        if (mPage == 1) {
            // The progress indicator is shown only for the first page.
            showProgress();
        }

        HttpRequestManager.pageQuerySystemNotify(ProfileStorageUtil.getAccountId(),
                cursor, PAGE_SIZE,this);
    }

    @Override
    protected void bindData() {
        requestData();
    }

    @Override
    protected void bindEvent() {

    }


    @Override
    public void onLoadMoreRequested() {
        requestData();
    }

    @Override
    public void onSuccess(int id, String data) {
        hideProgress();
        Result<List<Notify>> result = HSON.parse(data, new TypeToken<Result<List<Notify>>>() {
        });
        // A failed reply, or one with no data, changes nothing except hiding the progress.
        if (result.isOk() && result.data != null) {
            for (Notify notify : result.data) {
                // Every notice gets type 4, the same value whose count the refresh handler clears.
                notify.setNotifyType(4);
            }
            if (mPage == 1) {
                mAdapter.setNewData(result.data);
            } else {
                mAdapter.addData(result.data);
            }
            // The next page starts after the last loaded message
            if (!result.data.isEmpty()) {
                cursor = result.data.get(result.data.size() - 1).getMessageId();
            }
            // A full page means more may follow. For example, 20 items move to page 2, while 7
            // items end loading. If the last page held exactly 20, the next reply is empty, leaves
            // cursor unchanged and ends loading.
            if (result.data.size() == PAGE_SIZE) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // Fetches the first page again, so a deleted or new notice shows.
        if (event.event == Event.REFRESH_SYSTEM_LIST) {
            // The page and cursor are reset together, so the reply replaces the list instead of
            // being appended to it.
            mPage = 1;
            cursor = null;
            requestData();
            NotifyManage.getInstance().clearNotifyNum(4);
        }
    }
}
