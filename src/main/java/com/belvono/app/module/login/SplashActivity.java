/*
 * Shows the splash screen and asks for the startup permissions through PermissionUtil. Once they
 * are granted it starts a 3-second countdown and a location request. When the countdown ends it
 * opens MainActivity for a logged-in user, or LoginActivity otherwise, and then closes itself. A
 * denied permission closes the splash instead. The server timestamp request is sent right after
 * the permission request, whether or not the permission is granted.
 */
package com.belvono.app.module.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvono.app.App;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.module.login.contract.SplashContract;
import com.belvono.app.module.login.presenter.SplashPresenter;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.CountdownHandler;
import com.belvono.app.utils.PermissionUtil;

import java.util.List;

public class SplashActivity extends BaseIntricateActivity<SplashPresenter> implements SplashContract.View {
    private CountdownHandler mCountdownHandler;

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @NonNull
    @Override
    public SplashPresenter bindPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void preSetContentView() {
        super.preSetContentView();
        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
        // forward, so the splash closes instead of running its flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        } else {
            // This has to run before the content view is set, because requestWindowFeature must be
            // called before setContentView.
            if(!App.isAndroidKitkat()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // A failure to hide the navigation bar is only logged, and the splash carries on.
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindData() {
        super.bindData();
        // onTick is empty because nothing changes on screen each second; only the end of the
        // countdown matters.
        mCountdownHandler = new CountdownHandler(3, new CountdownHandler.OnCountdownListener() {
            @Override
            public void onTick(int second) {

            }

            @Override
            public void onFinish() {
                if (AppUtil.logined()) {
                    MainActivity.start(SplashActivity.this);
                } else {
                    LoginActivity.start(SplashActivity.this);
                }
                // Finishing after starting the next page keeps the splash out of the back stack.
                finish();
            }
        });
        requestLocationWithPermission();
        getPresenter().getServerTimestamp();
    }

    @AfterPermissionGranted(3)
    public void requestLocationWithPermission() {
        // The listener below decides what happens next; the countdown does not start until
        // onPermissionGranted runs.
        PermissionUtil.initSplashApp(this, SplashActivity.this, mOnPermissionListener);
    }

    /**
     * Both outcomes call PermissionUtil.releaseReference after acting, so the reference is
     * released whichever way the request ends.
     */
    OnPermissionListener mOnPermissionListener=new OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            start();
            PermissionUtil.releaseReference();
        }

        @Override
        public void onPermissionDenied() {
            finish();
            PermissionUtil.releaseReference();
        }
    };


    private void start() {
        mCountdownHandler.start();
        getPresenter().doLocation(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that PermissionUtil also sees every activity result delivered to this page.
        PermissionUtil.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before bindData created the handler.
        // Cancelling stops the countdown from opening the next page after the splash is destroyed.
        if (mCountdownHandler != null) {
            mCountdownHandler.cancel();
        }
    }
}
