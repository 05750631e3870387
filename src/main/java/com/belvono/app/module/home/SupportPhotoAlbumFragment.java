/*
 * Shows a user's photos in a three-column grid that pages through the server with a cursor. The
 * base refresh fragment calls getRequestBuild for each page, which asks the bound presenter for a
 * request using the user id, the since cursor and a page size of ten. handleListDataResult parses
 * the reply and moves the cursor to the last photo's id. The presenter is supplied from outside
 * through bindPresenter and detached in onDestroy. The user comes from the arguments read in
 * bindData, so both must be in place before the first page is requested.
 */
package com.belvono.app.module.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.GridItemDecoration;
import com.belvono.app.module.home.adapter.RequirePhotoAlbumAdapter;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.home.contract.SupportPhotoAlbumContract;
import com.belvono.app.module.home.presenter.SupportPhotoAlbumPresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.widget.EmptyView;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片 ListFragment
 *
 */
public class SupportPhotoAlbumFragment extends BaseRefreshFragment<PictureDTO, RequirePhotoAlbumAdapter>
        implements SupportPhotoAlbumContract.View {

    public static final int COLUMN = 3;
    private SupportPhotoAlbumPresenter mPresenter;
    private User mUser;

    /**
     * Paging cursor: "0" means start from the beginning; otherwise it holds the id of the last
     * photo received.
     */
    private String since = "0";
    /**
     * Argument keys match the activity's intent extras; only "param1" is read back in this class.
     */
    public static SupportPhotoAlbumFragment newInstance(User mUser, ArrayList<PictureDTO> photos, PhotoCountDTO photoCountDTO) {
        Bundle args = new Bundle();
        SupportPhotoAlbumFragment fragment = new SupportPhotoAlbumFragment();
        args.putSerializable("param1",mUser);
        args.putParcelableArrayList("param2",photos);
        args.putParcelable("param3", photoCountDTO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData() {
        super.bindData();
        mUser = (User) getArguments().getSerializable("param1");
        getEmptyView().show(1);
        getEmptyView().setEmptyTip(R.string.empty_public_photo);
        // Tapping a cell opens the photo browser with the whole adapter list and the tapped
        // position.
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PhotoBrowseActivity.startForOther(mContext, (ArrayList<PictureDTO>) baseQuickAdapter.getData(), i);
            }
        });
    }

    @Override
    protected RequirePhotoAlbumAdapter createAdapter() {
        return new RequirePhotoAlbumAdapter(mContext);
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        getEmptyView().setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                forceRefresh();
            }
        });

    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(mContext,COLUMN);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        // Uses the same COLUMN as the layout manager so the margins and gaps line up with the grid
        // columns.
        return new GridItemDecoration(mContext,COLUMN,R.dimen.album_left_margin,R.dimen.album_right_margin,R.dimen.album_gap,false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        // A refresh restarts from "0"; a load-more keeps the cursor set by the previous reply.
        if(isRefresh){
            since = "0";
        }
        // mUser.id comes from bindData and mPresenter from bindPresenter, so both must be set
        // before any page is requested.
        return mPresenter.getRequestBuilder(mUser.id,since,getPageSize());
    }

    @Override
    protected Result<List<PictureDTO>> handleListDataResult(String json) {
        Result<List<PictureDTO>> listResult = HSON.parse(json,
                new TypeToken<Result<List<PictureDTO>>>(){});
        // The cursor only moves on a successful reply with at least one photo, so a failed or
        // empty page leaves it unchanged and the next load repeats the same request. Example: a
        // page whose last photo has id "87" sets since to "87".
        if(listResult.isOk()){
            if(listResult.data!=null&&listResult.data.size()>0){
                since = listResult.data.get(listResult.data.size()-1).id;
            }
        }
        return listResult;
    }

    /**
     * 允许下拉
     *
     * @return 返回Ture允许 否者禁止
     */
    @Override
    protected boolean allowPullToRefresh() {
        return true;
    }

    /**
     * 是否需要自动启动刷新
     *
     * @return true 自动启动 false 不启动
     */
    @Override
    public boolean isNeedAutoRefresh() {
        return true;
    }

    @Override
    public boolean autoUseEmptyView() {
        return true;
    }

    /**
     * Called by the hosting activity after the fragment is found or added.
     */
    public void bindPresenter(SupportPhotoAlbumPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before any presenter was bound.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
