/*
 * Walks the request-to-view flow between two accounts. The applicant asks through
 * HttpRequestManager, and the sponsor sees the request on the Messages tab and agrees in
 * ApplyActivity. The applicant then sees the agreement, opens the sponsor's page and deletes the
 * entry. messagesTab, row and confirm come from ConversationFragmentTest. The tall h1600dp screen
 * keeps the rows on screen, since visibleText reads only shown views.
 */
package com.belvono.app.module.cose;

import android.view.View;

import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static com.belvono.app.module.cose.ConversationFragmentTest.confirm;
import static com.belvono.app.module.cose.ConversationFragmentTest.messagesTab;
import static com.belvono.app.module.cose.ConversationFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1600dp")
public class ApplyActivityTest extends AppTestBase {

    @Test
    public void theSponsorAgreesAndTheApplicantSeesItAndOpensThePage() {
        LoginInfo sponsor = loggedIn("13500006061", 2);
        LoginInfo applicant = loggedIn("13500006062", 1);
        // The applicant was logged in last, so its stored token sends this request.
        call(cb -> HttpRequestManager.applyPermissionToLook(sponsor.accountInfo.accountId, cb));

        MainActivity main = messagesTab(sponsor);
        waitUntil(() -> row(main, "用户6062申请查看你的动态") != null);
        row(main, "新的申请").performClick();
        ApplyActivity applies = next(ApplyActivity.class);
        waitUntil(() -> visibleText(applies).contains("用户6062\n用户6062申请查看你的动态\n"));
        View request = row(applies, "用户6062申请查看你的动态");
        assertTrue(visibleText(applies).contains("拒绝\n同意"));
        request.findViewById(R.id.rb_agree).performClick();
        // After agreeing, the refuse button goes away and agree is disabled, so the request cannot
        // be answered twice.
        waitUntil(() -> request.findViewById(R.id.rb_refuse).getVisibility() == View.GONE);
        assertFalse(request.findViewById(R.id.rb_agree).isEnabled());

        MainActivity theirs = messagesTab(applicant);
        waitUntil(() -> row(theirs, "用户6061同意了你的申请") != null);
        row(theirs, "新的申请").performClick();
        ApplyActivity answers = next(ApplyActivity.class);
        waitUntil(() -> visibleText(answers).contains("用户6061同意了你的申请啦~\n"));
        // On the applicant's side the agree button starts the sponsor's page, carrying a User
        // whose id is the sponsor's.
        row(answers, "同意了你的申请").findViewById(R.id.rb_agree).performClick();
        User page = (User) shadowOf(answers).getNextStartedActivity().getSerializableExtra("user");
        assertEquals(sponsor.accountInfo.accountId, page.id);

        // A long press, once confirmed, deletes the entry, and the row disappears after the delete
        // completes.
        row(answers, "同意了你的申请").performLongClick();
        confirm();
        waitUntil(() -> row(answers, "同意了你的申请") == null);
    }
}
