package com.belvono.app.core.push;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.event.PushEvent;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PushTestActivityTest extends AppTestBase {

    @Test
    public void showsTheLastPassThroughMessageAndClosesOnlyByItsButton() {
        MiPushMessage message = new MiPushMessage();
        message.setContent("推送来了");
        new PushAgentReceiver().onReceivePassThroughMessage(RuntimeEnvironment.getApplication(), message);

        PushTestActivity screen = Robolectric.buildActivity(PushTestActivity.class).setup().get();
        String text = visibleText(screen);
        assertTrue(text, text.contains("透传消息内容 : 推送来了") && text.contains("推送测试("));
        assertNull(EventBus.getDefault().getStickyEvent(PushEvent.class));

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
