package com.belvono.app.module.fund.ui.view;

import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;

import java.util.List;

/**
 * The membership screen's side of MembershipPresenter: the balance once the account loads.
 */
public interface MembershipView extends BaseView {
    void showBalance(AccountInfoDTO accountInfo);

    void showBizTypes(List<BizType> bizTypes);

    void onLoadStart();

    void onLoadEnd();
}
