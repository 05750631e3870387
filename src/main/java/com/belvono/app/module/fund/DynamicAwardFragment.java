package com.belvono.app.module.fund;

import com.belvono.app.core.http.HttpRequestManager;
import com.martin.httputil.builder.RequestBuilder;

/**
 * Who praised one dynamic, the dynamic id in the "param1" argument.
 */
public class DynamicAwardFragment extends AwardFragment {

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        return HttpRequestManager.queryDynamicAwards(getArguments().getString("param1"));
    }
}
