/*
 * Checks ImManager's IM login retries and the connection listener, reading the outcome from
 * EMClient and from the status kept by ProfileStorageUtil. Changing the stored IM token between
 * attempts decides whether a retry can log in. tenSecondsLater paces the retries: a real sleep
 * lets a login attempt answer off the main thread, then advancing the main looper fires the next
 * scheduled retry. The status reads 0 when connected, 1 while the server is lost and 2 once the
 * account is removed.
 */
package com.belvono.app.module.cose;

import android.os.Looper;

import com.belvono.app.AppTestBase;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.utils.ProfileStorageUtil;
import com.hyphenate.chat.EMClient;
import com.martin.httputil.HTTP;

import org.junit.Test;

import java.time.Duration;

import static com.belvono.app.module.cose.ChatActivityTest.imLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** IM login with its retries, and the connection listener keeping the IM state. */
public class ImManagerTest extends AppTestBase {

    /** Lets a login attempt answer, then lets ten seconds pass on the main looper. */
    private static void tenSecondsLater() throws InterruptedException {
        // Idling the looper alone would not wait for the answer, which comes on another thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void aFailedLoginIsRetriedEveryTenSecondsAtMostThreeTimes() throws Exception {
        LoginInfo a = loggedIn("13500009051", 1);
        ProfileStorageUtil.putIMToken("not-the-token");
        // This first attempt fails because the stored token is wrong.
        ImManager.getInstance().imLogin();
        Thread.sleep(500);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // Set right after the failure, so the retry ten seconds later reads the good token and
        // connects.
        ProfileStorageUtil.putIMToken(a.imToken);
        tenSecondsLater();
        waitUntil(EMClient.getInstance()::isConnected);
        assertEquals(0, ProfileStorageUtil.getIMStatus());

        // three retries fail; after them nothing tries again
        EMClient.getInstance().logout(true, null);
        ProfileStorageUtil.putIMToken("not-the-token");
        ImManager.getInstance().imLogin();
        // Three windows, one for each retry, all with the wrong token.
        for (int i = 0; i < 3; i++) {
            tenSecondsLater();
        }
        ProfileStorageUtil.putIMToken(a.imToken);
        tenSecondsLater();
        // The good token is stored only after the third retry; two more windows pass and the
        // client stays logged out, so no fourth attempt ran.
        tenSecondsLater();
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        imLogin(); // the next login of its own works
    }

    @Test
    public void theListenerRecordsALostServerAndARemovedAccount() {
        loggedIn("13500009052", 1);
        imLogin();
        assertEquals(0, ProfileStorageUtil.getIMStatus());

        String host = HTTP.HOST;
        HTTP.HOST = "http://127.0.0.1:9";
        try {
            // Restored in finally so later steps and tests reach the real host even if this wait
            // fails.
            waitUntil(() -> ProfileStorageUtil.getIMStatus() == 1);
        } finally {
            HTTP.HOST = host;
        }
        waitUntil(() -> ProfileStorageUtil.getIMStatus() == 0);

        // Removing the account on the server makes the listener record 2 and log the client out.
        call(cb -> HttpRequestManager.submitDestroyAccount("secret", cb));
        waitUntil(() -> ProfileStorageUtil.getIMStatus() == 2);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
