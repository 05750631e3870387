/*
 * Contract for the home screen, split into the View, DataProvider and Presenter roles. The
 * Presenter reads cached filter choices and pushes them into View.setCacheFilterData. It forwards
 * list, dictionary, location, timestamp and VIP requests to the DataProvider. Replies come back to
 * the View through its callback methods.
 */
package com.belvono.app.module.home.contract;

import android.content.Context;

import com.belvono.app.core.base.mvp.BaseDataProvider;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.base.mvp.BaseView;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.basic.bean.FilterHomeDictionary;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.login.bean.User;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

/**
 * 创建描述：首页 Activity 对应的 Contract
 */
public interface HomeContract {

    /**
     * Receives the results the presenter produces, either cached filter values or replies to its
     * requests.
     */
    interface View extends BaseView {

        /**
         * 设置缓存的过滤数据
         *
         */
        void setCacheFilterData(String area);

        /**
         * Seven-argument form filled by fillCacheFilterData; the one-argument form above carries
         * only the area and is filled by fillHomeCacheFilterData.
         */
        void setCacheFilterData(String startYear, String endYear, String area, String industryOrWish, String startHeight, String endHeight, String educationOrDegree);

        /**
         * 获得首页过滤条件数据字典
         *
         */
        void onHomeDictionaryQueryCallback(FilterHomeDictionary filterHomeDictionary);

        /**
         * 上传位置信息的回调
         */
        void onUploadLocationCallback();
    }

    interface DataProvider extends BaseDataProvider {

        /**
         * Returns a RequestBuilder instead of taking a callback, so the caller drives the request
         * and pages it with pageSize and orderCursor.
         */
        RequestBuilder queryHomeData(String startYear, String endYear, String area, String industryOrWish, String startHeight, String endHeight, String education, int pageSize, String orderCursor);

        /**
         * The presenter calls this only for lists that are neither null nor empty.
         */
        List<User> sortUserByUpdatedTime(List<User> datas);

        /**
         * 将当前位置信息上传到服务器
         *
         * @param location
         * @param callback
         */
        void uploadLocationInfoToServer(Location location, DataCallback callback);

        /**
         * 获得系统的时间戳
         *
         * @param simpleDataCallback
         */
        void getServerTimestamp(SimpleDataCallback simpleDataCallback);

        /**
         * 获得首页过滤条件数据字典
         *
         * @param simpleDataCallback
         */
        void queryHomeDictionary(SimpleDataCallback simpleDataCallback);

        /**
         * 获得用户成为VIP的状态
         *
         * @param simpleDataCallback
         */
        void queryUserVipStatus(SimpleDataCallback simpleDataCallback);
    }

    interface Presenter extends BasePresenter {
        /**
         * Same nine arguments as the DataProvider method, which the presenter passes straight
         * through.
         */
        RequestBuilder queryHomeData(String startYear, String endYear, String area, String industryOrWish, String startHeight, String endHeight, String education, int pageSize, String orderCursor);

        /**
         * 填充缓存中过滤好的数据
         *
         *
         */
        void fillCacheFilterData();

        List<User> sortUserByUpdatedTime(List<User> datas);

        /**
         * 上传用户位置信息
         */
        void uploadLocationInfo(Context context);

        /**
         * 获得服务器的时间戳
         */
        void getServerTimestamp();

        /**
         * 获得首页过滤条件数据字典
         */
        void queryHomeDictionary(boolean isShow);

        /**
         * 填充缓存中的过滤数据
         *
         */

        void fillHomeCacheFilterData();

        /**
         * 获取用户成为VIP的状态
         */
        void queryUserVipStatus();

    }
}
