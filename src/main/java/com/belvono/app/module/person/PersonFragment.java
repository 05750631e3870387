/*
 * Shows the stored account's profile as a header above its list of dynamics, which the
 * refresh-list base loads with a cursor taken from the last shown item. Each refresh also calls
 * queryUserDetail, which updates the header and saves the VIP level that the publish button
 * checks. EventBus events and the profile page's result either update the header directly or
 * re-query the details. Online configuration changes toggle parts of the header. The config
 * listener is added in onViewCreated and removed in onDestroyView.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.event.DynamicUploadEvent;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.event.MemberShipEvent;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.event.SubmitProfileEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.home.adapter.RequireDynamicAdapter;
import com.belvono.app.module.home.bean.RequireDynamicBean;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.PersonHeaderView;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.UIUtil;
import com.belvono.mq.tools.status.StatusBarUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息界面
 */
public class PersonFragment extends BaseRefreshFragment<RequireDynamicBean, RequireDynamicAdapter> implements
        OnlineConfigManager.OnlineConfigurationListener {

    public static final String TAG = PersonFragment.class.getSimpleName() + "jsy";

    /**
     * Request code matched in onActivityResult; a RESULT_OK reply under it carries the new avatar
     * in param1 and the nickname in param2.
     */
    public static final int REQUEST_PROFILE = 0x0001;

    @BindView(R.id.overlayView)
    View mOverlayView;

    private PersonHeaderView mPersonHeaderView;
    /**
     * True after any non-empty detail reply, ok or not; false after a request failure.
     */
    private boolean refreshed;

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        // Returning null leaves the list without the default divider.
        return null;
    }

    @Override
    public void extraRefreshNetworkRequest() {
        queryUserDetail();
    }

    /**
     * An ok reply refreshes the header and saves its vip value, which the publish check in onClick
     * reads; an empty reply body changes nothing.
     */
    private void queryUserDetail() {
        HttpRequestManager.queryUserDetail(ProfileStorageUtil.getAccountId(), new DataCallback() {
            @Override
            public void onSuccess(int id, String result) {
                Logger.d("jsy queryUserDetail : " + result);
                if (!StringUtil.isEmpty(result)) {
                    Result<User> r = HSON.parse(result, new TypeToken<Result<User>>() {});
                    if (r.isOk()) {
                        mPersonHeaderView.refresh(r.data);
                        ProfileStorageUtil.putVipLevel(r.data.vip);
                    }
                    refreshed = true;
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception exception) {
                refreshed = false;
            }
        });
    }

    /**
     * Creates the header and attaches it to the adapter; until this runs mPersonHeaderView is
     * null, and onDataReceived guards against that.
     */
    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        mPersonHeaderView = new PersonHeaderView(mContext);
        getAdapter().addHeaderView(mPersonHeaderView);

        StatusBarUtil.stretchHeadNavigationDelay(mPersonHeaderView.getTopView());

        // Below API 19 the overlay is hidden; from 19 on it is shown and given the status bar's
        // height.
        if (Build.VERSION.SDK_INT < 19) {
            mOverlayView.setVisibility(View.GONE);
        } else {
            mOverlayView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mOverlayView.getLayoutParams();
            lp.height = UIUtil.getStatusBarHeight(mContext);
            mOverlayView.setLayoutParams(lp);
        }

        // Inflated with the list's parent only for its layout params, not attached, so the adapter
        // decides where the empty view goes.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_no_dynamic, (ViewGroup) getRecyclerView().getParent(), false);

        getAdapter().setEmptyView(true, view);
    }

    @Override
    protected Result<List<RequireDynamicBean>> handleListDataResult(String s) {
        return HSON.parse(s, new TypeToken<Result<List<RequireDynamicBean>>>() {});
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OnlineConfigManager.instance().addOnlineConfigurationListener(this);
    }

    @Override
    protected RequireDynamicAdapter createAdapter() {
        return new RequireDynamicAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean pullUpToRefresh) {
        return HttpRequestManager.getUserDynamic(ProfileStorageUtil.getAccountId(), getSince(pullUpToRefresh), getPageSize());
    }

    /**
     * Cursor for getUserDynamic: "0" on a full refresh or when nothing is shown, else the last
     * shown item's id.
     */
    private String getSince(boolean pullUpToRefresh) {
        List<RequireDynamicBean> list = getAdapter().getData();
        if (list == null || list.size() == 0 || pullUpToRefresh) {
            return "0";
        }
        return list.get(list.size() - 1).id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @OnClick({R.id.ib_publish_dynamic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_publish_dynamic:
                // role 1 may always publish; others need a VIP level
                if (App.getRole() != Constant.ROLE_REQUIRE && ProfileStorageUtil.getVipLevel() <= 0) {
                    // Users outside that role with no VIP level get a dialog whose confirm action
                    // opens the membership page instead of the publish page.
                    DialogFactory.getOkCancelDialog(mContext, "您暂时不是会员，无法发布动态，丰富的动态更易受到青睐", "开通会员", R.color.colorGold, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MemberShipActivity.start(mContext);
                        }
                    });
                } else {
                    PublishDynamicActivity.start(mContext);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // Other Event types are ignored; only REFRESH_PERSON_PAGE reloads the page through the
        // base forceRefresh.
        if (event.event == Event.REFRESH_PERSON_PAGE) {
            forceRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberShipEvent event) {
        Logger.d("jsy" , PersonFragment.class.getSimpleName()   + " MemberShipEvent");
        queryUserDetail();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        Logger.d("jsy" , PersonFragment.class.getSimpleName()   + " PaymentEvent");
        // Only successful payments trigger a detail re-query.
        if (event.isSuccess) {
            queryUserDetail();
        }
    }

    /** The background publish ends after its page has closed (hence sticky): a failure is told here. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DynamicUploadEvent event) {
        // removeStickyEvent returns true only for the subscriber that removes the stored event, so
        // the failure toast shows once and a later registration gets no redelivery; successful
        // uploads are consumed silently.
        if (EventBus.getDefault().removeStickyEvent(event) && !event.success) {
            showFailedToast(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubmitProfileEvent event) {
        mPersonHeaderView.updateImageAndNick(event.avatar, event.nickname);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored.
        if (REQUEST_PROFILE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String avatar = data.getStringExtra("param1");
                String nick = data.getStringExtra("param2");
                mPersonHeaderView.updateImageAndNick(avatar, nick);
            }
        }
    }

    @Override
    public void onDataReceived(boolean enable) {
        if (mPersonHeaderView != null) {
            mPersonHeaderView.updateView(enable);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the config listener added in onViewCreated, so the manager stops calling into a
        // fragment without a view.
        super.onDestroyView();
        OnlineConfigManager.instance().removeOnlineConfigurationListener(this);
    }
}
