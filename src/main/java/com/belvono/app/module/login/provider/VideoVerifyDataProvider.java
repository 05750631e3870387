/*
 * Implements the video verification data provider contract with one upload method that takes a
 * file and an UploadCallback.
 */
package com.belvono.app.module.login.provider;

import com.belvono.app.core.http.UploadCallback;
import com.belvono.app.module.login.contract.VideoVerifyContract;

import java.io.File;

public class VideoVerifyDataProvider implements VideoVerifyContract.DataProvider {
    @Override
    public String uploadVideoToServer(File file, UploadCallback videoCallback) {
        return null;
    }
}
