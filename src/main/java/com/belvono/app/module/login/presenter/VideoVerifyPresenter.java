/*
 * Presenter for the video verification screen: the constructor hands the view to
 * BasePresenterImpl, and bindDataProvider supplies a new VideoVerifyDataProvider for the upload
 * method declared by the contract.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;

import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.module.login.contract.VideoVerifyContract;
import com.belvono.app.module.login.provider.VideoVerifyDataProvider;

public class VideoVerifyPresenter
        extends
        BasePresenterImpl<VideoVerifyContract.View, VideoVerifyContract.DataProvider>
        implements VideoVerifyContract.Presenter {
    public VideoVerifyPresenter(VideoVerifyContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected VideoVerifyContract.DataProvider bindDataProvider() {
        return new VideoVerifyDataProvider();
    }

    @Override
    public void uploadVerifyVideo(String videoDirPath) {
    }
}
