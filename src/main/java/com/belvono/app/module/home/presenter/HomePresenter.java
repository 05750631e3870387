/*
 * Drives the home screen. It reads cached filter selections from ProfileStorageUtil and hands them
 * to the view. It forwards list, dictionary, location, timestamp and VIP requests to
 * HomeDataProvider and parses JSON replies into Result objects. Server-side state lands outside
 * the view: the clock offset goes to App and ProfileStorageUtil, and the VIP level goes to
 * ProfileStorageUtil. The anonymous callbacks that reach the view first pass checkNotNull.
 */
package com.belvono.app.module.home.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.basic.bean.FilterHomeDictionary;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.home.contract.HomeContract;
import com.belvono.app.module.home.provider.HomeDataProvider;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.StringUtil;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

public class HomePresenter extends BasePresenterImpl<HomeContract.View, HomeContract.DataProvider> implements HomeContract.Presenter {

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @NonNull
    @Override
    protected HomeContract.DataProvider bindDataProvider() {
        return new HomeDataProvider();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Runs the no-network check only after the base attach logic has finished.
        checkNoNetwork();
    }

    @Override
    public RequestBuilder queryHomeData(String startYear, String endYear, String area, String industryOrWish, String startHeight, String endHeight, String education, int pageSize, String orderCursor) {
        return getDataProvider().queryHomeData(startYear, endYear, area, industryOrWish, startHeight, endHeight, education, pageSize, orderCursor);
    }

    @Override
    public void fillCacheFilterData() {
        // These defaults reach the view unchanged when nothing is cached: "-1" for both year and
        // height bounds, "0" for education and area, and null for industryOrWish.
        String startYear = "-1";
        String endYear = "-1";
        String startHeight = "-1";
        String endHeight = "-1";
        String education = "0";
        String area = "0";
        String industryOrWish = null;
        int role = App.getRole();
        // Indexes 1 and 2 of the cached age scope become the year bounds, and element 0 is not
        // read. For example, a scope of {a, "1990", "1995"} gives startYear "1990" and endYear
        // "1995".
        String scope[] = ProfileStorageUtil.getFilterAgeScope();
        if (scope != null && scope.length > 0) {
            startYear = scope[1];
            endYear = scope[2];
        }
        // Only the first cached district entry is used as the area.
        String district[] = ProfileStorageUtil.getFilterDistrict();
        if(district != null && district.length > 0) {
            area = district[0];
        }
        // The role decides which extra filters apply. Role 1 fills education from the first
        // industry entry and industryOrWish from help. Role 2 fills the height bounds from indexes
        // 1 and 2 and industryOrWish from wish. Any other role keeps the defaults for those
        // fields.
        if (role == 1) {
            String industry[] = ProfileStorageUtil.getFilterIndustry();
            if(industry != null && industry.length > 0) {
                education = industry[0];
            }
            String help[] = ProfileStorageUtil.getFilterHelp();
            if(help != null && help.length > 0) {
                industryOrWish = help[0];
            }
        } else if (role == 2) {
            String height[] = ProfileStorageUtil.getFilterHeightScope();
            if(height != null && height.length > 0) {
                startHeight = height[1];
                endHeight = height[2];
            }
            String wish[] = ProfileStorageUtil.getFilterWish();
            if(wish != null && wish.length > 0) {
                industryOrWish = wish[0];
            }
        }
        getView().setCacheFilterData(startYear, endYear, area, industryOrWish, startHeight, endHeight, education);
    }

    @Override
    public List<User> sortUserByUpdatedTime(List<User> datas) {
        // A null or empty list is returned as given, without reaching the provider.
        if (datas == null || datas.size() == 0) return datas;
        return getDataProvider().sortUserByUpdatedTime(datas);
    }

