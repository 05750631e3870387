package com.belvono.app.module.fund;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.fund.adapter.AwardAdapter;
import com.belvono.app.module.fund.bean.AwardBean;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

/**
 * 赞赏 list; the "param1" argument picks it: 0 what I praised, 1 who praised me.
 */
public class AwardFragment extends BaseRefreshFragment<AwardBean, AwardAdapter> {

    @Override
    protected AwardAdapter createAdapter() {
        return new AwardAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        return HttpRequestManager.queryAwards(getArguments().getInt("param1"));
    }

    @Override
    protected Result<List<AwardBean>> handleListDataResult(String body) {
        // The whole list comes at once.
        getAdapter().loadComplete();
        return HSON.parse(body, new TypeToken<Result<List<AwardBean>>>() {
        });
    }
}
