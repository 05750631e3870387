/*
 * Runs two independent queries for the invite screen, the share information and the current user's
 * simple profile. Each query parses the reply into a typed Result and passes the data, or null, to
 * its own view callback. Both queries call hideProgress, but only queryShareInfo shows a progress
 * indicator.
 */
package com.belvono.app.module.setting.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.login.bean.SimpleUserProfile;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.belvono.app.module.setting.contract.InviteFriendContract;
import com.belvono.app.module.setting.provider.InviteFriendDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

public class InviteFriendPresenter extends BasePresenterImpl<InviteFriendContract.View, InviteFriendContract.DataProvider> implements InviteFriendContract.Presenter {

    public InviteFriendPresenter(InviteFriendContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected InviteFriendContract.DataProvider bindDataProvider() {
        return new InviteFriendDataProvider();
    }

    @Override
    public void queryShareInfo() {
        getView().showProgress("正在查询...");
        // Sends info type 1, the uid "0" and the role stored by ProfileStorageUtil, so callers
        // cannot choose any of them.
        getDataProvider().queryShareInfo(1, "0", ProfileStorageUtil.getRole(), new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<ShareDTO> shareDTOResult = HSON.parse(body, new TypeToken<Result<ShareDTO>>() {
                });
                if (checkNotNull()){
                    // A rejected reply is reported as null, just like a transport failure, so the
                    // view must accept null.
                    if (shareDTOResult.isOk()){
                        getView().onQueryShareInfoCallback(shareDTOResult.data);
                    }else{
                        getView().onQueryShareInfoCallback(null);
                    }
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()){
                    getView().onQueryShareInfoCallback(null);
                    // The view gets null before the request hint is shown and the progress
                    // indicator is hidden.
                    showRequestHint(id);
                    getView().hideProgress();
                }
            }
        });
    }

    @Override
    public void querySimpleUserInfo() {
        // Unlike queryShareInfo, this shows no progress indicator before sending.
        getDataProvider().querySimpleUserInfo(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                if (checkNotNull()){
                    // The reply is parsed only inside the guard here, while queryShareInfo parses
                    // before its guard.
                    Result<SimpleUserProfile> simpleUserProfileResult = HSON.parse(body, new TypeToken<Result<SimpleUserProfile>>() {
                    });
                    if (simpleUserProfileResult.isOk()){
                        getView().onQueryUserInfoCallback(simpleUserProfileResult.data);
                    }else{
                        getView().onQueryUserInfoCallback(null);
                    }
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                if (checkNotNull()){
                    // Failure passes null to the view and hides progress, but calls no
                    // showRequestHint, so no hint appears for this query.
                    getView().onQueryUserInfoCallback(null);
                    getView().hideProgress();
                }
            }
        });
    }
}
