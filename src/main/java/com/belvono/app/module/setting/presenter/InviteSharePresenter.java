/*
 * Runs two independent requests with no order between them. The share info, on success, hides
 * progress and hands the ShareDTO to the view. The invite code, on success, is only stored in
 * mInviteCode and ProfileStorageUtil, with no view call. getShareCallback reads that field, so the
 * link gets the code only once the second request has come back ok.
 */
package com.belvono.app.module.setting.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.login.bean.InvitationDTO;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.belvono.app.module.setting.contract.InviteShareContract;
import com.belvono.app.module.setting.provider.InviteShareDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

/**
 * Loads what an invitation shares: the share text and link, and the invite code that goes into
 * the link. Either failing fails the screen.
 */
public class InviteSharePresenter extends BasePresenterImpl<InviteShareContract.View, InviteShareContract.DataProvider>
        implements InviteShareContract.Presenter {

    /**
     * Null until loadInviteInfo succeeds; each success overwrites it.
     */
    private String mInviteCode;

    public InviteSharePresenter(InviteShareContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected InviteShareContract.DataProvider bindDataProvider() {
        return new InviteShareDataProvider();
    }

    /**
     * The same share info as the invite-friends screen: share type 1, info "0", the user's role.
     */
    @Override
    public void loadShareInfo(boolean register) {
        getDataProvider().queryShareInfo(1, "0", ProfileStorageUtil.getRole(), new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<ShareDTO> result = HSON.parse(body, new TypeToken<Result<ShareDTO>>() {
                });
                // An unparsable body or a non-ok result counts as failure. A good result is
                // delivered only while checkNotNull() holds.
                if (result == null || !result.isOk()) {
                    loadFailed();
                } else if (checkNotNull()) {
                    getView().hideProgress();
                    getView().onShareDataLoaded(result.data);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                loadFailed();
            }
        });
    }

    @Override
    public void loadInviteInfo(boolean register) {
        getDataProvider().queryInviteCode(new SimpleDataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<InvitationDTO> result = HSON.parse(body, new TypeToken<Result<InvitationDTO>>() {
                });
                if (result != null && result.isOk()) {
                    mInviteCode = result.data.code;
                    // Also handed to ProfileStorageUtil, not only kept in the field that
                    // getShareCallback reads.
                    ProfileStorageUtil.putInviteCode(mInviteCode);
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                loadFailed();
            }
        });
    }

    /**
     * Shared by both requests, so when both fail the view hears onLoadFailed twice; nothing here
     * hides the progress on failure.
     */
    private void loadFailed() {
        if (checkNotNull()) {
            getView().onLoadFailed();
        }
    }

    @Override
    public String getShareCallback() {
        // Null while the invite request has not yet succeeded, for example when the share info has
        // loaded first.
        return mInviteCode;
    }
}
