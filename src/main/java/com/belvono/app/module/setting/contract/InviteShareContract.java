/*
 * Splits the invite screen into three roles: a View that gets a ShareDTO or a failure, a Presenter
 * that starts the share and invite-code loads, and a DataProvider that performs the two queries
 * with callbacks.
 */
package com.belvono.app.module.setting.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.martin.httputil.handler.DataCallback;

public interface InviteShareContract {

    interface Presenter extends BasePresenter {
        void loadShareInfo(boolean register);

        void loadInviteInfo(boolean register);

        /**
         * What the share dialog puts into the shared link: the user's invite code, once loaded.
         */
        String getShareCallback();
    }

    interface DataProvider extends BaseDataProvider {
        /**
         * shareType, infoId and infoType pick the share content being asked for.
         */
        void queryShareInfo(int shareType, String infoId, int infoType, DataCallback callback);

        void queryInviteCode(SimpleDataCallback callback);
    }

    interface View extends BaseView {
        void onShareDataLoaded(ShareDTO data);

        void onLoadFailed();
    }
}
