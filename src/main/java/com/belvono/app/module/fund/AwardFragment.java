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

    /**
     * The whole list comes in one answer, so no list reaches this size and asks for more.
     */
    @Override
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected Result<List<AwardBean>> handleListDataResult(String body) {
        return HSON.parse(body, new TypeToken<Result<List<AwardBean>>>() {
        });
    }
}
