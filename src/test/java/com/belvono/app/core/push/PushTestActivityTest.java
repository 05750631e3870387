/*
 * Builds MiPushMessage pushes, broadcasts them to PushAgentReceiver, and checks what
 * PushTestActivity shows and that tapping a notification starts SplashActivity. deliver idles the
 * main looper after each broadcast, so the receiver has run before the test looks at any screen.
 * One push arrives before the screen exists and one after it, so the screen is checked both for
 * pushes it finds on opening and for pushes it takes while open.
 */
package com.belvono.app.core.push;

import android.content.Intent;
import android.os.Looper;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.module.login.SplashActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes the host delivers to the app's receiver reach the push test screen and the app. */
public class PushTestActivityTest extends AppTestBase {

    /**
     * kind selects the receiver callback (arrived, clicked or pass-through); needPullMessage goes
     * into the extras, which the screen prints as key=value, e.g. needPullMessage=42.
     */
    private static void deliver(String kind, String title, String content, String needPullMessage) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle(title);
        message.setContent(content);
        message.setExtra(Collections.singletonMap("needPullMessage", needPullMessage));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushAgentReceiver.class)
                .putExtra(PushMessageReceiver.EXTRA_KIND, kind)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        // The idle below lets the queued broadcast reach the receiver before deliver returns.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreenShowsANotificationThatCameBeforeItAndAMessageThatCameAfter() {
        // This notification comes before the screen exists, so the screen must show it when it
        // opens.
        deliver(PushMessageReceiver.KIND_NOTIFICATION_ARRIVED, "系统通知", "有人喜欢了你", "42");
        PushTestActivity screen = Robolectric.buildActivity(PushTestActivity.class).setup().get();
        String text = visibleText(screen);
        assertTrue(text, text.startsWith("推送测试(未知)\n通知消息 : 系统通知\n消息内容 : 有人喜欢了你\n详细内容 : "));
        assertTrue(text, text.contains("needPullMessage=42"));

        // A pass-through with no title or extras fills only the pass-through lines, and the
        // earlier notification lines are now blank.
        deliver(PushMessageReceiver.KIND_PASS_THROUGH, null, "{\"type\":7}", null);
        text = visibleText(screen);
        assertTrue(text, text.startsWith("推送测试(未知)\n通知消息 : \n消息内容 : \n详细内容 : \n透传消息 : \n透传消息内容 : {\"type\":7}\n"));

        // Back is ignored; only the close button finishes the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_close).performClick();
        assertTrue(screen.isFinishing());
        // the screen took the pushes it showed: a new one starts empty
        text = visibleText(Robolectric.buildActivity(PushTestActivity.class).setup().get());
        assertTrue(text, text.startsWith("推送测试(未知)\n通知消息 : \n"));
    }

    @Test
    public void tappingANotificationOpensTheApp() {
        deliver(PushMessageReceiver.KIND_NOTIFICATION_CLICKED, "系统通知", "有人喜欢了你", "1");
        nextIntent(SplashActivity.class);
    }
}
