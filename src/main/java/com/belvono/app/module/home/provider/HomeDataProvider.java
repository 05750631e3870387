/*
 * Supplies home-screen data by delegating network work to HttpRequestManager, and does one local
 * task: ordering users newest-first by updatedAt. The home query returns a RequestBuilder to the
 * caller, while the location upload, timestamp, dictionary and VIP calls pass their callback
 * straight through.
 */
package com.belvono.app.module.home.provider;

import android.util.Pair;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.home.contract.HomeContract;
import com.belvono.app.module.login.bean.User;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页数据提供者
 */
public class HomeDataProvider implements HomeContract.DataProvider {
    @Override
    public RequestBuilder queryHomeData(String birthStart, String birthEnd, String cityId, String wishOrHelpId, String heightStart, String heightEnd, String industryId, final int pageSize, final String cursor) {
       return HttpRequestManager.queryHomeData(birthStart, birthEnd, cityId, wishOrHelpId, heightStart, heightEnd, industryId, pageSize, cursor);
    }

    @Override
    public List<User> sortUserByUpdatedTime(final List<User> userList) {
        // Builds a new list rather than sorting userList in place. The input must be non-null
        // because size() is called on it; an empty input gives an empty result.
        final List<User> tempList = new ArrayList<>(userList.size());
        final List<Pair<Long, User>> timersList = new ArrayList<>();
        for (User user : userList) {
            final Pair<Long, User> pair = new Pair<Long, User>(user.updatedAt, user);
            timersList.add(pair);
        }
        // Sorts pairs keyed by updatedAt. Collections.sort is stable, so users with the same time
        // keep their input order. Example: times 5, 9, 7 come out as 9, 7, 5.
        sortUserByUpdatedAtTime(timersList);
        for (Pair<Long, User> pair : timersList) {
            final User user = pair.second;
            tempList.add(user);
        }
        return tempList;
    }

    @Override
    public void uploadLocationInfoToServer(Location location, DataCallback dataCallback) {
        HttpRequestManager.uploadLocationInfoToServer(location, dataCallback);
    }

    @Override
    public void getServerTimestamp(SimpleDataCallback simpleDataCallback) {
        HttpRequestManager.getServerTimestamp(simpleDataCallback);
    }

    @Override
    public void queryHomeDictionary(SimpleDataCallback simpleDataCallback) {
        HttpRequestManager.queryHomeDictionary(simpleDataCallback);

    }

    @Override
    public void queryUserVipStatus(SimpleDataCallback simpleDataCallback) {
        HttpRequestManager.queryUserVipStatus(simpleDataCallback);
    }

    private void sortUserByUpdatedAtTime(List<Pair<Long, User>> userList) {
        Collections.sort(userList, new Comparator<Pair<Long, User>>() {
            @Override
            public int compare(Pair<Long, User> con1, Pair<Long, User> con2) {
                // The == test compares Long references, and equals catches equal values held in
                // distinct objects; both give 0. Otherwise the result is 1 when con2 is later,
                // which puts con1 after it and yields descending order.
                return (con1.first == con2.first || con1.first.equals(con2.first)) ? 0 : con2.first > con1.first ? 1 : -1; // 降序排列
            }
        });
    }
}
