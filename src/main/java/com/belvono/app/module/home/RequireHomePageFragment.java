/*
 * Shows another user's profile: a header with their info and photos, a list of their dynamics
 * paged by item id, and chat and favourite buttons. bindData() fires presenter queries for the
 * view permission, the photo count, three public photos, the favourite state and the profile, and
 * the view callbacks fill the screen from their answers. A full-screen empty view stays in its
 * waiting state until two flags are set: one by a successful permission answer and one by a valid
 * profile. isNeedAutoRefresh() returns false, and forceRefresh() is called only where the list
 * empty view is switched to type 2. That happens after a permission result, a membership event or
 * an apply event.
 */
package com.belvono.app.module.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.event.ApplyEvent;
import com.belvono.app.core.event.MemberShipEvent;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.core.manager.UserManager;
import com.belvono.app.module.cose.ChatActivity;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.home.adapter.RequireDynamicAdapter;
import com.belvono.app.module.home.bean.PhotoCountDTO;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.home.bean.RequireDynamicBean;
import com.belvono.app.module.home.contract.RequireHomePageContract;
import com.belvono.app.module.home.presenter.RequireHomePagePresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.EmptyView;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 点单用户详情页Fragment
 */
public class RequireHomePageFragment extends BaseRefreshFragment<RequireDynamicBean, RequireDynamicAdapter> implements RequireHomePageContract.View, OnlineConfigManager.OnlineConfigurationListener {

    /**
     * Request code used when opening the membership page from the list empty view.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 12213;

    @BindView(R.id.fl_chat)
    ViewGroup mViewChat;
    @BindView(R.id.fl_collect)
    ViewGroup mViewCollect;

    private RequireHeaderView mHeaderView;
    private UserEmptyView mUserEmptyView;


    private RequireHomePagePresenter mPresenter;
    /**
     * Read from the arguments in initRecyclerView(), then replaced in onUserExtendsInfoCallback().
     */
    private User mUser;
    //会员开通和申请状态检验状态
    private boolean vipOrApplyStatusSuccess;
    //用户基本信息检验状态
    private boolean userInfoSuccess;

    /**
     * Puts the User into the fragment arguments under "user", the key initRecyclerView() reads
     * back.
     */
    public static RequireHomePageFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        RequireHomePageFragment fragment = new RequireHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RequireDynamicAdapter createAdapter() {
        return new RequireDynamicAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_require_home_page;
    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        return null;
    }

    @Override
    public RequestBuilder getRequestBuild(boolean refresh) {
        // Requests one page of the target user's dynamics, using the cursor from getSince() and a
        // page size of 10.
        return mPresenter.getUserDynamic(mUser.id, getSince(refresh), getPageSize());
    }

    /**
     * Derives the paging cursor from the adapter instead of a field. It is "0" for a refresh or an
     * empty list; otherwise it is the id of the last loaded item. For example, a list ending with
     * id "57" makes the next request send "57".
     */
    private String getSince(boolean refresh){
        List<RequireDynamicBean> list = getAdapter().getData();
        return list==null || list.size()==0 || refresh ? "0" : list.get(list.size()-1).id;
    }

    @Override
    protected void bindView(View mView, Bundle savedInstanceState) {
        super.bindView(mView, savedInstanceState);
        //默认待初始化
        getEmptyView().show(1);
        // Pull-to-refresh stays off until a permission result unlocks the list.
        getSwipeRefreshLayout().setEnabled(false);
        //添加监听
        OnlineConfigManager.instance().addOnlineConfigurationListener(this);

    }

    /**
     * Removes the configuration listener added in bindView(), so the manager no longer calls into
     * a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //移除监听
        OnlineConfigManager.instance().removeOnlineConfigurationListener(this);
    }

    @Override
    protected void bindData() {
        super.bindData();
        queryDataFromServer();
    }

    /**
     * 主动从云端拉取数据
     */
    private void queryDataFromServer() {
        //查询该用户是否为会员或已申请查看其私人照片
        mPresenter.checkPermission(mUser.id, App.getRole());
        mPresenter.queryUserPhotoNumber(mUser.id); // 获取用户照片数量
        mPresenter.queryUserPhotos(mUser.id, true, 3, "0"); // 获取用户可公开的3张照片
        //查询该用户与当前用户的收藏关系
        mPresenter.queryUserCollectionStatus(mUser.id);
        //查询该用户基本信息
        mPresenter.queryUserExtendsInfo(mUser.id);
    }

