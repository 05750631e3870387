package com.belvono.app.module.person.presenter;

import com.belvono.app.module.person.MyBuyerListFragment;

/**
 * Asks for who bought the user's WeChat number.
 */
public class MyBuyerListPresenter extends BuyListPresenter {

    public MyBuyerListPresenter(MyBuyerListFragment view) {
        super(view);
    }

    @Override
    protected int orderType() {
        return 1;
    }
}
