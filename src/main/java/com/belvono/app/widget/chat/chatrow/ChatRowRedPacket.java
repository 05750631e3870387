/*
 * Renders a chat bubble for a red-packet message whose details travel as a JSON "data" attribute
 * parsed into a ServiceMessage, and handles taps on it. Inflation, view lookup and setup follow
 * the EaseChatRow hooks: setup fills the greeting and sponsor, then mirrors the send status of
 * outgoing messages in the progress bar and status icon. A tap asks the server to open the packet.
 * Depending on the returned status and the message's acked flag, it may send a receipt text
 * message, mark the message acked, show an expiry toast, or launch OpenRedPacketActivity with the
 * merged extras.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.cose.OpenRedPacketActivity;
import com.belvono.app.module.cose.adapter.EaseMessageAdapter;
import com.belvono.app.module.cose.bean.RedPacketsProvide;
import com.belvono.app.module.cose.bean.ServiceMessage;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 聊天界面红包消息
 */
public class ChatRowRedPacket extends EaseChatRow {

    private TextView mTvGreeting;
    private TextView mTvSponsorName;
    private TextView mTvPacketType;
    private TextView mTvHint;

    /**
     * Parsed from the "data" attribute in onSetUpView; onBubbleClick and sendRP read its extras,
     * so they depend on setup having run first.
     */
    private ServiceMessage serviceMessage;
    /**
     * Only ever set to true in this class, so one row instance issues the pay check at most once.
     */
    private boolean isSendRP = false;

