package com.belvono.app.module.cose.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface OpenRedPacketContract {
    interface View extends BaseView {

    }


    interface Presenter extends BasePresenter {

    }

    interface DataProvider extends BaseDataProvider {

    }
}