    @Override
    public void uploadLocationInfo(Context context) {
        // onUploadLocationCallback fires whether the upload succeeds, fails, or is skipped because
        // no location is cached. This lets the view continue without knowing the outcome.
        Location location = ProfileStorageUtil.getLocation();
        if (location != null) {
            getDataProvider().uploadLocationInfoToServer(location, new DataCallback() {
                @Override
                public void onSuccess(int requestCode, String responseBody) {
                    if (checkNotNull()) {
                        getView().onUploadLocationCallback();
                    }
                }

                @Override
                public void onFailed(int requestCode, Call call, Exception e) {
                    if (checkNotNull()) {
                        getView().onUploadLocationCallback();
                    }
                }
            });
        } else {//没有位置信息时直接回调
            getView().onUploadLocationCallback();
        }
    }

    @Override
    public void getServerTimestamp() {
        getDataProvider().getServerTimestamp(new SimpleDataCallback() {
            @Override
            public void onSuccess(int requestCode, String responseBody) {
                // The server time arrives as a string in result.data and is parsed as a long.
                Result<String> result = HSON.parse(responseBody, new TypeToken<Result<String>>() {
                });
                // An OK reply with empty data leaves the stored offset untouched. A non-OK reply
                // or a request failure resets both the in-memory and the persisted offset to 0.
                if (result.isOk()) {
                    String serverTime = result.data;
                    if (StringUtil.isNotEmpty(serverTime)) {
                        long serverTimestamp = Long.parseLong(serverTime);
                        long phoneTimestamp = System.currentTimeMillis();
                        // The offset is server time minus phone time. For example, a server time
                        // of 10500 and a phone time of 10000 give 500, which is kept in App and
                        // persisted.
                        long diffTimestamp = serverTimestamp - phoneTimestamp;
                        Logger.d("系统时间: " + serverTimestamp + " 应用时间: " + phoneTimestamp + " 差异时间: " + diffTimestamp);
                        App.setDiffTimestamp(diffTimestamp);
                        ProfileStorageUtil.putDiffTimestamp(diffTimestamp);
                    }
                } else {
                    ProfileStorageUtil.putDiffTimestamp(0L);
                    App.setDiffTimestamp(0L);
                }
            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {
                ProfileStorageUtil.putDiffTimestamp(0L);
                App.setDiffTimestamp(0L);
            }
        });
    }

    @Override
    public void queryHomeDictionary(boolean isShow) {
        // Progress is shown only when isShow is true, but hideProgress runs on every reply while
        // the view is attached.
        if (isShow) {
            getView().showProgress("正在加载...");
        }
        getDataProvider().queryHomeDictionary(new SimpleDataCallback() {
            @Override
            public void onSuccess(int requestCode, String responseBody) {
                if (checkNotNull()) {
                    Result<FilterHomeDictionary> result = HSON.parse(responseBody, new TypeToken<Result<FilterHomeDictionary>>() {
                    });
                    // A non-OK reply only hides progress, with no callback and no hint. Only
                    // onFailed calls showRequestHint with the request code.
                    if (result.isOk()) {
                        getView().onHomeDictionaryQueryCallback(result.data);
                    }
                    getView().hideProgress();
                }
            }

            @Override
            public void onFailed(int requestCode, Call call, Exception e) {
                if (checkNotNull()) {
                    getView().hideProgress();
                    showRequestHint(requestCode);
                }
            }
        });
    }

    @Override
    public void fillHomeCacheFilterData() {
        // Applies the same "0" default and first-district rule as fillCacheFilterData, but sends
        // only the area.
        String area = "0";
        String district[] = ProfileStorageUtil.getFilterDistrict();
        if(district != null && district.length > 0) {
            area = district[0];
        }
        getView().setCacheFilterData(area);
    }

    @Override
    public void queryUserVipStatus(){
        getDataProvider().queryUserVipStatus(new SimpleDataCallback() {

            @Override
            public void onSuccess(int requestCode, String responseBody) {
                Result<Integer> result = HSON.parse(responseBody, new TypeToken<Result<Integer>>() {
                });
                // The VIP level is written only for an OK reply; nothing is stored otherwise.
                if (result.isOk()) {
                    int vipStatus = result.data;
                    ProfileStorageUtil.putVipLevel(vipStatus);
                }
            }

        });

    }
}
