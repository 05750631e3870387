/*
 * An MVP activity that inflates activity_request_notify and binds a rounded user head image, the
 * toolbar title, nickname, date, tvPrivate text and an agree button. Its presenter is a
 * RequestNotifyPresenter built with this activity as its view, and initView and initListener are
 * empty, so nothing here fills the views or reacts to the button.
 */
package com.belvono.app.module.message;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.message.contract.RequestNotifyContract;
import com.belvono.app.module.message.presenter.RequestNotifyPresenter;
import com.belvono.app.widget.RoundButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class RequestNotifyActivity extends BaseIntricateActivity implements RequestNotifyContract.View2 {

    @BindView(R.id.ri_userhead)
    RoundedImageView riUserhead;
    @BindView(R.id.toolbar_title_view)
    TextView toolbarTitleView;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.rb_agree)
    RoundButton rbAgree;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_notify;
    }

    /**
     * Returns the concrete presenter type; createPresenter calls this, so each call hands the base
     * class a new instance typed as BasePresenter.
     */
    @NonNull
    public RequestNotifyPresenter buildPresenter()
    {
        return new RequestNotifyPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}
