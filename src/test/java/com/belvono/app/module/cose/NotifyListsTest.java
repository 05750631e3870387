/*
 * Opens the lists behind the Messages tab's category rows and checks their order, paging,
 * membership gates and deletion. Each test first builds server state by storing one account after
 * another with loggedIn and sending favourites, likes or notices as the current one. It then opens
 * the tab as the receiving account and follows a row into LinkActivity, LikeActivity or
 * SystemActivity. scrollThrough pages a list by scrolling to its end until enough rows load, and
 * returns the message ids so a repeated page shows as fewer ids than rows. Row lookup, dialog
 * confirmation and the tab itself come from ConversationFragmentTest.
 */
package com.belvono.app.module.cose;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.module.cose.adapter.SystemAdapter;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.fund.MemberShipActivity;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static com.belvono.app.module.cose.ConversationFragmentTest.confirm;
import static com.belvono.app.module.cose.ConversationFragmentTest.messagesTab;
import static com.belvono.app.module.cose.ConversationFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists behind the Messages tab's category rows. */
@Config(qualifiers = "h1600dp")
public class NotifyListsTest extends AppTestBase {

    private static String data(String body) {
        // Gives the reply's data field as JSON text, so {"data":[...]} yields "[...]", which the
        // caller parses again.
        return JsonParser.parseString(body).getAsJsonObject().get("data").toString();
    }

    /** Scrolls the list to its end until it holds at least `count` rows; returns their distinct message ids. */
    private static Set<String> scrollThrough(RecyclerView list, int count) {
        waitUntil(() -> {
            // Scrolling to the last item each round is what asks for the next page; the size is
            // checked after the scroll.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() >= count;
        });
        // Lets any page load still under way finish, so the exact-size check below also catches
        // rows beyond count.
        shadowOf(list.getContext().getMainLooper()).idle();
        Set<String> ids = new HashSet<>();
        for (Object n : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            ids.add(((Notify) n).getMessageId());
        }
        // The rows must number exactly count while the id set may be smaller: a repeated first
        // page would give more rows or fewer distinct ids.
        assertEquals(count, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());
        return ids;
    }

    @Test
    public void whoCollectedMeShowsTheNewestToANonMemberSponsorAndGatesTheRest() {
        LoginInfo me = loggedIn("13500006021", 2);
        String first = loggedIn("13500006022", 1).accountInfo.accountId;
        // Made by 6022 first and then by 6023, so 6023's favourite is the newest.
        call(cb -> HttpRequestManager.changeCollectionStatus(me.accountInfo.accountId, cb));
        String newest = loggedIn("13500006023", 1).accountInfo.accountId;
        call(cb -> HttpRequestManager.changeCollectionStatus(me.accountInfo.accountId, cb));
        MainActivity main = messagesTab(me);
        waitUntil(() -> row(main, "用户6023心动的收藏了你。") != null);
        row(main, "新的联系").performClick();
        LinkActivity link = next(LinkActivity.class);
        // (?s) lets .* span lines; the pattern wants the newest row, one line, then the
        // members-only notice, so only that row is shown in the clear.
        waitUntil(() -> visibleText(link).matches("(?s).*用户6023心动的收藏了你。\n[^\n]*\n以下内容只有开通会员才可以查看噢！\n.*"));
        assertTrue(visibleText(link).contains("用户6022心动的收藏了你。"));

        row(link, "用户6023心动").performClick();
        // The newest row opens that user's page, carrying their id as userId.
        assertEquals(newest, nextScreen().getStringExtra("userId"));
        row(link, "用户6022心动").performClick();
        // The gated older row leads to MemberShipActivity instead.
        nextIntent(MemberShipActivity.class);

        assertTrue(row(link, "用户6023心动").performLongClick()); // taken, so the lift opens no chat
        confirm();
        // Both conditions are waited on together so the check holds only once the list has
        // reloaded after the delete.
        waitUntil(() -> row(link, "用户6023心动") == null && row(link, "用户6022心动") != null);
        row(link, "用户6022心动").performClick(); // alone now, so it is the one shown
        assertEquals(first, nextScreen().getStringExtra("userId"));
    }

