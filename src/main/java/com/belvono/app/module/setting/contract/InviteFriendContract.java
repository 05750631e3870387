/*
 * Defines the invite screen roles, with two independent queries, one for share information and one
 * for a simple user profile. Each query goes through the provider, and its result comes back to
 * the view through its own callback.
 */
package com.belvono.app.module.setting.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.login.bean.SimpleUserProfile;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.martin.httputil.handler.DataCallback;

public interface InviteFriendContract {

    interface Presenter extends BasePresenter {

        void queryShareInfo();

        void querySimpleUserInfo();
    }

    interface DataProvider extends BaseDataProvider {

        /**
         * The presenter supplies every argument itself, so the parameterless presenter method
         * fixes these values.
         */
        void queryShareInfo(int infoType, String uid, int userRole, DataCallback dataCallback);

        void querySimpleUserInfo(DataCallback dataCallback);
    }

    interface View extends BaseView {

        /**
         * Receives null when the request fails or the server rejects it.
         */
        void onQueryShareInfoCallback(ShareDTO shareDTO);

        void onQueryUserInfoCallback(SimpleUserProfile data);
    }
}
