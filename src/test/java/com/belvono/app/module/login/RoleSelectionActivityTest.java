/*
 * Checks RoleSelectionActivity through the choose helper, which picks a role and confirms it in
 * the one-time dialog, both for a visitor coming from Start and for a newly registered account.
 */
package com.belvono.app.module.login;

import android.content.Intent;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.utils.ProfileStorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RoleSelectionActivityTest extends LoginScreenTest {

    private static RoleSelectionActivity choose(Intent intent, int role) {
        RoleSelectionActivity roles = Robolectric.buildActivity(RoleSelectionActivity.class, intent).setup().get();
        // Commit stays disabled until a role has been tapped.
        assertFalse(roles.findViewById(R.id.rb_commit).isEnabled());
        click(roles, role);
        click(roles, R.id.rb_commit);
        ok(dialog("角色一经选择,不可更改"));
        return roles;
    }

    @Test
    public void aStrollingVisitorKeepsTheRoleAndEntersMain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.tv_stroll);
        // For the visitor, the scb_require button stores role 1, as asserted below.
        RoleSelectionActivity roles = choose(nextScreen(), R.id.scb_require);
        nextIntent(MainActivity.class);
        assertEquals(1, ProfileStorageUtil.getRole());
        assertTrue(roles.isFinishing());
    }

    @Test
    public void aNewAccountChoosingSupportGoesOnToTheIdentityCheckWithItsRole() {
        String phone = "13500002002";
        register(phone);
        // register and login come from the base test; a fresh account reports role 0 until it
        // chooses.
        assertEquals(0, login(phone).userInfo.role);

        choose(new Intent(RuntimeEnvironment.getApplication(), RoleSelectionActivity.class), R.id.scb_support);
        nextIntent(IdentifyActivity.class);
        // Choosing support writes role 2 into the stored login info.
        assertEquals(2, ProfileStorageUtil.getLoginInfo().userInfo.role);
    }
}