    @Test
    public void likesTabsShowWhoLikedMyPostAndGateMyOwnLikesForNonMemberSponsors() throws Exception {
        LoginInfo poster = loggedIn("13500006032", 1);
        HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "今天天气不错", null, null)).close();
        String posts = call(cb -> HttpRequestManager.getUserDynamic(poster.accountInfo.accountId, "0", 10).request(cb));
        // The poster has made only this post, so the first item in the reply is its id.
        String postId = JsonParser.parseString(data(posts)).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        LoginInfo fan = loggedIn("13500006031", 2);
        // Sent as fan, the account stored last.
        call(cb -> HttpRequestManager.changePraiseStatus(postId, cb));

        MainActivity main = messagesTab(poster);
        waitUntil(() -> row(main, "用户6031赞了你的动态") != null);
        row(main, "新的喜欢").performClick();
        LikeActivity likes = next(LikeActivity.class);
        waitUntil(() -> visibleText(likes).contains("用户6031\n用户6031赞了你的动态"));

        MainActivity fans = messagesTab(fan);
        waitUntil(() -> row(fans, "新的喜欢") != null);
        row(fans, "新的喜欢").performClick();
        LikeActivity mine = next(LikeActivity.class);
        ((ViewGroup) mine.findViewById(R.id.tab)).getChildAt(1).performClick();
        waitUntil(() -> visibleText(mine).contains("您暂时不是会员，\n开通会员后即可查看"));
        // The empty view's button lives in the ILikeFragment's view, so it is looked up there.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof ILikeFragment) {
                f.getView().findViewById(R.id.tv_empty_view_button).performClick();
            }
        }
        nextIntent(MemberShipActivity.class);
    }

    @Test
    public void systemNoticesPageAndAnExpiredMembershipLinksToRenewal() {
        LoginInfo me = loggedIn("13500006051", 2);
        becomeMember();
        for (int i = 0; i < 20; i++) {
            server.systemNotice(me.accountInfo.accountId, "公告" + i, "内容" + i);
        }
        // 31 days in ms is 31 × 24 × 3600 × 1000 = 2,678,400,000, more than an int holds, hence
        // the long literal.
        long month = 31L * 24 * 3600 * 1000;
        // Moving the server clock past the membership's end produces the expiry reminder; it is
        // moved back in finally so later tests see the normal clock.
        server.advanceClock(month);
        MainActivity main = messagesTab(me);
        try {
            // welcome, membership, 20 notices and the expiry reminder; the row's title is whichever came last
            waitUntil(() -> row(main, "系统通知") != null && "23".equals(ConversationFragmentTest.badge(row(main, "系统通知"))));
        } finally {
            server.advanceClock(-month);
        }
        row(main, "系统通知").performClick();
        SystemActivity notices = next(SystemActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitUntil(() -> visibleText(notices).contains("会员到期提醒\n"));
        TextView content = (TextView) row(notices, "会员到期提醒").findViewById(R.id.tv_content);
        assertEquals("您的会员已到期，续费会员", content.getText().toString());
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // The reminder's clickable span leads to MemberShipActivity.
        nextIntent(MemberShipActivity.class);

        // welcome, membership, 20 notices, expiry: the second page holds the two oldest
        assertEquals(23, scrollThrough(list, 23).size());
        assertTrue(visibleText(notices).contains("欢迎加入"));
        assertEquals(23, list.getAdapter().getItemCount());

        // Back to the top so the newest notices are laid out, since row only sees laid-out
        // children.
        list.scrollToPosition(0);
        shadowOf(notices.getMainLooper()).idle();
        row(notices, "公告19").performLongClick();
        confirm();
        // Waiting on both conditions ensures the list has reloaded rather than merely emptied.
        waitUntil(() -> row(notices, "公告19") == null && row(notices, "会员到期提醒") != null);
        assertNull(row(notices, "公告19"));

        // a row that showed an expandable notice (target type 3), bound again to a plain one, expands nothing on a tap
        SystemAdapter adapter = (SystemAdapter) list.getAdapter();
        Notify expandable = new Notify(4);
        expandable.setTargetType(3);
        expandable.setExtras(Collections.singletonMap("topic", "活动"));
        // Puts the expandable notice at position 0 and binds one holder to position 0 and then 1,
        // the way a recycled view is reused.
        adapter.getData().set(0, expandable);
        BaseViewHolder holder = adapter.createViewHolder(list, 4);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        // After the rebind and tap, the detail area is expected to stay gone.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_detail).getVisibility());
    }

    @Test
    public void collectedAndLikedListsPageOnWithoutRepeatingTheFirstPage() throws Exception {
        LoginInfo me = loggedIn("13500006101", 1);
        for (int i = 0; i < 11; i++) {
            HttpRequestManager.uploadDynamic(new PublishDynamicBean(null, "动态" + i, null, null)).close();
        }
        // Asks for up to 20 posts, enough for all 11.
        String posts = call(cb -> HttpRequestManager.getUserDynamic(me.accountInfo.accountId, "0", 20).request(cb));
        loggedIn("13500006102", 2);
        // Calls alternate collecting and uncollecting, so the odd ones, the 1st through the 41st,
        // are the 21 collections.
        for (int i = 0; i < 41; i++) { // collected 21 times
            call(cb -> HttpRequestManager.changeCollectionStatus(me.accountInfo.accountId, cb));
        }
        for (com.google.gson.JsonElement post : JsonParser.parseString(data(posts)).getAsJsonArray()) {
            // Each of the 11 posts is liked once, giving the 11 checked on the tab.
            call(cb -> HttpRequestManager.changePraiseStatus(post.getAsJsonObject().get("id").getAsString(), cb));
        }
        MainActivity main = messagesTab(me);
        // all notices in before the lists open (each one arriving later reloads the list)
        waitUntil(() -> row(main, "新的联系") != null && "21".equals(ConversationFragmentTest.badge(row(main, "新的联系")))
                && "11".equals(ConversationFragmentTest.badge(row(main, "新的喜欢"))));
        row(main, "新的联系").performClick();
        LinkActivity link = next(LinkActivity.class);
        // 21 rows take more than one page, so this crosses a page boundary.
        assertEquals(21, scrollThrough(link.findViewById(R.id.recyclerView), 21).size());

        row(main, "新的喜欢").performClick();
        LikeActivity likes = next(LikeActivity.class);
        // Fragment 0 is the tab listing who liked this account's posts.
        RecyclerView likedMe = likes.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals(11, scrollThrough(likedMe, 11).size());
    }
}
