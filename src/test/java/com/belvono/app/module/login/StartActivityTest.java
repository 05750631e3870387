package com.belvono.app.module.login;

import com.belvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartActivityTest extends LoginScreenTest {

    @Test
    public void eachButtonOpensItsScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.tv_stroll);
        assertEquals(RoleSelectionActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(start, R.id.rb_login);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(start, R.id.rb_register);
        assertEquals(RegisterActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
