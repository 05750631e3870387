/*
 * MVP contract for a verification video: the Presenter takes a file path, while the DataProvider
 * uploads a File, reports through UploadCallback and also returns a String.
 */
package com.belvono.app.module.login.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.UploadCallback;

import java.io.File;

public interface VideoVerifyContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        void uploadVerifyVideo(String filePath);
    }

    interface DataProvider extends BaseDataProvider {
        String uploadVideoToServer(File file, UploadCallback uploadCallback);
    }
}
