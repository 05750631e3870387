/*
 * Shows a paged list of like notifications for the current account, fetched with
 * pageQueryILikeNotify, with long-press deletion and an optional membership gate over the list.
 * The BaseRefreshFragment overrides getRequestBuild and handleListDataResult share the cursor
 * field. Each parsed page moves the cursor to its last item's message id, so the next request
 * continues after it, and a refresh sets it back to null. Two main-thread EventBus handlers either
 * toggle the no-permission panel or reload the list from the server.
 */
package com.belvono.app.module.cose;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.adapter.LikeAdapter;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.module.fund.MemberShipActivity;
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

public class ILikeFragment extends BaseRefreshFragment<Notify, LikeAdapter> {
    /**
     * The same instance createAdapter returns; handleListDataResult calls loadComplete on it, so
     * createAdapter must run before any page is parsed.
     */
    LikeAdapter mAdapter;
    /**
     * Starts at 1, goes back to 1 on refresh and grows by one after each full page; the request
     * itself is built from cursor, not from this counter.
     */
    int mPage = 1;
    int i = 1;
    /**
     * Message id of the last item received so far; null means the next request starts from the
     * beginning.
     */
    private String cursor = null;

    /**
     * Acts only when the base class supplies an empty view: it shows state 6, disables and hides
     * the swipe layout so the list cannot be pulled, and makes the panel's button open
     * MemberShipActivity.
     */
    public void showNoPermission(){
        if (getEmptyView() != null) {
            getEmptyView().show(6);
            getSwipeRefreshLayout().setEnabled(false);
            getSwipeRefreshLayout().setVisibility(View.GONE);
            getEmptyView().setOnPermmisionLikeButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberShipActivity.start(mContext);
                }
            });
        }
    }
    /**
     * Puts the empty view back to state 0 and re-enables and shows the swipe layout; unlike
     * showNoPermission, the swipe layout is changed even when there is no empty view.
     */
    public void hideNoPermission(){
        if (getEmptyView() != null) {
            getEmptyView().show(0);
        }
        getSwipeRefreshLayout().setEnabled(true);
        getSwipeRefreshLayout().setVisibility(View.VISIBLE);
    }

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

    /**
     * delete runs only from the confirm button's listener, so cancelling leaves the record
     * untouched.
     */
    private void showDialog(final Notify notify){
        DialogFactory.getOkCancelDialog(getContext(), "真的要删除这条记录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(notify);
            }
        });
    }

    /**
     * Outcomes: an unparseable body or a network failure gives a retry toast; ok with data true
     * removes the row and posts REFRESH_NOTIFY_LIST; ok with data false shows the server's msg; a
     * parsed result that is not ok shows nothing.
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
                        // List.remove(Object) matches by equals, so the notify captured at
                        // long-press must still be in the adapter's list; notifyDataSetChanged
                        // then redraws every row.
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
        // A refresh restarts paging by clearing the cursor, so the first page is requested with a
        // null cursor.
        if (refresh) {
            mPage = 1;
            cursor = null;
        }

        return HttpRequestManager.pageQueryILikeNotify(ProfileStorageUtil.getAccountId(),cursor, getPageSize());
    }


    @Override
    protected Result<List<Notify>> handleListDataResult(String body) {
        // A page counts as full only when it is ok and holds exactly getPageSize items; anything
        // else calls loadComplete. Example: with a page size of 20, 20 items raise mPage to 2,
        // while 7 items, an empty list or a null list end loading.
        Result<List<Notify>> result = HSON.parse(body, new TypeToken<Result<List<Notify>>>() {});
        if (result.isOk() && result.data != null &&
                result.data != null && result.data.size() == getPageSize()) {
            mPage++;
        } else {
            mAdapter.loadComplete();
        }
        // The cursor moves only when items arrived, so an empty page keeps the previous cursor.
        if (result.data != null && !result.data.isEmpty()) {
            cursor = result.data.get(result.data.size() - 1).getMessageId();
        }
        if (result.data != null) {
            for(Notify notify : result.data) {
                // Every returned item is stamped with notify type 10 before the result is
                // returned; LikeMeFragment stamps its items with 2.
                notify.setNotifyType(10);
            }
        }

        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPush(Event event){
        // The gate shows only when the stored VIP level is -1 or lower and the role equals
        // Constant.ROLE_SUPPORT; otherwise it is hidden. LikeActivity posts this event on every
        // tab select and reselect.
        if(event.event == Event.REFRESH_NO_PERMISSION) {
            if(ProfileStorageUtil.getVipLevel() <= -1 && ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
                showNoPermission();
            }else{
                hideNoPermission();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // Reloads from the server and clears the count stored under key 2 in NotifyManage, the
        // same key LikeMeFragment clears.
        if (event.event == Event.REFRESH_ILIKE_LIST) {
            refreshDataFromServer();
            NotifyManage.getInstance().clearNotifyNum(2);
        }
    }
}
