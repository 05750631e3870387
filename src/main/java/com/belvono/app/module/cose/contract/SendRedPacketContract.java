package com.belvono.app.module.cose.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;

public interface SendRedPacketContract {
    interface View extends BaseView {

    }


    interface Presenter extends BasePresenter {

    }

    interface DataProvider extends BaseDataProvider {

    }
}
