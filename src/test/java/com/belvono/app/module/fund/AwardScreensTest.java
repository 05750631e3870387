/*
 * Checks the three praise lists against server data made through HttpRequestManager. One account
 * posts dynamics, a second account praises them, and each list screen is then opened by start with
 * the int or String extra it reads from param1. With param1 0 the list shows praise given, and
 * with 1 it shows praise received. DynamicAwardActivity takes a dynamic id instead. Waits poll
 * visibleText, because the lists fill from asynchronous requests.
 */
package com.belvono.app.module.fund;

import android.app.Activity;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.home.bean.RequireDynamicBean;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 赞赏 lists: what I praised, who praised me, who praised one dynamic. */
public class AwardScreensTest extends AppTestBase {

    /**
     * An Integer value is put as an int extra, and any other value is cast to String. A value that
     * is neither fails with ClassCastException. setup() then runs the activity through create,
     * start and resume.
     */
    private static <T extends Activity> T start(Class<T> screen, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void thePraiseOfADynamicShowsForTheOneWhoGaveItAndTheOneWhoGotIt() throws Exception {
        LoginInfo author = loggedIn("13500001021", 1);
        // Two dynamics give the received list one praised entry and one that must stay out of it.
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "今天的晚霞", null, null)).close();
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "没人赞的动态", null, null)).close();
        String body = call(cb -> HttpRequestManager.getUserDynamic(author.accountInfo.accountId, "0", 10).request(cb));
        List<RequireDynamicBean> mine = HSON.<Result<List<RequireDynamicBean>>>parse(body,
                new TypeToken<Result<List<RequireDynamicBean>>>() {}).data;
        // The order of the returned page isn't assumed, so the praised id is chosen by matching
        // content.
        String sunset = mine.get(0).content.equals("今天的晚霞") ? mine.get(0).id : mine.get(1).id;

        loggedIn("13500001022", 2);
        // The praise is given as the second account, so its "given" list names the author, 用户1021.
        call(cb -> HttpRequestManager.changePraiseStatus(sunset, cb));
        AwardActivity given = start(AwardActivity.class, "param1", 0);
        waitUntil(() -> visibleText(given).contains("我赞赏的\n用户1021\n今天的晚霞"));

        // Back as the author, only the praised dynamic may appear in the received list.
        loggedIn("13500001021", 1);
        AwardActivity got = start(AwardActivity.class, "param1", 1);
        waitUntil(() -> visibleText(got).contains("赞赏我的\n用户1022\n今天的晚霞"));
        assertFalse(visibleText(got).contains("没人赞的动态"));
        DynamicAwardActivity one = start(DynamicAwardActivity.class, "param1", sunset);
        waitUntil(() -> visibleText(one).contains("用户1022"));
        // The per-dynamic screen uses the same received-praise header.
        assertTrue(visibleText(one).startsWith("赞赏我的"));
    }

    @Test
    public void aListOfTenOrMoreIsShownOnceWhenScrolledToItsEnd() throws Exception {
        loggedIn("13500001023", 1);
        // Twelve dynamics are more than the first page of ten that the test name speaks of. A page
        // size of 20 fetches them all in one call.
        for (int i = 0; i < 12; i++) {
            HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "动态" + i, null, null)).close();
        }
        String body = call(cb -> HttpRequestManager.getUserDynamic(ProfileStorageUtil.getAccountId(), "0", 20).request(cb));
        List<RequireDynamicBean> posts = HSON.<Result<List<RequireDynamicBean>>>parse(body,
                new TypeToken<Result<List<RequireDynamicBean>>>() {}).data;
        loggedIn("13500001024", 2);
        for (RequireDynamicBean post : posts) {
            call(cb -> HttpRequestManager.changePraiseStatus(post.id, cb));
        }
        AwardActivity given = start(AwardActivity.class, "param1", 0);
        RecyclerView list = given.findViewById(R.id.recyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() == 12);
        // Scrolling to the last row can trigger a load-more request. The two settles below let it
        // be answered, and the count must still be 12, with no row added twice.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(); // lays out the end of the list
        settle(); // and answers a request for more, if it asked
        assertEquals(12, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());
    }
}
