/*
 * Entry screen offering register, login and a browse path, with two looping arrow animations and a
 * background zoom. The arrows run between onResume and onPause. The zoom runs in bindEvent only
 * while the static showAnimation flag is still true, and any button tap clears that flag for the
 * rest of the process. Back presses are handed to AppInitializer.
 */
package com.belvono.app.module.login;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.util.AppInitializer;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.login.contract.StartContract;
import com.belvono.app.module.login.presenter.StartPresenter;
import com.belvono.mq.tools.ScreenUtils;

public class StartActivity extends BaseIntricateActivity implements StartContract.StartView {

    public static String TAG = StartActivity.class.getSimpleName();
    private AnimationDrawable leftArrowAnim;
    private AnimationDrawable rightArrowAnim;
    /**
     * Static, so it outlives this activity; once it is cleared, later instances open without the
     * zoom.
     */
    public static boolean showAnimation = true;
    private ValueAnimator animator;
    @BindView(R.id.backgroundView) ImageView mBackgroundView;
    @BindView(R.id.iv_left_arrow) ImageView mIvLeftArrow;
    @BindView(R.id.iv_right_arrow) ImageView mIvRightArrow;
    private boolean inHome;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        return newPresenter();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, StartActivity.class);
        context.startActivity(intent);
    }

    public static void startInHome(Context context, boolean inHome) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra("inHome", inHome);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    protected void bindView() {
        // The layout must give these image views AnimationDrawable sources, or the casts throw
        // ClassCastException.
        leftArrowAnim = (AnimationDrawable) mIvLeftArrow.getDrawable();
        rightArrowAnim = (AnimationDrawable) mIvRightArrow.getDrawable();
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        if (intent != null) {
            // A missing extra reads as false; startInHome is the only launcher here that sets it.
            inHome = intent.getBooleanExtra("inHome", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guards avoid restarting animations that are already running. onPause stops them so
        // they do not play while hidden.
        if (leftArrowAnim != null && !leftArrowAnim.isRunning()) {
            leftArrowAnim.start();
        }
        if (rightArrowAnim != null && !rightArrowAnim.isRunning()) {
            rightArrowAnim.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (leftArrowAnim != null && leftArrowAnim.isRunning()) {
            leftArrowAnim.stop();
        }
        if (rightArrowAnim != null && rightArrowAnim.isRunning()) {
            rightArrowAnim.stop();
        }
    }

    @NonNull
    public StartPresenter newPresenter() {
        return new StartPresenter(this);
    }

    @Override
    protected void bindEvent() {
        if (showAnimation) {
            // On a 1920 px screen the view scales to 1.3 and moves down 192 px over 1500 ms.
            int translateY = ScreenUtils.getScreenHeight(this);
            mBackgroundView.animate()
                    .scaleX(1.3f)
                    .setDuration(1500)
                    .scaleY(1.3f)
                    .translationYBy(translateY * 0.1f)
                    .setDuration(1500)
                    .start();
        }
    }

    @OnClick({R.id.rb_register, R.id.rb_login, R.id.tv_stroll})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_register:
                RegisterActivity.start(this, 0, 11, null);
                break;
            case R.id.rb_login:
                LoginActivity.start(this);
                break;
            case R.id.tv_stroll:
                RoleSelectionActivity.start(this);
                break;
        }
        // Runs after every tap, whichever button was pressed.
        showAnimation = false;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling entirely; super is not called.
        AppInitializer.handleBackPress(this);
    }

    @Override
    protected void onDestroy() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllUpdateListeners();
        }
        // Cancels any running zoom before the view is torn down.
        mBackgroundView.animate().cancel();
        super.onDestroy();
    }

}
