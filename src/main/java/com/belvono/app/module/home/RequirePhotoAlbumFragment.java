/*
 * Shows another user's full photo album in a three-column grid, under a header holding the public
 * photos and photo count passed in the arguments. Pages are requested with a since cursor kept in
 * a field: a refresh resets it to "0", and each parsed non-empty page moves it to that page's last
 * photo id. Tapping a photo opens the photo browser when the stored VIP level is 0 or more, and a
 * membership prompt when it is below 0. A membership event with level 1 or more reloads the grid.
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
import com.belvono.app.core.event.MemberShipEvent;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.GridItemDecoration;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.home.adapter.RequirePhotoAlbumAdapter;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.home.contract.RequirePhotoAlbumContract;
import com.belvono.app.module.home.presenter.RequirePhotoAlbumPresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 点单用户详情页-个人照片-查看更多相册Fragment
 */
public class RequirePhotoAlbumFragment extends BaseRefreshFragment<PictureDTO, RequirePhotoAlbumAdapter> implements RequirePhotoAlbumContract.View {

    /**
     * 总列数
     */
    public static final int COLUMN = 3;

    private User mUser;
    private PhotoCountDTO mPhotoCountDTO;
    private ArrayList<PictureDTO> photos;

    private RequirePhotoAlbumPresenter mPresenter;
    private String since = "0";//刷新分页的标志位置

    private PhotoAlbumHeader mPhotoAlbumHeader;


    /**
     * Uses the same param1 to param3 keys and types as the activity extras; bindData() reads them
     * back.
     */
    public static RequirePhotoAlbumFragment newInstance(User user, ArrayList<PictureDTO> photos, PhotoCountDTO photoCountDTO) {
        Bundle args = new Bundle();
        RequirePhotoAlbumFragment fragment = new RequirePhotoAlbumFragment();
        args.putSerializable("param1", user);
        args.putParcelableArrayList("param2", photos);
        args.putParcelable("param3", photoCountDTO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The arguments are read after super.bindData(), and the header built in createAdapter()
        // is filled from them.
        mUser = (User) getArguments().getSerializable("param1");
        photos = getArguments().getParcelableArrayList("param2");
        mPhotoCountDTO = getArguments().getParcelable("param3");

        mPhotoAlbumHeader.bindPublicPhotos(photos);

        mPhotoAlbumHeader.bindPhotoCount(mPhotoCountDTO);
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A negative stored VIP level shows an OK/cancel dialog whose confirm button opens
                // the membership page. Otherwise, the whole adapter list opens in the photo
                // browser at the tapped position.
                if(ProfileStorageUtil.getVipLevel()<0){
                    DialogFactory.getOkCancelDialog(mContext, "您暂时不是会员，\n不能查看对方私人照片。", "开通会员", R.color.colorGold, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MemberShipActivity.start(mContext);
                        }
                    });
                }else{
                    PhotoBrowseActivity.startForOther(mContext, (ArrayList<PictureDTO>) baseQuickAdapter.getData(), position);
                }
            }
        });
    }

    @Override
    protected RequirePhotoAlbumAdapter createAdapter() {
        // The header is created together with the adapter, which is where bindData() finds it to
        // fill.
        final RequirePhotoAlbumAdapter adapter = new RequirePhotoAlbumAdapter(mContext);
        mPhotoAlbumHeader = new PhotoAlbumHeader(mContext);
        adapter.addHeaderView(mPhotoAlbumHeader);
        return adapter;
    }

    @Override
    protected void initLayoutManger(RecyclerView.LayoutManager layoutManager, final RequirePhotoAlbumAdapter adapter) {
        // 最后一项占全宽
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Only the last adapter position spans all COLUMN columns; the rest take one each.
                // For example, with 10 items, position 9 spans 3.
                return position == adapter.getItemCount() - 1 ? COLUMN : 1;
            }
        });
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(mContext, COLUMN);
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return new GridItemDecoration(mContext, COLUMN, R.dimen.album_left_margin, R.dimen.album_right_margin, R.dimen.album_gap, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_album;
    }

    @Override
    public RequestBuilder getRequestBuild(boolean refresh) {
        // A refresh or first load restarts at "0", and a load-more sends the cursor left by the
        // last parsed page. For example, a page ending in id "88" makes the next request use since
        // "88".
        if(refresh){
            //刷新或初始
            since = "0";
        }
        return mPresenter.getRequestBuilder(mUser.id, since, getPageSize());
    }

    @Override
    protected Result<List<PictureDTO>> handleListDataResult(String data) {
        Result<List<PictureDTO>> result = HSON.parse(data, new TypeToken<Result<List<PictureDTO>>>(){});
        //更新since
        if(result.isOk() && result.data!=null && result.data.size()>0){
            since = result.data.get(result.data.size() - 1).id;
        }
        return result;
    }

    @Override
    protected boolean allowPullToRefresh() {
        return true;
    }

    @Override
    public boolean isNeedAutoRefresh() {
        // True, so the grid loads on open, unlike the profile page's list.
        return true;
    }

    public void bindPresenter(RequirePhotoAlbumPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Checked for null since the presenter exists only once the activity has called
        // bindPresenter().
        if(mPresenter != null){
            mPresenter.onDetached();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberShipEvent event) {
        // Reloads the grid only when the stored VIP level is 1 or more.
        if(ProfileStorageUtil.getVipLevel()>=1){
            forceRefresh();
        }
    }
}
