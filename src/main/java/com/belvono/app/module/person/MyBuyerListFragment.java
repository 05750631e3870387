package com.belvono.app.module.person;

/**
 * Who bought the user's WeChat number, waiting for the user or confirmed.
 */
public class MyBuyerListFragment extends BuyListFragment {

    public static MyBuyerListFragment newInstance() {
        return new MyBuyerListFragment();
    }

    @Override
    protected boolean isSales() {
        return true;
    }
}
