/*
 * Drives the Me tab of the main screen. meTab opens the main activity, selects the third tab and
 * waits until the header's nickname is filled; the other person tests use it as their entry point.
 * One test posts two entries over HTTP, checks the header text and deletes the newer post from the
 * list. The other test shows that a non-member is sent to membership both from the tab's publish
 * button and from the publish screen itself.
 */
package com.belvono.app.module.person;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.login.LoginScreenTest;
import com.belvono.app.module.person.bean.PublishDynamicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me tab with my header and posts, deleting a post, and the publish gate. */
public class PersonFragmentTest extends LoginScreenTest {

    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 of the tab bar is the Me tab.
        tabs(main).getChildAt(2).performClick();
        // the header has my account
        waitUntil(() -> main.findViewById(R.id.tv_nickname) != null && ((TextView) main.findViewById(R.id.tv_nickname)).length() > 0);
        return main;
    }

    @Test
    public void memberSeesHeaderAndOwnPostsAndDeletesAPost() throws Exception {
        loggedIn("13500007001", 2);
        becomeMember();
        // Posts are created directly over HTTP and each response is closed at once, so only the
        // listing and deleting go through the UI.
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "第一条动态", null, null)).close();
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "第二条动态", null, null)).close();
        MainActivity main = meTab();
        waitUntil(() -> visibleText(main).contains("第二条动态"));
        assertTrue(visibleText(main).contains("用户7001 | 月度会员\n基金 0.0\n会员\n相册\n收藏\n我的动态"));

        RecyclerView list = (RecyclerView) shown(main.getWindow().getDecorView(), R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).performClick(); // the newest
        ok(dialog("确认删除动态?"));
        waitUntil(() -> visibleText(main).contains("第一条动态") && !visibleText(main).contains("第二条动态"));
        // The server's copy is read back as well, so the deletion is shown to be more than a
        // change on screen.
        String mine = call(cb -> HttpRequestManager.getUserDynamic(server.accountIdOf("13500007001"), "0", 10).request(cb));
        assertFalse(mine.contains("第二条动态"));
    }

    @Test
    public void sponsorWithoutMembershipIsOfferedItInsteadOfPublishing() {
        loggedIn("13500007002", 2);
        MainActivity main = meTab();
        click(main, R.id.ib_publish_dynamic);
        ok(dialog("您暂时不是会员，无法发布动态，丰富的动态更易受到青睐"));
        nextIntent(MemberShipActivity.class);

        // the publish screen asks again
        PublishDynamicActivity page = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        ((android.widget.EditText) page.findViewById(R.id.et_dynamic_content)).setText("想发一条");
        // The publish screen repeats the membership check when sending, apart from the tab's own
        // gate.
        click(page, R.id.toolbar_right_text);
        ok(dialog("您暂时不是会员\n不能发表个人动态"));
        nextIntent(MemberShipActivity.class);
    }
}
