/*
 * Shows the most recent push event on a test screen. On bind it probes the classpath for a vendor
 * push SDK and appends that vendor's name to the title. A sticky PushEvent arrives on the main
 * thread through EventBus. The handler resets the labels, fills either the notification rows or
 * the pass-through rows depending on pushType, then removes the sticky event. The screen slides in
 * from the bottom and slides back out on finish. The back key is ignored, so the close label is
 * the way out.
 */
package com.belvono.app.core.push;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.PushEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushTestActivity extends BaseCompatActivity {

    @BindView(R.id.tv_notification)
    TextView mTvNotification;
    @BindView(R.id.tv_notification_content)
    TextView mTvNotificationContent;
    @BindView(R.id.tv_notification_print)
    TextView mTvNotificationPrint;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_message_content)
    TextView mTvMessageContent;
    @BindView(R.id.tv_message_print)
    TextView mTvMessagePrint;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Stays null until detectPushVendor runs; bindView calls it before updateTitle reads the
     * value.
     */
    String vendorName = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_push_test;
    }

    @Override
    protected void bindView() {
        detectPushVendor();
        updateTitle();
    }

    /**
     * Probes the classes in the order Xiaomi, Huawei, Meizu and keeps the first one found. If none
     * loads, the fallback label is used, and each failed probe prints its stack trace.
     */
    protected void detectPushVendor(){
        try{
            Class.forName("com.xiaomi.push.service.XMPushService");
            vendorName = "小米";
        }catch (ClassNotFoundException e){
            e.printStackTrace();
            try{
                Class.forName("com.huawei.android.pushagent.PushManager");
                vendorName = "华为";
            }catch (ClassNotFoundException e1){
                e1.printStackTrace();

                try{
                    Class.forName("com.meizu.cloud.pushsdk.PushManager");
                    vendorName = "魅族";
                }catch (ClassNotFoundException e2){
                    e2.printStackTrace();
                    vendorName = "未知";
                }
            }
        }
    }

    protected void updateTitle() {
        // Appends "(vendor)" to the title text from the layout. Calling this a second time would
        // append the suffix again.
        mTvTitle.setText(mTvTitle.getText().toString().concat("("+vendorName+")"));
    }

    @OnClick(R.id.tv_close)
    public void onClick() {
        finish();
    }

    @Override
    protected void preSetContentView() {
        super.preSetContentView();
        // The enter animation slides this screen up from the bottom while activity_no_anim keeps
        // the previous screen still.
        overridePendingTransition(R.anim.push_bottom_in,R.anim.activity_no_anim);
    }

    /**
     * Because the subscription is sticky, an event posted before this activity subscribed is still
     * delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(PushEvent pushEvent){
        String title = pushEvent.title;
        Bundle extra=pushEvent.extra;
        int pushType = pushEvent.pushType;
        String content = pushEvent.content;

        // All labels but the title are reset first, so a new event replaces the old text instead of
        // appending to it. The title keeps its vendor suffix.
        mTvNotification.setText("通知消息 : ");
        mTvNotificationContent.setText("消息内容 : ");
        mTvNotificationPrint.setText("详细内容 : ");

        mTvMessage.setText("透传消息 : ");
        mTvMessageContent.setText("透传消息内容 : ");
        mTvMessagePrint.setText("详细内容 : ");

        // pushType 0 fills the three notification rows. pushType 1 fills only the pass-through
        // content and detail rows, so its title is unused and mTvMessage keeps its bare label. Any
        // other value leaves only the reset labels.
        if(pushType == 0){
            if(title != null)
                mTvNotification.setText(mTvNotification.getText().toString().concat(title));
            if(content != null)
                mTvNotificationContent.setText(mTvNotificationContent.getText().toString().concat(content));
            if(extra != null)
                mTvNotificationPrint.setText(mTvNotificationPrint.getText().toString().concat(extra.toString()));
        }
        else if(pushType == 1){
            if(content != null)
                mTvMessageContent.setText(mTvMessageContent.getText().toString().concat(content));
            if(extra != null)
                mTvMessagePrint.setText(mTvMessagePrint.getText().toString().concat(extra.toString()));
        }

        // Removing the sticky event stops the same event from being delivered again to the next
        // subscriber.
        EventBus.getDefault().removeStickyEvent(pushEvent);
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter animation: this screen slides down and out while the screen beneath
        // stays still.
        overridePendingTransition(R.anim.activity_no_anim,R.anim.push_bottom_out);
    }

    /**
     * The empty body swallows the back key, leaving tv_close as the only exit through the UI.
     */
    @Override
    public void onBackPressed() {

    }
}
