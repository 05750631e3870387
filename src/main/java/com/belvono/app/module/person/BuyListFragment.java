package com.belvono.app.module.person;

import android.os.Bundle;
import android.view.View;

import com.belvono.app.core.base.BaseRefreshFragment;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.adapter.BuyerAdapter;
import com.belvono.app.module.person.bean.Buyerbean;
import com.belvono.app.module.person.presenter.BuyListPresenter;
import com.belvono.app.widget.MyBuyerHeader;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

/**
 * The WeChat numbers the user bought, waiting for the seller or confirmed; the presenter asks the
 * server and hands the counts to the hosting screen.
 */
public class BuyListFragment extends BaseRefreshFragment<Buyerbean, BuyerAdapter> {

    /**
     * The screen hosting the list shows how many purchases wait and how many are confirmed.
     */
    public interface CountsHost {
        void showCounts(int tradeCount, int assignedCount);
    }

    private BuyListPresenter presenter;
    private boolean confirmed;

    public static BuyListFragment newInstance() {
        return new BuyListFragment();
    }

    public void setPresenter(BuyListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Switches between the waiting (false) and the confirmed (true) list.
     */
    public void showConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        forceRefresh();
    }

    public void showCounts(int tradeCount, int assignedCount) {
        if (getActivity() instanceof CountsHost) {
            ((CountsHost) getActivity()).showCounts(tradeCount, assignedCount);
        }
    }

    protected boolean isSales() {
        return false;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        super.bindView(view, savedInstanceState);
        getAdapter().addHeaderView(new MyBuyerHeader(getContext(), isSales()));
    }

    @Override
    protected BuyerAdapter createAdapter() {
        return new BuyerAdapter();
    }

    @Override
    public RequestBuilder getRequestBuild(boolean isRefresh) {
        return presenter.request(confirmed);
    }

    /**
     * The whole list comes in one answer, so no list reaches this size and asks for more.
     */
    @Override
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected Result<List<Buyerbean>> handleListDataResult(String body) {
        return presenter.parse(body);
    }
}
