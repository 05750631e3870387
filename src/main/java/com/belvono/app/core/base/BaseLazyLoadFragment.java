/*
 * Base for the app's fragments: it inflates the layout from getLayoutId, binds views with
 * ButterKnife, then runs the subclass hooks bindEvent and bindData once the view exists.
 * isViewVisible keeps the visibility reported through setUserVisibleHint, and each switch to
 * visible calls lazyLoad, so paged fragments can defer loading. A fragment that has subscribers is
 * on the default EventBus from onCreate to onDestroy. Its feedback calls go through a lazily built
 * RevealController tied to the host activity.
 */
package com.belvono.app.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvono.app.core.BaseRevealView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 基础Fragment：onCreateView 加载 getLayoutId 并在 bindView 中绑定视图，onViewCreated 调用
 * bindEvent 与 bindData；setUserVisibleHint 记录可见状态并触发 lazyLoad。
 */
public abstract class BaseLazyLoadFragment extends Fragment implements BaseRevealView {

    /**
     * Set in onAttach, and null before the fragment is attached.
     */
    protected Context mContext;
    /**
     * Null when the host is not a BaseCompatActivity; the RevealController is then built with
     * null.
     */
    @Nullable protected BaseCompatActivity mActivity;
    /**
     * Last value passed to setUserVisibleHint; it stays false until the first such call.
     */
    protected boolean isViewVisible;

    private Unbinder mUnbinder;
    private RevealController mRevealController;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof BaseCompatActivity) {
            mActivity = (BaseCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws EventBusException for a class with no @Subscribe method, and the catch
        // lets such subclasses skip registration instead of crashing.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有 @Subscribe 方法的页面不接收事件
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // bindView runs before the view is returned, so the hooks called from onViewCreated see
        // bound fields.
        bindView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are wired before data loads, so they already exist when bindData fills the
        // views.
        bindEvent();
        bindData();
    }

    /**
     * An override that skips super leaves mUnbinder null, so its views are never bound and never
     * unbound.
     */
    @CallSuper
    protected void bindView(View view, Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
    }

    protected void bindData() {
    }

    protected void bindEvent() {
    }

    /**
     * Called on every switch to visible, not only the first, so a one-time load needs its own
     * flag.
     */
    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        // Inside a ViewPager this hint can arrive before onCreateView, so lazyLoad may run before
        // the views are bound.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields so the destroyed view tree is not held; the null
        // check covers a view that was never bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Private here, unlike the activity's public getter; it is built once with the activity
     * captured at first use, so a call before onAttach passes null.
     */
    private RevealController getRevealController() {
        if (mRevealController == null) {
            mRevealController = new RevealController(mActivity);
        }
        return mRevealController;
    }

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
