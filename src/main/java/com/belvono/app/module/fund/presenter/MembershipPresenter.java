/*
 * Loads the gold account and, when asked, the withdrawal settings for one of two view types. The
 * constructor that is used decides whether results go to a FundContract.MembershipView or to a
 * MembershipView. loadAccount queries the finance data and passes the parsed account, or null, to
 * showAccount. showAccount picks between a toast and the view, and it calls loadBizTypes only
 * after a successful load that asked for settings.
 */
package com.belvono.app.module.fund.presenter;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.fund.contract.FundContract;
import com.belvono.app.module.fund.provider.FundDataProvider;
import com.belvono.app.module.fund.ui.view.MembershipView;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Loads the gold account for the wallet, the recharge screen (FundContract.MembershipView) and the
 * membership screen (MembershipView).
 */
public class MembershipPresenter extends BasePresenterImpl<BaseView, FundContract.DataProvider> {

    /**
     * 3 exchange fee, 7 lowest withdrawal, 8 withdrawal day, 9 exchange rate.
     */
    private static final int[] BIZ_TYPES = {3, 7, 8, 9};

    /**
     * Only one of these is set, by whichever constructor ran. The other stays null, and its null
     * value selects the branch in showAccount and loadBizTypes.
     */
    private FundContract.MembershipView fundView;
    private MembershipView membershipView;

    public MembershipPresenter(FundContract.MembershipView view) {
        super(view);
        fundView = view;
    }

    public MembershipPresenter(MembershipView view) {
        super(view);
        membershipView = view;
    }

    @NonNull
    @Override
    protected FundContract.DataProvider bindDataProvider() {
        return new FundDataProvider();
    }

    /**
     * withConfig also loads the withdrawal settings; a screen that needs them is told of a failed
     * load with a null account, the others with a toast.
     */
    public void loadAccount(boolean showLoading, final boolean withConfig) {
        // The progress indicator is optional, but showAccount hides it in every case in which the
        // view is still there.
        if (showLoading) {
            getView().showProgress();
        }
        getDataProvider().queryFinance(new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<AccountInfoDTO> result = HSON.parse(body, new TypeToken<Result<AccountInfoDTO>>() {
                });
                // An unparseable or not-ok answer turns into null here, so it takes the same path
                // as a network failure.
                showAccount(result != null && result.isOk() ? result.data : null, withConfig);
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                // A network failure also goes through showAccount, so the progress indicator is
                // hidden and the screen is told.
                showAccount(null, withConfig);
            }
        });
    }

    private void showAccount(AccountInfoDTO accountInfo, boolean withConfig) {
        // When checkNotNull() is false, nothing happens: no progress change, no display and no
        // settings load.
        if (!checkNotNull()) {
            return;
        }
        getView().hideProgress();
        // Only a failed load with withConfig false shows a toast. With withConfig true, a
        // FundContract view gets the null account instead, and a MembershipView gets nothing.
        if (accountInfo == null && !withConfig) {
            getView().showFailedToast("账户信息获取失败");
        } else if (fundView != null) {
            fundView.showAccountInfo(accountInfo);
        } else if (accountInfo != null) {
            // A MembershipView never receives null, because the null case is filtered out here.
            membershipView.showBalance(accountInfo);
        }
        // The settings load only after a successful load that asked for them, so they never arrive
        // before the account.
        if (accountInfo != null && withConfig) {
            loadBizTypes();
        }
    }

    private void loadBizTypes() {
        getDataProvider().queryFinanceConfig(BIZ_TYPES, new DataCallback() {
            @Override
            public void onSuccess(int id, String body) {
                Result<List<BizType>> result = HSON.parse(body, new TypeToken<Result<List<BizType>>>() {
                });
                // The view is checked again because this answer arrives later, after a separate
                // request.
                if (checkNotNull() && result != null && result.isOk() && result.data != null) {
                    if (fundView != null) {
                        fundView.showBizTypes(result.data);
                    } else {
                        membershipView.showBizTypes(result.data);
                    }
                }
            }

            // A failed settings load is ignored: nothing is shown and nothing is retried.
            @Override
            public void onFailed(int id, Call call, Exception e) {
            }
        });
    }
}
