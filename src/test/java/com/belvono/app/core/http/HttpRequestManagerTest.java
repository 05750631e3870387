/*
 * Drives HttpRequestManager against the stub server through AppTestBase.call, and parses each body
 * with HSON into a Result. It checks registration by SMS code, login, profile lookup, a refused
 * password and an invalid token. The private login and register helpers take a password, unlike
 * the base class's versions fixed to "secret".
 */
package com.belvono.app.core.http;

import com.belvono.app.AppTestBase;
import com.belvono.app.core.event.SessionInvalidEvent;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HttpRequestManagerTest extends AppTestBase {

    /**
     * Returns the parsed Result instead of asserting, so a caller can check a refusal and its
     * message.
     */
    private Result<LoginInfo> login(String phone, String password) {
        return HSON.parse(call(cb -> HttpRequestManager.login(11, phone, password, cb)),
                new TypeToken<Result<LoginInfo>>() {});
    }

    private void register(String phone, String password) {
        call(cb -> HttpRequestManager.sendRegisterVerifyCode(phone, cb));
        // The code is read from the server right after the send request, so register uses the code
        // just issued.
        String code = server.lastSmsCode(phone);
        Result<Object> r = HSON.parse(call(cb -> HttpRequestManager.register(11, phone, null, code, password, null, cb)),
                new TypeToken<Result<Object>>() {});
        // r.msg is the assertion message, so a refused registration reports the server's reason.
        assertTrue(r.msg, r.isOk());
    }

    @Test
    public void registerWithSmsCodeThenLoginAndReadProfile() {
        register("13800000001", "secret1");
        Result<LoginInfo> login = login("13800000001", "secret1");
        assertTrue(login.isOk());
        String accountId = login.data.accountInfo.accountId;
        // Storing the token makes the following detail request carry this account's session.
        ProfileStorageUtil.putToken(login.data.accessToken);

        Result<User> user = HSON.parse(call(cb -> HttpRequestManager.queryUserDetail(accountId, cb)),
                new TypeToken<Result<User>>() {});
        assertTrue(user.isOk());
        assertEquals(accountId, user.data.id);
        // A fresh account has role 0; only a later submitUserInfo, as in loggedIn, sets one.
        assertEquals(0, user.data.role);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        register("13800000002", "secret2");
        Result<LoginInfo> login = login("13800000002", "wrong-password");
        assertFalse(login.isOk());
        assertEquals("账号或密码错误", login.msg);
    }

    @Test
    public void invalidSessionRaisesSessionInvalidEvent() {
        SessionListener subscriber = new SessionListener();
        EventBus.getDefault().register(subscriber);
        try {
            // An unknown token fails the session check; the count must be exactly 1, so both no
            // event and a repeated event fail the test.
            ProfileStorageUtil.putToken("no-such-token");
            call(cb -> HttpRequestManager.queryUserDetail("1", cb));
            assertEquals(1, subscriber.events.size());
        } finally {
            // Unregistering in finally keeps the listener off the bus even when the assertion
            // fails.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static class SessionListener {
        final List<SessionInvalidEvent> events = new ArrayList<>();

        @Subscribe
        public void on(SessionInvalidEvent e) {
            events.add(e);
        }
    }
}
