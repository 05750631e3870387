/*
 * Lets a newly signed-in user pick one of two roles and writes the choice into the LoginInfo
 * received in extra param1. After a confirmation dialog it forwards that LoginInfo to
 * SubmitProfileActivity. The close button simply finishes the page. The page also closes itself
 * when a CompleteUserInfoEvent, or an Event carrying FINISH_FILL_INFO_PAGE, arrives on the main
 * thread.
 */
package com.belvono.app.module.login;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.CompleteUserInfoEvent;
import com.belvono.app.core.event.Event;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.widget.StrokeCircleButton;
import com.belvono.app.widget.dialog.DialogFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleChoiceActivity extends BaseCompatActivity {

    @BindView(R.id.scb_support)
    StrokeCircleButton mScbSupport;
    @BindView(R.id.scb_require)
    StrokeCircleButton mScbRequire;
    @BindView(R.id.ib_close)
    ImageButton mIbClose;

    private AlertDialog mChoiceDialog;
    /**
     * Read in bindData and changed in place by onClick before being handed on.
     */
    private LoginInfo mLoginInfo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_role_choice;
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindData() {
        mLoginInfo = (LoginInfo) getIntent().getSerializableExtra("param1");
    }

    @OnClick({R.id.scb_support, R.id.scb_require,R.id.ib_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scb_support:
                // The role is written before confirmation, so picking the other button afterwards
                // overwrites it. The support button stores 2 and the require button stores 1.
                mLoginInfo.userInfo.role=2;
                gotoNextPage();
                break;
            case R.id.scb_require:
                mLoginInfo.userInfo.role=1;
                gotoNextPage();
                break;
            case R.id.ib_close:
                finish();
                break;
        }
    }

    private void gotoNextPage() {
        // Only the confirm action gets a listener. It starts the profile page with the updated
        // LoginInfo, dismisses the dialog and finishes this page so that back does not return
        // here.
        mChoiceDialog=DialogFactory.getOkCancelDialog(this, "角色一经选择,不可更改", "确认", "重选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitProfileActivity.startAction(RoleChoiceActivity.this,mLoginInfo);
                mChoiceDialog.dismiss();
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompleteUserInfoEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if(event.event== Event.FINISH_FILL_INFO_PAGE){
            finish();
        }
    }

}
