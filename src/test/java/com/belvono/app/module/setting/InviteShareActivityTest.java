/*
 * Checks under Robolectric that, for a logged-in user, the invite screen's share button opens the
 * InviteDialog titled with the invite code held in ProfileStorageUtil.
 */
package com.belvono.app.module.setting;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.utils.ProfileStorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InviteShareActivityTest extends AppTestBase {

    @Test
    public void theShareDialogCarriesTheUsersInviteCode() {
        loggedIn("13500002004", 1);
        InviteShareActivity invite = Robolectric.buildActivity(InviteShareActivity.class).setup().get();
        assertTrue(visibleText(invite).contains("邀请好友"));
        // The title is compared with this stored code, so the test waits for the code before
        // tapping.
        waitUntil(() -> ProfileStorageUtil.getInviteCode() != null);
        // the share info comes with the code: a tap before it has come does nothing
        waitUntil(() -> {
            // The tap is repeated on each poll, because one early tap alone would never show the
            // dialog.
            click(invite, R.id.rb_invite_imm);
            return invite.getSupportFragmentManager().findFragmentByTag("InviteDialog") != null;
        });
        DialogFragment dialog = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("InviteDialog");
        TextView title = dialog.getDialog().findViewById(R.id.tv_dialog_share_title);
        assertEquals("您的邀请ID是 " + ProfileStorageUtil.getInviteCode() + " 立即邀请好友", title.getText().toString());
    }
}
