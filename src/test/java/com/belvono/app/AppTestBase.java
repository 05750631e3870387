package com.belvono.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.login.provider.LoginDataProvider;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.belvono.stubserver.StubServer;
import com.hyphenate.chat.EMClient;
import com.martin.httputil.HTTP;
import com.martin.httputil.handler.DataCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once and points the app at it (app.host) before App.onCreate;
 * helpers to let the main looper run until the app has done its work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("app.host", server.baseUrl());
    }

    /** Robolectric makes a new App per test in one process: undo the app's once-per-process state. */
    @After
    public void resetProcessState() throws Exception {
        EMClient.getInstance().logout(true, null);
        // answers still on their way belong to this test's App: let them arrive before it goes
        settle();
        Field storage = ProfileStorageUtil.class.getDeclaredField("mStorage");
        storage.setAccessible(true);
        storage.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife ignores clicks until a click's re-enable task has run on the main looper
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the answers on their way arrive. */
    protected static void settle() {
        waitUntil(() -> HTTP.client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen the app starts next and returns its intent. */
    protected static Intent nextScreen() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The intent of the screen the app starts next, which must be of this type. */
    protected static Intent nextIntent(Class<? extends Activity> type) {
        Intent next = nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the app starts next. */
    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /** Runs the CommonService command the app started next, as the host would. */
    protected static void runCommonService() {
        Robolectric.buildService(CommonService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
    }

    /** Waits for a shown message dialog whose message passes the test and returns it. */
    protected static Dialog dialog(Predicate<String> message) {
        Dialog[] d = new Dialog[1];
        waitUntil(() -> {
            for (Dialog each : ShadowDialog.getShownDialogs()) {
                TextView text = each.findViewById(R.id.tv_dialog_message);
                if (each.isShowing() && text != null && message.test(text.getText().toString())) {
                    d[0] = each;
                }
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** Taps the dialog's OK button. */
    protected static void ok(Dialog dialog) {
        dialog.findViewById(R.id.tv_dialog_ok).performClick();
    }

    /** Writes a small JPEG into the app's cache folder, as a picked or taken picture; returns its path. */
    protected static String picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    /** MainActivity's tab buttons: 0 Home, 1 Messages, 2 Me. */
    protected static TabWidget tabs(MainActivity main) {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
    }

    /** Taps the view and lets the main looper run (a ButterKnife click takes no second tap before that). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request through the app's HTTP layer and returns the body it answers (null on failure). */
    protected static String call(Consumer<DataCallback> request) {
        final String[] body = new String[1];
        final boolean[] done = new boolean[1];
        request.accept(new DataCallback() {
            @Override
            public void onSuccess(int id, String result) {
                body[0] = result;
                done[0] = true;
            }

            @Override
            public void onFailed(int id, Call call, Exception e) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        return body[0];
    }

    /**
     * Registers an account (password "secret") through the app's HTTP layer, gives it a role (1 or 2)
     * and a profile in Beijing (a role-1 account's video is approved), and stores the login as
     * LoginPresenter does, so the app starts logged in.
     */
    protected static LoginInfo loggedIn(String phone, int role) {
        register(phone);
        LoginInfo first = login(phone);
        ProfileStorageUtil.putToken(first.accessToken);
        ProfileStorageUtil.putAccountId(first.accountInfo.accountId);
        call(cb -> HttpRequestManager.submitUserInfo("用户" + phone.substring(7), "", "", "", "1995", "5", "20",
                "50", role == 1 ? 0 : 1, "165", "110100", "北京市", "110000", "北京市", "", "", role, "", "", cb));
        if (role == 1) {
            server.reviewVideo(first.accountInfo.accountId, true);
        }
        LoginInfo info = login(phone);
        new LoginDataProvider().saveLoginInfo(info);
        return info;
    }

    /** The logged-in account buys a monthly membership, paid as the provider's notice to the server would pay it. */
    protected static void becomeMember() {
        String order = call(cb -> HttpRequestManager.buyMembership("1", cb));
        assertTrue(server.markPaid(JsonParser.parseString(order).getAsJsonObject().getAsJsonObject("data").get("payNo").getAsString()));
    }

    /** Registers an account with password "secret" through the app's HTTP layer, as the SMS code allows. */
    protected static void register(String phone) {
        call(cb -> HttpRequestManager.sendRegisterVerifyCode(phone, cb));
        call(cb -> HttpRequestManager.register(11, phone, null, server.lastSmsCode(phone), "secret", null, cb));
    }

    /** Logs the account in with password "secret" and stores the answer as the app does; returns the login. */
    protected static LoginInfo login(String phone) {
        String body = call(cb -> HttpRequestManager.login(11, phone, "secret", cb));
        ProfileStorageUtil.putLoginInfo(body);
        return HSON.<Result<LoginInfo>>parse(body, new TypeToken<Result<LoginInfo>>() {}).data;
    }

    /** The account's details as the server answers them. */
    protected static User user(String accountId) {
        String body = call(cb -> HttpRequestManager.queryUserDetail(accountId, cb));
        return HSON.<Result<User>>parse(body, new TypeToken<Result<User>>() {}).data;
    }

    /** The shown view with the id under v, or null: hidden tabs keep theirs. */
    protected static View shown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the TextViews shown on the activity's screen, one per line. */
    protected static String visibleText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            } else if (h != null && h.length() > 0) {
                sb.append('[').append(h).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
