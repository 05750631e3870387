/*
 * Base presenter that pairs one view with one data provider and gives subclasses shared guards.
 * The constructor stores the view and asks the subclass for its provider, which then lasts as long
 * as the presenter. onDetached drops the view, so code that runs later must check for null first.
 * The network checks read connectivity through the App context and show a toast when offline.
 */
package com.belvono.app.core.base.mvp;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.utils.AppUtil;
import com.belvono.mq.tools.NetworkUtil;
import com.belvono.mq.tools.ToastUtil;

public abstract class BasePresenterImpl<V extends BaseView, M extends BaseDataProvider> implements BasePresenter
{
    private V mView;


    private M mDataProvider;

    public BasePresenterImpl(V view)
    {
        mView = view;
        // bindDataProvider runs inside the superclass constructor, before the subclass's field
        // initializers and constructor body, so an override must not read subclass fields.
        mDataProvider = bindDataProvider();
    }


    @NonNull
    protected abstract M bindDataProvider();

    @NonNull
    protected M getDataProvider()
    {
        return mDataProvider;
    }

    @Nullable
    protected V getView()
    {
        return mView;
    }

    @Override
    public void onAttached()
    {

    }

    @Override
    public void onDetached()
    {
        // From here on getView returns null, and onAttached does not restore the view.
        mView = null;
    }

    @CheckResult
    protected final boolean checkNotNull()
    {
        return mView != null;
    }



    /**
     * Returns false, with a network-unavailable toast, when NetworkUtil.has reports no connection;
     * it uses the App context rather than the view.
     */
    protected final boolean checkHasNetwork()
    {
        if (!NetworkUtil.has(App.get()))
        {
            ToastUtil.success(App.get(), "当前网络不可用\n请检查网络设置", R.mipmap.bb_error);
            return false;
        }
        return true;
    }
    /**
     * The inverse of checkHasNetwork with the same toast: returns true when offline, for callers
     * that return early.
     */
    protected final boolean checkNoNetwork()
    {
        if (!NetworkUtil.has(App.get()))
        {
            ToastUtil.success(App.get(), "当前网络不可用\n请检查网络设置", R.mipmap.bb_error);
            return true;
        }
        return false;
    }
    protected final void showRequestHint(int retcode)
    {
        AppUtil.showRequestHint(retcode);
    }

}
