/*
 * Backs the splash screen with two independent background jobs. The first gets a location fix,
 * serializes it to JSON and stores it. The second requests the server time and records the offset
 * between the server and device clocks. Neither job touches the view; they only write to storage
 * and to App.
 */
package com.belvono.app.module.login.presenter;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.core.base.mvp.BasePresenterImpl;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.manager.LBSManager;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.login.contract.SplashContract;
import com.belvono.app.module.login.provider.SplashDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.StringUtil;

import okhttp3.Call;

public class SplashPresenter extends BasePresenterImpl<SplashContract.View, SplashContract.DataProvider> implements SplashContract.Presenter {

    public SplashPresenter(SplashContract.View view) {
        super(view);
    }

    @NonNull

    @Override
    protected SplashContract.DataProvider bindDataProvider() {
        return new SplashDataProvider();
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    /**
     * 定位
     */
    @Override
    public void doLocation(AppCompatActivity activity) {
        // Any error while parsing or saving the fix is caught and logged, so it does not leave the
        // listener. A failed fix is only logged and stores nothing.
        LBSManager.getInstance().doLocation(activity, 8000L, new LBSManager.LBSLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    Location lc = Location.parseLocation(aMapLocation);
                    String lcStr = HSON.toJson(lc);
                    ProfileStorageUtil.putLocation(lcStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("定位信息保存失败");
                }
            }

            @Override
            public void onLocationFailed(int errorCode, String errorMsg) {
                Logger.d("定位失败");
            }
        });
    }

    @Override
    public void getServerTimestamp() {
        // The server value is parsed as a long and System.currentTimeMillis() is subtracted from
        // it. For example, a server value of 1000500 against a device value of 1000000 gives a
        // diff of 500, stored in both ProfileStorageUtil and App. A non-ok result or a failed
        // request sets both to 0. An ok result with empty data leaves both unchanged, and a
        // non-numeric string makes Long.parseLong throw NumberFormatException.
        getDataProvider().getServerTimestamp(new SimpleDataCallback() {

            @Override
            public void onSuccess(int requestId, String result) {
                Result<String> rs = HSON.parse(result,new TypeToken<Result<String>>(){});
                if (rs.isOk()) {
                    String re = rs.data;
                    if(StringUtil.isNotEmpty(re)){
                        long sysTimestamp = Long.parseLong(re);
                        long appTimestamp = System.currentTimeMillis();
                        long diff = sysTimestamp - appTimestamp;
                        Logger.d("系统时间: "+ sysTimestamp +" 应用时间: "+ appTimestamp + " 差异时间: " + diff);
                        ProfileStorageUtil.putDiffTimestamp(diff);
                        App.setDiffTimestamp(diff);
                    }
                }else{
                    ProfileStorageUtil.putDiffTimestamp(0L);
                    App.setDiffTimestamp(0L);
                }
            }

            @Override
            public void onFailed(int requestId, Call call, Exception e) {
                ProfileStorageUtil.putDiffTimestamp(0L);
                App.setDiffTimestamp(0L);
            }
        });
    }
}
