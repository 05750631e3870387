/*
 * Passes feedback text unchanged to HttpRequestManager.submitFeedback; the outcome reaches the
 * caller only through the supplied DataCallback.
 */
package com.belvono.app.module.setting.provider;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.setting.contract.FeedbackContract;
import com.martin.httputil.handler.DataCallback;

public class FeedbackDataProvider implements FeedbackContract.DataProvider
{
    @Override
    public void submitFeedback(String content, DataCallback callback)
    {
        HttpRequestManager.submitFeedback(content, callback);
    }
}
