/*
 * Checks that the splash screen stores the city and address of the position it reads, and that
 * Main's home list then shows distances from that position. A role-1 account is placed in Beijing
 * through the location upload. A role-2 account then logs in, and the splash position is set in
 * Shanghai.
 */
package com.belvono.app.module.login;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.home.adapter.HomeAdapter;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashLocationTest extends AppTestBase {

    /**
     * The system property is global to the JVM, so it is cleared after each test.
     */
    @After
    public void backToTheDefaultPosition() {
        System.clearProperty("amap.location");
    }

    /**
     * Returns the distance label of the listed user with this account id, or null while the list
     * has not yet loaded that user.
     */
    private static String distanceTo(MainActivity main, String accountId) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        for (User u : ((HomeAdapter) list.getAdapter()).getData()) {
            if (accountId.equals(u.id)) {
                return u.distance;
            }
        }
        return null;
    }

    @Test
    public void splashStoresTheCityAndHomeSendsThePositionBeforeItsFirstList() {
        LoginInfo inBeijing = loggedIn("13500005001", 1);
        Location beijing = new Location();
        beijing.lat = "39.908823";
        beijing.lng = "116.397470";
        call(cb -> HttpRequestManager.uploadLocationInfoToServer(beijing, cb));
        loggedIn("13500005002", 2);
        // The comma-separated fields give latitude and longitude first; the city and the full
        // address checked below are among the rest.
        System.setProperty("amap.location", "31.239703,121.499718,上海市,上海市,浦东新区,陆家嘴环路,上海市浦东新区陆家嘴环路1000号,021");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> ProfileStorageUtil.getLocation() != null);
        assertEquals("上海市", ProfileStorageUtil.getLocation().city);
        assertEquals("上海市浦东新区陆家嘴环路1000号", ProfileStorageUtil.getLocation().address);

        MainActivity main = next(MainActivity.class);
        waitUntil(() -> distanceTo(main, inBeijing.accountInfo.accountId) != null);
        // The Beijing and Shanghai coordinates above give this distance, shown in kilometres with
        // one decimal.
        assertEquals("1068.2km", distanceTo(main, inBeijing.accountInfo.accountId));
    }
}
