/*
 * Receives success and a message for putting a WeChat number on sale or taking it off.
 */
package com.belvono.app.module.person.view.sale;

import com.belvono.app.core.base.mvp.BaseView;

public interface ISaleWechatView extends BaseView {
    void onSaleResult(boolean saleSuccess, String msg);

    void onOffShelveResult(boolean offSuccess, String msg);
}
