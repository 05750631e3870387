/*
 * Defines the feedback roles: the view sends text to the presenter, the presenter forwards it
 * through the provider, and the view gets back a success flag.
 */
package com.belvono.app.module.setting.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.martin.httputil.handler.DataCallback;

public interface FeedbackContract {

    interface Presenter extends BasePresenter {
        void submitFeedback(String content);
    }

    interface DataProvider extends BaseDataProvider {
        void submitFeedback(String content, DataCallback dataCallback);
    }

    interface View extends BaseView {
        /**
         * Called with false on both server rejection and request failure.
         */
        void onFeedbackCallback(boolean isOk);
    }

}
