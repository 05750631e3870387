/*
 * Checks that the square feed, with nobody logged in, lists a post made by an account, and that
 * paging to the end brings a footer item whose tv_more link starts StartActivity. The post is
 * uploaded while logged in, then ProfileStorageUtil.clear removes the login, so the fragment loads
 * as a visitor.
 */
package com.belvono.app.module.square;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.home.bean.SquareDynamicBean;
import com.belvono.app.module.login.StartActivity;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.belvono.app.utils.ProfileStorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SquareFragmentTest extends AppTestBase {

    @Test
    public void aVisitorSeesEveryonesPostsThenAnItemLeadingToStart() throws Exception {
        loggedIn("13500002005", 1);
        // The returned value is closed at once; only the post stored on the server is needed.
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "广场上的一条动态", null, null)).close();
        ProfileStorageUtil.clear();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SquareFragment square = new SquareFragment();
        // commitNow attaches the fragment synchronously, so its first load is under way before the
        // wait.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        waitUntil(() -> !square.getAdapter().getData().isEmpty() && !square.isRefreshing());

        List<SquareDynamicBean> posts = square.getAdapter().getData();
        boolean mine = false;
        for (SquareDynamicBean p : posts) {
            mine |= "广场上的一条动态".equals(p.content) && "用户2005".equals(p.user.nickname);
        }
        assertTrue(mine);
        // scrolled to the end, the pages load until the last one is shorter than a page
        RecyclerView list = square.getRecyclerView();
        // Each poll scrolls to the current last item and idles the looper so another page can
        // load. It stops once the last item has type 2 and a tv_more view is bound.
        waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            return posts.get(posts.size() - 1).getItemType() == 2 && list.findViewById(R.id.tv_more) != null;
        });
        list.findViewById(R.id.tv_more).performClick();
        nextIntent(StartActivity.class);
    }
}
