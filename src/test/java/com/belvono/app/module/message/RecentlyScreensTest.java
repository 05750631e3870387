/*
 * Tests the recent-visitors and recent-collections screens against the test server. The visitor
 * data is built by switching accounts. The owner logs in first, then two other accounts each query
 * the owner's detail, and those queries are what the screen later lists as visits. Last, the
 * owner's saved login is restored so that the screen loads her visitors.
 */
package com.belvono.app.module.message;

import android.support.v7.widget.RecyclerView;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.provider.LoginDataProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecentlyScreensTest extends AppTestBase {

    @Test
    public void aNonMemberSeesHerNewestVisitorAndATipForTheOthers() {
        LoginInfo owner = loggedIn("13500004000", 2);
        String ownerId = owner.accountInfo.accountId;
        loggedIn("13500004001", 1);
        call(cb -> HttpRequestManager.queryUserDetail(ownerId, cb));
        loggedIn("13500004002", 1);
        call(cb -> HttpRequestManager.queryUserDetail(ownerId, cb));
        // Each loggedIn call made that account the current one, so saving the owner's LoginInfo
        // again makes her the current user without a fresh login.
        new LoginDataProvider().saveLoginInfo(owner);

        RecentlyVisitActivity visits = Robolectric.buildActivity(RecentlyVisitActivity.class).setup().get();
        RecyclerView list = visits.findViewById(R.id.recyclerView);
        // Two rows are expected: the newest visitor, and a membership tip that stands in the older
        // visitor's place while that visitor's name stays hidden.
        waitUntil(() -> list.getChildCount() == 2);
        String text = visibleText(visits);
        assertTrue(text, text.contains("最近来访") && text.contains("用户4002") && text.contains("开通会员查看来访者"));
        assertFalse(text.contains("用户4001"));

        // Row 1, the tip, leads to membership; row 0, the visible visitor, opens that visitor's
        // home page.
        list.getChildAt(1).performClick();
        nextIntent(MemberShipActivity.class);
        list.getChildAt(0).performClick();
        nextIntent(RequireHomePageActivity.class);
    }

    @Test
    public void theCollectionScreenStartsWithItsTitle() {
        loggedIn("13500004003", 1);
        RecentlyCollectionActivity screen = Robolectric.buildActivity(RecentlyCollectionActivity.class).setup().get();
        assertTrue(visibleText(screen).contains("最近收藏"));
    }
}
