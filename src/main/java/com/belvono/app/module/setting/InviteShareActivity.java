/*
 * Invite screen that loads share data through an InviteSharePresenter and opens a social share
 * dialog when the invite button is tapped. The "register" intent extra is read in handleIntent. It
 * picks the toolbar title and is passed to both presenter loads started in bindData. The presenter
 * answers through onShareDataLoaded or onLoadFailed, and the button stays inert until share data
 * has arrived. ShareManager receives this activity's results and is released when the activity is
 * destroyed.
 */
package com.belvono.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.event.ShareEvent;
import com.belvono.app.core.manager.share.ShareManager;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.belvono.app.module.setting.contract.InviteShareContract;
import com.belvono.app.module.setting.presenter.InviteSharePresenter;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.SocialShareDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteShareActivity extends BaseIntricateActivity implements InviteShareContract.View {

    @BindView(R.id.rb_invite_imm)
    RoundButton mRbInviteImm;
    private ShareDTO shareData;
    private boolean fromRegister;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return createPresenter();
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        // Falls back to false when the extra is absent, which gives the plain title and
        // non-register loads.
        fromRegister = getIntent().getBooleanExtra("register", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_share;
    }

    @NonNull
    public InviteSharePresenter createPresenter() {
        return new InviteSharePresenter(this);
    }

    @Override
    protected void bindView() {
        if (fromRegister){
            getToolBarX().setTitle("邀请好友，免费认证");
        }else {
            getToolBarX().setTitle("邀请好友");
        }

    }

    @Override
    protected void bindData() {
        super.bindData();
        // Shown before both loads start; onLoadFailed hides it before closing the screen.
        showProgress("正在查询...");
        ((InviteSharePresenter) getPresenter()).loadShareInfo(fromRegister);
        ((InviteSharePresenter) getPresenter()).loadInviteInfo(fromRegister);
    }

    @Override
    public void onShareDataLoaded(ShareDTO data) {
        // Kept so onClick has something to share; until this runs, taps on the invite button are
        // ignored.
        this.shareData = data;
    }

    @Override
    public void onLoadFailed() {
        hideProgress();
        showToast("信息获取失败");
        // Any load failure closes the screen rather than leaving it without share data.
        this.finish();
    }

    @OnClick(R.id.rb_invite_imm)
    public void onClick() {
        if (shareData != null){
            // The dialog receives both the loaded data and the presenter's share callback; the tag
            // names it within the fragment manager.
            SocialShareDialog.newInstance(shareData,((InviteSharePresenter) getPresenter()).getShareCallback()).show(getSupportFragmentManager(),"InviteDialog");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent event) {
        if (event.success) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to ShareManager together with this activity, after the base class
        // has handled it.
        ShareManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases ShareManager's hold on this activity once base teardown has run.
        ShareManager.release(this);
    }
}
