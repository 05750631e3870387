/*
 * Covers the list of collected users reached from the Me tab. One account collects another through
 * the server, and the list then shows that user with a filled heart. Tapping the heart removes the
 * collection on the server, and a second tap adds it back. The chat and avatar buttons pass the
 * collected user on to the next screen.
 */
package com.belvono.app.module.person;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;

import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectionTest extends AppTestBase {

    /**
     * Reads which resource the drawable was created from, so the filled and outline heart icons
     * can be told apart.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectedUsersListFromTheMeTabAndTheHeartUncollectsAndRecollects() {
        LoginInfo liked = loggedIn("13500006072", 1);
        loggedIn("13500006071", 2);
        call(cb -> HttpRequestManager.changeCollectionStatus(liked.accountInfo.accountId, cb));
        MainActivity main = PersonFragmentTest.meTab();
        main.findViewById(R.id.btn_collection).performClick();
        MyCollectionActivity collection = next(MyCollectionActivity.class);
        waitUntil(() -> visibleText(collection).contains("用户6072"));
        RecyclerView list = collection.findViewById(R.id.recyclerView);
        ImageView heart = list.getChildAt(0).findViewById(R.id.btn_like);
        assertEquals(R.mipmap.favorite, icon(heart));

        heart.performClick();
        waitUntil(() -> icon(heart) == R.mipmap.favorite_out);
        // The server is queried directly: after the first tap, the favorite list's data is an
        // empty JSON array.
        assertEquals("[]", JsonParser.parseString(call(cb -> HttpRequestManager.queryFavorite("0").request(cb)))
                .getAsJsonObject().get("data").toString());
        heart.performClick();
        waitUntil(() -> icon(heart) == R.mipmap.favorite);

        list.getChildAt(0).findViewById(R.id.btn_chat).performClick();
        // The chat screen receives only the user id, while the home page receives the whole User.
        assertEquals(liked.accountInfo.accountId, nextScreen().getStringExtra("userId"));
        list.getChildAt(0).findViewById(R.id.avatar).performClick();
        User page = (User) nextScreen().getSerializableExtra("user");
        assertEquals(liked.accountInfo.accountId, page.id);
    }
}