    /**
     * On a list refresh, only the photo count and the three public photos are reloaded.
     * Permission, favourite and profile are not queried again.
     */
    @Override
    public void extraRefreshNetworkRequest() {
        mPresenter.queryUserPhotoNumber(mUser.id); // 获取用户照片数量
        mPresenter.queryUserPhotos(mUser.id, true, 3, "0"); // 获取用户可公开的3张照片
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Reload on the error view reruns every initial query, including the permission check and
        // the profile that together gate dismissal.
        getEmptyView().setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload() {
                queryDataFromServer();
            }
        });
        //会员和权限处理
        mUserEmptyView.setOnUserEmptyClickListener(new UserEmptyView.OnUserEmptyClickListener() {
            @Override
            public void onVipButtonClick(View v) {
                onBecomeVipClick(v);
            }

            @Override
            public void onApplyButtonClick(View v) {
                onApplyPermissionClick(v);
            }
        });
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The User comes from the arguments here; every later query uses mUser.id.
        mUser = (User) getArguments().getSerializable("user");

        // 用户信息
        mHeaderView = new RequireHeaderView(mContext);

        // 没有开通会员或者没有权限
        mUserEmptyView = (UserEmptyView) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_user_empty_inflate,(ViewGroup) getRecyclerView().getParent(), false);
        // The header stays above the list. mUserEmptyView fills the list area while there are no
        // items, and the permission callbacks switch its look with setType().
        getAdapter().addHeaderView(mHeaderView);
        getAdapter().setEmptyView(true,mUserEmptyView);
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean allowPullToRefresh() {
        return true;
    }

    @Override
    protected Result<List<RequireDynamicBean>> handleListDataResult(String data) {
        // Parses with a Gson TypeToken so the nested Result<List<RequireDynamicBean>> type is
        // kept.
        return HSON.parse(data, new TypeToken<Result<List<RequireDynamicBean>>>(){});
    }

    @Override
    public boolean isNeedAutoRefresh() {
        // False, so nothing loads on open; the list waits for forceRefresh() once permission is
        // granted.
        return false;
    }

    public void bindPresenter(RequireHomePagePresenter presenter) {
        // Called by the activity after its bindData(); every mPresenter call in this class depends
        // on it.
        this.mPresenter = presenter;
    }

    @Override
    public void queryVipStatusBack(boolean success, Integer vipType) {
        // The outcome depends on vipType. A value of -1 gives type 1 with refresh off. A value
        // from 1 to 3 gives type 2, turns refresh on and forces a load. Any other value, such as
        // 0, changes neither view. Every success sets the permission flag, and the waiting view is
        // dismissed once the profile flag is also set. A failure shows state 3.
        if(success){
            //没有权限和没有开通的交互
            if(vipType==-1) {
                mUserEmptyView.setType(1);
                getSwipeRefreshLayout()
                        .setEnabled(false);
            }else if (vipType>0 && vipType<=3){
                mUserEmptyView.setType(2);
                getSwipeRefreshLayout()
                        .setEnabled(true);
                forceRefresh();
            }
            //校验成功
            vipOrApplyStatusSuccess = true;
            if(vipOrApplyStatusSuccess && userInfoSuccess){
                //隐藏初始化提示
                getEmptyView().dismiss();
            }
        }else {
            getEmptyView().show(3);
        }
    }

    /**
     * 升级会员处理
     */
    private void onBecomeVipClick(View v) {
        // Opens the membership page for a result tagged REQUEST_CODE_OPEN_VIP.
        MemberShipActivity.start(this, REQUEST_CODE_OPEN_VIP);
    }

    @Override
    public void queryApplyStatusBack(boolean success, Boolean apply) {
        // If apply is true, the list unlocks as in queryVipStatusBack(): type 2, refresh on and a
        // forced load. If false, it shows type 3 with refresh off. Success sets the same
        // permission flag as the VIP path.
        if(success){
            if(apply) {
                mUserEmptyView.setType(2);
                getSwipeRefreshLayout()
                        .setEnabled(true);
                forceRefresh();
            }else{
                mUserEmptyView.setType(3);
                getSwipeRefreshLayout()
                        .setEnabled(false);
            }
            //校验成功
            vipOrApplyStatusSuccess = true;
            if(vipOrApplyStatusSuccess && userInfoSuccess){
                //隐藏初始化提示
                getEmptyView().dismiss();
            }
        }else {
            getEmptyView().show(3);
        }
    }

    /**
     * 申请查看权限
     */
    private void onApplyPermissionClick(View v) {
        // Sends the access request; onEvent(ApplyEvent) unlocks the list when approval for this
        // user arrives.
        mPresenter.applyPermissionToLook(mUser.id);
    }

    @Override
    public void setUserPhotoNumber(PhotoCountDTO data) {
        // The header callbacks check mHeaderView because it is only created in initRecyclerView().
        if(mHeaderView != null){
            mHeaderView.bindPhotoNumber(data);
        }
    }

    @Override
    public void queryUserPhotoCallback(List<PictureDTO> data) {
        if(mHeaderView != null){
            mHeaderView.bindPublicPhoto(data);
        }
    }

    /**
     * 收藏状态切换
     */
    @Override
    public void onCollectionStatusCallback(Boolean data) {
        // Reflects the result of a toggle. This selected state is what onClick() sends as the
        // current favourite state next time.
        mViewCollect.setSelected(data);
    }

    /**
     * 设置本页收藏状态
     */
    @Override
    public void onCollectionStatusQueryCallback(boolean favoriteStatus) {
        mViewCollect.setSelected(favoriteStatus);
    }

    /**
     * 设置用户基本信息
     */
    @Override
    public void onUserExtendsInfoCallback(boolean destroyed, User user) {
        // A destroyed account, flagged by the callback or detected by UserManager.destroyed(),
        // shows state 3 with the user_destroyed tip. A null user shows state 3 with load_fail.
        // Neither case sets userInfoSuccess, so the waiting view never dismisses.
        if(destroyed){
            getEmptyView().setErrorTip(R.string.user_destroyed);
            getEmptyView().show(3);
        }else if (user==null){
            //请求失败
            getEmptyView().setErrorTip(R.string.load_fail);
            getEmptyView().show(3);
        }else {
            //正常设置数据
            if(UserManager.destroyed(user)){
                getEmptyView().setErrorTip(R.string.user_destroyed);
                getEmptyView().show(3);
            }else {
                mHeaderView.bindUser(user);
                // 修改标题
                mActivity.getToolBarX().setTitle(user.nickname);
                userInfoSuccess = true;
                if(vipOrApplyStatusSuccess && userInfoSuccess){
                    getEmptyView().dismiss();
                }
                // Keeping the fresh profile means chat and favourite actions use it rather than
                // the User passed in.
                mUser = user;
            }

        }
    }

    @Override
    public void handleEmptyViewDismiss(int count) {
        // Dismisses the empty view whatever count is passed.
        if (getEmptyView() != null) {
            getEmptyView().dismiss();
        }
    }

    @OnClick({
            R.id.fl_chat,
            R.id.fl_collect,
    })
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fl_chat: // 聊天
                ChatActivity.start(mContext, mUser);
                break;
            case R.id.fl_collect: // 收藏
                // Passes the current selected state so the presenter can flip it. The button
                // changes only when onCollectionStatusCallback() answers.
                mPresenter.changeCollectionStatus(mUser.id, v.isSelected());
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberShipEvent event) {
        Logger.d("jsy", RequireHomePageFragment.class.getSimpleName() + " MemberShipEvent");
        int vipLevel = ProfileStorageUtil.getVipLevel();
        Logger.d("jsy", " vipLevel = " + vipLevel );
        // A stored VIP level of 1 or more unlocks the list as the permission callbacks do; lower
        // levels change nothing.
        if(vipLevel >= 1){
            mUserEmptyView.setType(2);
            getSwipeRefreshLayout()
                    .setEnabled(true);
            forceRefresh(); // 成为会员后刷新
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyEvent event) {
        //判断是否是同一人。
        if(event.id!=null && mUser!=null && mUser.id!=null && event.id.equals(mUser.id) && event.status == 1){
            // Skipping when the view is already type 2 avoids a second forced refresh.
            if(mUserEmptyView.getType() != 2){
                mUserEmptyView.setType(2);
                getSwipeRefreshLayout()
                        .setEnabled(true);
                forceRefresh();
            }
        }

    }

    /**
     * 配置更新回调
     */
    @Override
    public void onDataReceived(boolean enable) {
        // Forwards the configuration flag to the header, skipped while mHeaderView is unset.
        if(mHeaderView != null){
            mHeaderView.updateFoundationEnable(enable);
        }
    }
}
