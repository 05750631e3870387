/*
 * Upload completion callback: success yields a bucket string, failure a message.
 */
package com.belvono.app.core.http;

/**
 * 上传文件回调
 */
public interface UploadCallback
{

    void onSuccess(String bucket);

    void onFailed(String message);
}
