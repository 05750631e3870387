/*
 * Shows the user's favourites through the shared refresh-list base, fetching pages by a since
 * cursor and reacting to avatar, like and chat taps on each row. getRequestBuild resets the cursor
 * to "0" on a full refresh, and handleListDataResult moves it to the last item id of each
 * non-empty ok page. The two therefore work as a pair for every request. A like tap sends a status
 * toggle for the row's user and, on success, flips isLike locally and swaps that row's icon
 * without reloading the list.
 */
package com.belvono.app.module.person;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.ChatActivity;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.person.adapter.CollectionAdapter;
import com.belvono.app.module.person.bean.JhdFavoriteDTO;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

public class MyCollectionFragment extends BaseRefreshFragment<JhdFavoriteDTO,BaseQuickAdapter<JhdFavoriteDTO>> implements CollectionAdapter.CollectionClickLisener {

    /**
     * Paging cursor: "0" asks for the first page, otherwise it holds the id of the last item
     * received.
     */
    private String since = "0";

    CollectionAdapter mAdapter;

    @Override
    protected BaseQuickAdapter<JhdFavoriteDTO> createAdapter() {
        mAdapter = new CollectionAdapter();
        mAdapter.setCollectionClickLisener(this);
        return mAdapter;
    }

    /**
     * pullUpToRefresh true means a full reload here, since the cursor goes back to "0"; otherwise
     * the cursor left by the last handleListDataResult is sent. Example: after a page whose last
     * id is "57", a load-more sends "57".
     */
    @Override
    public RequestBuilder getRequestBuild(boolean pullUpToRefresh) {
        if(pullUpToRefresh) {
            since = "0";
        }
        return HttpRequestManager.queryFavorite(since);
    }

    private String getSince() {
        List<JhdFavoriteDTO> data = mAdapter.getData();
        return data != null && data.size() > 0 ? data.get(data.size()- 1).id : "";
    }

    @Override
    public void onAvatarClick(BaseViewHolder helper, int pos, JhdFavoriteDTO item) {
        RequireHomePageActivity.start(getActivity(),item.user);
    }

    @Override
    public void onLikeClick(final BaseViewHolder helper, int pos, final JhdFavoriteDTO bean) {
        Logger.d("jsy  onLikeClick bean.islike="+bean.isLike);
        showProgress("");
        HttpRequestManager.changeCollectionStatus(bean.user.id, new DataCallback() {
            @Override
            public void onSuccess(int id, String result) {
                hideProgress();
                Result<Object> r = HSON.parse(result, new TypeToken<Result<Object>>() {});
                if(r == null){
                    ToastUtil.show(mContext,"操作失败，请重试");
                }else if(r.isOk()){
                    bean.isLike = !bean.isLike;
                    Logger.d("jsy  result bean.islike=" + bean.isLike);
                    if (bean.isLike) {
                        helper.setImageResource(R.id.btn_like, R.mipmap.favorite);
                    } else {
                        helper.setImageResource(R.id.btn_like, R.mipmap.favorite_out);
                    }
                }else{
                    ToastUtil.show(mContext,"操作失败，原因：" + r.msg);
                }

            }

            @Override
            public void onFailed(int id, Call call, Exception exception) {
                hideProgress();
                ToastUtil.show(mContext,"操作失败，请重试");
            }
        });
    }

    @Override
    public void onChatClick(BaseViewHolder helper, int pos, JhdFavoriteDTO bean) {
        ChatActivity.start(getActivity(),bean.user);
    }

    @Override
    protected Result<List<JhdFavoriteDTO>> handleListDataResult(String result) {
        Result<List<JhdFavoriteDTO>> r = HSON.parse(result,new TypeToken<Result<List<JhdFavoriteDTO>>>(){});
        // An empty or failed page leaves the cursor unchanged, so the next load-more sends the
        // same cursor again.
        if(r.isOk() && r.data != null && r.data.size() > 0) {
            since = r.data.get(r.data.size()-1).id;
        }
        return r;
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new DefaultDecoration(mContext, R.color.colorWindowBackground, R.dimen.dimenNotifyDividerHeight, R.dimen.dimenDividerMarginLeft);
    }
}
