package com.belvono.app.module.cose.contract;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.module.cose.bean.Notify;
import com.martin.httputil.builder.RequestBuilder;

import java.util.List;

public interface MessageContract {
    interface View extends BaseView {

        void setData(List<Notify> notifies);
    }


    interface Presenter extends BasePresenter {

        RequestBuilder queryNotify(String id, String type, int status, int linkStatus);

        void setData(List<Notify> notifies);
    }

    interface DataProvider extends BaseDataProvider {

        RequestBuilder queryNotify(String id, String type, int status, int linkStatus);
    }
}
