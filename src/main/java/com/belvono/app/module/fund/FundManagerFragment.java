/*
 * Paged list of fund trades that supports deleting a row on long press. The base refresh fragment
 * asks getRequestBuild for each page's request and passes the raw JSON to handleListDataResult,
 * which advances the page counter and unwraps TradeResult into a plain list result. A long press
 * opens a confirm dialog, and confirming calls the delete endpoint; the row leaves the adapter
 * only after the server reports success.
 */
package com.belvono.app.module.fund;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.fund.adapter.FundTradeAdapter;
import com.belvono.app.module.fund.bean.TradeResult;
import com.belvono.app.widget.TitleItemDecoration;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

public class FundManagerFragment extends BaseRefreshFragment<TradeResult.TradeBean, FundTradeAdapter> {
    /**
     * Set only inside createAdapter and reused by createDefaultItemDecoration and
     * handleListDataResult.
     */
    FundTradeAdapter mAdapter;
    TitleItemDecoration mDecoration;

    @Override
    protected FundTradeAdapter createAdapter() {
        mAdapter = new FundTradeAdapter();
        // A long press routes the row to a confirmation dialog instead of deleting it at once.
        mAdapter.setItemLongClickListener(new FundTradeAdapter.OnLongClickListener() {
            @Override
            public void onDelete(TradeResult.TradeBean item) {
                showDialog(item);
            }
        });
        return mAdapter;
    }

    private void showDialog(final TradeResult.TradeBean item) {
        // Only an OK listener is supplied, so delete runs solely when the user confirms.
        DialogFactory.getOkCancelDialog(getContext(), "真的要删除这条记录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });
    }

    private void delete(final TradeResult.TradeBean item) {
        // The request is asynchronous; until the callback reports success the row stays in the
        // list, so a failed request leaves the list as it was.
        HttpRequestManager.deleteTrade(item.id, new DataCallback() {
            @Override
            public void onSuccess(int id, String result) {
                Result<Object> simpleResult = HSON.parse(result, new TypeToken<Result<Object>>() {
                });
                // A body that cannot be parsed is reported the same way as a network failure.
                if (simpleResult == null) {
                    ToastUtil.show(getContext(), "删除失败，请重试");
                } else {
                    if (simpleResult.isOk()) {
                        ToastUtil.show(getContext(), "删除成功！");
                        // Removes the long-pressed item from the adapter's own list, then redraws
                        // the whole list because no position is tracked.
                        getAdapter().getData().remove(item);
                        getAdapter().notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getContext(), "删除失败，原因：" + simpleResult.msg);
                    }
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                ToastUtil.show(getContext(), "删除失败，请重试");
            }
        });


    }

    @Nullable
    @Override
    protected RecyclerView.ItemDecoration createDefaultItemDecoration() {
        // Built from mAdapter, so it depends on createAdapter having already run.
        mDecoration = new TitleItemDecoration(getContext(), mAdapter);
        return mDecoration;
    }

    /**
     * Next page to request, starting at 1; reset on a first load and advanced only when a full
     * page arrives.
     */
    int mPage = 1;

    @Override
    public RequestBuilder getRequestBuild(boolean first) {
        Logger.d("jsy", "mPage" + mPage);
        // A first load restarts from page 1; later loads reuse whatever page handleListDataResult
        // left behind.
        if (first) mPage = 1;
        return HttpRequestManager.getFundTradeRequest(mPage, getPageSize());
    }

    @Override
    protected Result<List<TradeResult.TradeBean>> handleListDataResult(String
                                                                               result) {
        Result<TradeResult> pageResult = HSON.parse(result, new TypeToken<Result<TradeResult>>() {
        });
        // A page exactly as long as getPageSize() suggests more data may follow. With a page size
        // of 10, 10 rows move mPage from 1 to 2, while 7 rows, an error or missing data call
        // loadComplete instead.
        if (pageResult.isOk() && pageResult.data != null && pageResult.data.data != null && pageResult.data.data.size() == getPageSize()) {
            mPage++;
        } else {
            mAdapter.loadComplete();
        }
        // Copies code, msg and success unchanged and swaps the TradeResult wrapper for its inner
        // list, the shape the base fragment expects.
        Result<List<TradeResult.TradeBean>> listResult = new Result<List<TradeResult.TradeBean>>();
        listResult.data = pageResult.data != null ? pageResult.data.data : null;
        listResult.code = pageResult.code;
        listResult.msg = pageResult.msg;
        listResult.success = pageResult.success;
        return listResult;
    }

}
