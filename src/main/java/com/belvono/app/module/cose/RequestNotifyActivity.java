/*
 * Screen that inflates activity_request_notify, binds six views and attaches a
 * RequestNotifyPresenter. Its bindView and bindEvent hooks are empty, so the bound views are
 * neither filled nor wired to clicks here.
 */
package com.belvono.app.module.cose;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.module.cose.contract.RequestNotifyContract;
import com.belvono.app.module.cose.presenter.RequestNotifyPresenter;
import com.belvono.app.widget.RoundButton;
import com.makeramen.roundedimageview.RoundedImageView;

/***
 * 请求提醒
 */
public class RequestNotifyActivity extends BaseIntricateActivity<RequestNotifyPresenter> implements RequestNotifyContract.View {
    @BindView(R.id.toolbar_title_view)
    TextView toolbarTitleView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ri_userhead)
    RoundedImageView riUserhead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.rb_agree)
    RoundButton rbAgree;

    /**
     * Layout resource that must contain every id bound by the fields above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_request_notify;
    }

    @NonNull
    @Override
    public RequestNotifyPresenter bindPresenter() {
        // The presenter gets this activity as its RequestNotifyContract view.
        return new RequestNotifyPresenter(this);
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void bindEvent() {

    }
}
