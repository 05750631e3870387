/*
 * Shows a paged list of like notifications for the current account, fetched with
 * pageQueryLikeMeNotify, with long-press deletion after a confirm dialog. The BaseRefreshFragment
 * overrides getRequestBuild and handleListDataResult share the cursor field. Each parsed page
 * moves the cursor to its last item's message id, and a refresh sets it back to null. A
 * main-thread EventBus handler reloads the list when REFRESH_LIKEME_LIST arrives.
 */
package com.belvono.app.module.cose;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.adapter.LikeAdapter;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeMeFragment extends BaseRefreshFragment<Notify, LikeAdapter> {

    /**
     * Kept so handleListDataResult can call loadComplete; createAdapter must run before any page
     * is parsed.
     */
    LikeAdapter mAdapter;
    int mPage = 1;
    /**
     * Message id of the last item received; null means the next request starts from the beginning.
     */
    private String cursor = null;

    @Override
    protected LikeAdapter createAdapter() {
        mAdapter = new LikeAdapter();
        mAdapter.setItemLongClickListener(new LikeAdapter.OnLongClickListener() {
            @Override
            public void onDelete(Notify notify) {
                showDialog(notify);
            }
        });
        return mAdapter;
    }

    private void showDialog(final Notify notify){
        DialogFactory.getOkCancelDialog(getContext(), "真的要删除这条记录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(notify);
            }
        });
    }

    /**
     * An unparseable body or a network failure gives a retry toast; ok with data true removes the
     * row; ok with data false shows the server's msg; a parsed result that is not ok shows
     * nothing.
     */
    private void delete(final Notify notify){
        HttpRequestManager.deleteNotify(notify.id, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<Boolean> result = HSON.parse(body, new TypeToken<Result<Boolean>>() {
                });
                if (result == null) {
                    ToastUtil.show(getContext(), "删除失败，请重试");
                } else if (result.isOk()) {
                    if(result.data){
                        ToastUtil.show(getContext(),"删除成功！");
                        // remove matches by equals, so the notify captured at long-press must
                        // still be in the list; after redrawing, REFRESH_NOTIFY_LIST is posted so
                        // other lists can reload.
                        getAdapter().getData().remove(notify);
                        getAdapter().notifyDataSetChanged();
                        //删除完成后发送刷新列表事件
                        EventBus.getDefault().post(new Event(Event.REFRESH_NOTIFY_LIST));
                    }else{
                        ToastUtil.show(getContext(),"删除失败，原因：" +result.msg);
                    }
                }
            }

            @Override
            public void onFailed(int callbackId, Call call, Exception exception) {
                ToastUtil.show(getContext(), "删除失败，请重试");
            }
        });
    }
    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new DefaultDecoration(getActivity(),
                R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft);
    }

    @Override
    public RequestBuilder getRequestBuild(boolean refresh) {
        // A refresh clears the cursor so the first page is requested from the beginning.
        if (refresh) {
            mPage = 1;
            cursor = null;
        }
        return HttpRequestManager.pageQueryLikeMeNotify(ProfileStorageUtil.getAccountId(),cursor, getPageSize());
    }

    @Override
    protected Result<List<Notify>> handleListDataResult(String body) {
        Result<List<Notify>> result = HSON.parse(body, new TypeToken<Result<List<Notify>>>() {});
        // Only an ok page holding exactly getPageSize items keeps loading open. Example: with a
        // page size of 20, 20 items raise mPage, while 19 or 0 items, or a null list, call
        // loadComplete.
        if (result.isOk() && result.data != null && result.data != null && result.data.size() == getPageSize()) {
            mPage++;
        } else {
            mAdapter.loadComplete();
        }
        // An empty page leaves the cursor where the previous page put it.
        if (result.data != null && !result.data.isEmpty()) {
            cursor = result.data.get(result.data.size() - 1).getMessageId();
        }
        if (result.data != null) {
            for(Notify notify : result.data) {
                // Items here are stamped with notify type 2, while ILikeFragment uses 10.
                notify.setNotifyType(2);
            }
        }
        return result;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // Reloads from the server and clears the NotifyManage count under key 2, the same key
        // ILikeFragment clears.
        if (event.event == Event.REFRESH_LIKEME_LIST) {
            refreshDataFromServer();
            NotifyManage.getInstance().clearNotifyNum(2);
        }
    }
}