    public ChatRowRedPacket(Context context, EMMessage message, int position,
                            BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received packets use their own layout; every other direction gets the sent layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_red_packet
                : R.layout.em_row_sent_red_packet, this);
    }

    @Override
    protected void onFindViewById() {
        mTvGreeting = (TextView) findViewById(R.id.tv_money_greeting);
        mTvSponsorName = (TextView) findViewById(R.id.tv_sponsor_name);
        mTvPacketType = (TextView) findViewById(R.id.tv_packet_type);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
    }


    @Override
    protected void onSetUpView() {
        // A missing "data" attribute defaults to "{}", an empty JSON object.
        serviceMessage = HSON.parse(message.getStringAttribute("data", "{}"), ServiceMessage.class);
        mTvGreeting.setText((CharSequence) serviceMessage.getExtras().get("rp_greeting"));
        mTvSponsorName.setText(message.getStringAttribute("rp_sponsor", "红包"));
        mTvPacketType.setVisibility(View.GONE);
        // The hint is the only text that differs by direction: the sender sees "查看红包" (view) and
        // the recipient sees "领取红包" (claim).
        if (message.direct() == EMMessage.Direct.SEND) {
            mTvHint.setText("查看红包");
        } else {
            mTvHint.setText("领取红包");
        }
        handleTextMessage();
    }

    /**
     * Asks the server whether the packet's rp_pay_no has been paid, showing the spinner meanwhile.
     * A successful answer marks the message SUCCESS and persists it. Any other answer removes the
     * message from the conversation found by the message's recipient. Either way the adapter then
     * refreshes to the last item.
     */
    private void sendRP() {
        if (!isSendRP) {
            isSendRP = true;
            progressBar.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            HttpRequestManager.queryRedpacketIsPay((String) serviceMessage.getExtras().get("rp_pay_no"), new DataCallback() {
                @Override
                public void onSuccess(int id, String response) {
                    Result<Boolean> result = HSON.parse(response, new TypeToken<Result<Boolean>>() {
                    });
                    // Only isOk together with the literal code "200" decides success; anything
                    // else deletes the message.
                    if (result.isOk() && (result.code.equals("200"))) {
                        message.setStatus(EMMessage.Status.SUCCESS);
                        EMClient.getInstance().chatManager().updateMessage(message);
                    } else {
                        EMClient.getInstance().chatManager().getConversation(message.getTo()).removeMessage(message.getMsgId());
                    }
                    ((EaseMessageAdapter) adapter).refreshSelectLast();
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {

                }
            });
        }
    }

    /**
     * Only outgoing messages get a send callback and status indicators. CREATE and FAIL show the
     * status icon, INPROGRESS shows the spinner, and SUCCESS hides both.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // An update redraws the whole list through the adapter, not just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        // Taps do nothing without a non-empty rp_id, so the progress dialog appears only when a
        // request or an activity launch follows.
        if (!TextUtils.isEmpty((CharSequence) serviceMessage.getExtras().get("rp_id"))) {
            ((BaseCompatActivity) context).showProgress();
            // A received packet that is not yet acked is claimed here; outgoing packets and
            // already-acked ones fall to the else branch.
            if (!message.isAcked() && message.direct() == EMMessage.Direct.RECEIVE) {
                HttpRequestManager.openRedPacket(ProfileStorageUtil.getAccountId(), (String) serviceMessage.getExtras().get("rp_id"), new DataCallback() {
                    @Override
                    public void onSuccess(int id, String response) {
                        Result<RedPacketsProvide> result = HSON.parse(response, new TypeToken<Result<RedPacketsProvide>>() {
                        });
                        if (result.isOk() && "200".equals(result.code)) {
                            // On status 0 a receipt text is sent to
                            // ProfileStorageUtil.getChatId(). It carries the original nickname,
                            // sender, avatar, amount, greeting and raw data, so the receipt row
                            // can reopen the packet.
                            if (message.direct() == EMMessage.Direct.RECEIVE && result.data.getStatus() == 0) {
                                // The trailing "红包" is the suffix ChatRowRedPacketAck cuts off
                                // when it shows a received receipt.
                                EMMessage ack = EMMessage.createTxtSendMessage(String.format(context.getString(R.string.msg_someone_take_red_packet), ProfileStorageUtil.getNickname()) + "红包", ProfileStorageUtil.getChatId());
                                ack.setAttribute("rp_ack", true);//用于标识这个消息是回执消息
                                ack.setAttribute("user_nickname", message.getStringAttribute("user_nickname", ""));
                                ack.setAttribute("rp_sender", message.getStringAttribute("rp_sender", ""));
                                ack.setAttribute("user_avatar", message.getStringAttribute("user_avatar", ""));
                                ack.setAttribute("user_role", ProfileStorageUtil.getRole());
                                ack.setAttribute("rp_amount", message.getStringAttribute("rp_amount", "0"));
                                ack.setAttribute("rp_greeting", message.getStringAttribute("rp_greeting", "0"));
                                ack.setAttribute("data", message.getStringAttribute("data", "{}"));
                                EMClient.getInstance().chatManager().sendMessage(ack);
                                // Saving the message as acked sends later taps to the else branch,
                                // which opens the details directly without another request.
                                message.setAcked(true);
                                EMClient.getInstance().chatManager().saveMessage(message);
                                try {
                                    //发送已读消息回执
                                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                                // This branch opens the activity with "1" for status 0 and for any
                                // status other than 2; status 2 only shows an expiry toast.
                                openRedPacket(message, "1");
                            } else if (result.data.getStatus() == 2) {
                                ((BaseCompatActivity) context).showToast("红包已过期!");
                            } else {
                                openRedPacket(message, "1");
                            }
                        }
                        ((BaseCompatActivity) context).hideProgress();
                    }

                    @Override
                    public void onFailed(int id, Call call, Exception e) {
                        ((BaseCompatActivity) context).hideProgress();
                    }
                });
            } else {
                // Outgoing packets that are not yet acked still query the server and pass its
                // status on as the ack value. For example, status 1 marks and saves the message as
                // acked and opens with "1", while status 2 opens with "2".
                if (!message.isAcked()) {
                    HttpRequestManager.openRedPacket(ProfileStorageUtil.getAccountId(), (String) serviceMessage.getExtras().get("rp_id"), new DataCallback() {
                        @Override
                        public void onSuccess(int id, String response) {
                            Result<RedPacketsProvide> result = HSON.parse(response, new TypeToken<Result<RedPacketsProvide>>() {
                            });
                            if (result.isOk() && "200".equals(result.code)) {
                                if (result.data.getStatus() == 1) {
                                    //设置已被领取
                                    message.setAcked(true);
                                    EMClient.getInstance().chatManager().saveMessage(message);
                                }
                                openRedPacket(message, result.data.getStatus() + "");
                            }
                            ((BaseCompatActivity) context).hideProgress();
                        }

                        @Override
                        public void onFailed(int id, Call call, Exception e) {
                            ((BaseCompatActivity) context).hideProgress();
                        }
                    });
                } else {
                    ((BaseCompatActivity) context).hideProgress();
                    // An acked message skips the network and opens with "1".
                    openRedPacket(message, "1");
                }
            }
        }
    }

    /**
     * Puts from, to and the given ack state first, then adds every data extra. An extra keyed
     * from, to or ack therefore replaces the earlier value.
     */
    private void openRedPacket(EMMessage message, String state) {
        Map<String, String> map = new HashMap<>();
        map.put("from", message.getFrom());
        map.put("to", message.getTo());
        map.put("ack", state);
        // Parses the data attribute again from the passed message instead of reusing
        // serviceMessage.
        ServiceMessage sm = HSON.parse(message.getStringAttribute("data", "{}"), ServiceMessage.class);
        map.putAll(sm.getExtras());
        OpenRedPacketActivity.start(context, map);
    }
}
