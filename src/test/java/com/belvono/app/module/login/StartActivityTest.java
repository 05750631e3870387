/*
 * Taps each of the start screen's three buttons in turn on one activity and checks that the next
 * started intent targets the matching screen.
 */
package com.belvono.app.module.login;

import com.belvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends LoginScreenTest {

    @Test
    public void eachButtonOpensItsScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.tv_stroll);
        nextIntent(RoleSelectionActivity.class);
        click(start, R.id.rb_login);
        nextIntent(LoginActivity.class);
        click(start, R.id.rb_register);
        nextIntent(RegisterActivity.class);
    }
}
