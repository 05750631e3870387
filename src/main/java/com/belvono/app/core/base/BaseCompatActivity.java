/*
 * Base for the app's activities: onCreate runs a fixed setup sequence, and every feedback call
 * (progress, dialogs, toasts, empty views) goes to one lazily made RevealController. Subclasses
 * supply the layout id and override the empty hooks, and preSetContentView may finish the activity
 * to stop setup before any view exists. ButterKnife binds the optional toolbar, which becomes the
 * support action bar and is wrapped by a cached ToolBarX. The activity is on the default EventBus
 * from onCreate to onDestroy, so app exit and session loss events reach every open page, and the
 * resume flag picks which page reacts to session loss.
 */
package com.belvono.app.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.belvono.app.core.BaseRevealView;
import com.belvono.app.core.event.AppExitEvent;
import com.belvono.app.core.event.SessionInvalidEvent;
import com.belvono.app.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础Activity：onCreate依次调用 preSetContentView、handleIntent、setContentView(getContentViewId)、
 * 绑定视图、setSystemStatus、bindView、bindData、bindEvent。
 */
public abstract class BaseCompatActivity extends AppCompatActivity implements BaseRevealView {

    /**
     * Taken from the runtime class, so each subclass gets its own simple name rather than this
     * base class's.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * 布局中可选的 R.id.toolbar，由 BaseCompatActivity_ViewBinding 绑定。
     */
    @Nullable
    protected Toolbar mToolbar;

    private ToolBarX mToolBarX;
    private RevealController mRevealController;
    /**
     * True between onResume and onPause; onSessionInvalidEvent checks it so that only a page in
     * the foreground reacts.
     */
    private boolean mResumed;

    public abstract int getContentViewId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preSetContentView();
        // A subclass may call finish() in preSetContentView; the early return then skips the
        // layout, view binding, EventBus registration and every bind hook.
        if (isFinishing()) {
            return;
        }
        // Runs before setContentView, so subclasses can read extras and saved state before any
        // view is bound.
        handleIntent(getIntent(), savedInstanceState);
        setContentView(getContentViewId());
        // Fills mToolbar through BaseCompatActivity_ViewBinding; it stays null when the layout has
        // no R.id.toolbar.
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // First call to getToolBarX, made after setSupportActionBar so the ToolBarX
            // constructor finds a support action bar and can hide its default title.
            getToolBarX().setDisplayHomeAsUpEnabled(true);
        }
        setSystemStatus();
        // Registration lasts until onDestroy; the two @Subscribe methods below give every subclass
        // at least one subscriber method, so registering does not throw.
        EventBus.getDefault().register(this);
        bindView();
        bindData();
        bindEvent();
    }

    protected void preSetContentView() {
    }

    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
    }

    protected void setSystemStatus() {
    }

    protected void bindView() {
    }

    protected void bindData() {
    }

    protected void bindEvent() {
    }

    /**
     * Created once and cached with the toolbar value seen at that moment, so a first call before
     * onCreate binds the views would cache a ToolBarX whose methods all do nothing.
     */
    public ToolBarX getToolBarX() {
        if (mToolBarX == null) {
            mToolBarX = new ToolBarX(this, mToolbar);
        }
        return mToolBarX;
    }

    /**
     * Made on first use and reused by every feedback method below, so all of them go through the
     * same controller instance.
     */
    public RevealController getRevealController() {
        if (mRevealController == null) {
            mRevealController = new RevealController(this);
        }
        return mRevealController;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //退出登录时关闭所有页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppExitEvent(AppExitEvent event) {
        // Posted by AppManager.finishAll; each registered activity finishes itself, so the whole
        // open stack closes.
        finish();
    }

    //登录失效，由前台页面退出登录并回到登录页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        // Only an activity that is resumed and still logged in reacts, and background pages ignore
        // the event; the message depends on isLoginFromOtherDevice, and AppUtil.exitApp runs after
        // it.
        if (mResumed && AppUtil.logined()) {
            showFailedToast(event.isLoginFromOtherDevice ? "您的账号已在其他设备登录" : "登录已失效，请重新登录");
            AppUtil.exitApp(this);
        }
    }

    /**
     * Each feedback method from here down passes its arguments unchanged to the shared
     * RevealController.
     */
    @Override
    public void hideProgress() {
        getRevealController().hideProgress();
    }

    @Override
    public void showProgress() {
        getRevealController().showProgress();
    }

    @Override
    public void showProgress(String msg) {
        getRevealController().showProgress(msg);
    }

    @Override
    public void showMessageDialog(String message) {
        getRevealController().showMessageDialog(message);
    }

    @Override
    public void showMessageDialog(String title, String message) {
        getRevealController().showMessageDialog(title, message);
    }

    @Override
    public void showMessageDialog(String title, String message, View.OnClickListener onClickListener) {
        getRevealController().showMessageDialog(title, message, onClickListener);
    }

    @Override
    public void showMessageDialogWithCancel(String title, String message, View.OnClickListener onClickListener) {
        getRevealController().showMessageDialogWithCancel(title, message, onClickListener);
    }

    @Override
    public void showSuccessToast(String content) {
        getRevealController().showSuccessToast(content);
    }

    @Override
    public void showToast(String content) {
        getRevealController().showToast(content);
    }

    @Override
    public void showFailedToast(String content) {
        getRevealController().showFailedToast(content);
    }

    @Override
    public void cancelToast() {
        getRevealController().cancelToast();
    }

    @Override
    public void showEmptyView(int emptyType) {
        getRevealController().showEmptyView(emptyType);
    }

    @Override
    public void hideEmptyView() {
        getRevealController().hideEmptyView();
    }
}
