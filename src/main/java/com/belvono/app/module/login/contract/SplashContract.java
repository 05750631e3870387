/*
 * MVP contract for the splash screen: the View adds nothing to BaseView, the Presenter fetches the
 * server timestamp and starts location with an AppCompatActivity, and the DataProvider only
 * fetches the timestamp through SimpleDataCallback.
 */
package com.belvono.app.module.login.contract;

import android.support.v7.app.AppCompatActivity;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.SimpleDataCallback;

public interface SplashContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        void getServerTimestamp();

        void doLocation(AppCompatActivity activity);
    }

    interface DataProvider extends BaseDataProvider {
        void getServerTimestamp(SimpleDataCallback dataCallback);
    }
}
