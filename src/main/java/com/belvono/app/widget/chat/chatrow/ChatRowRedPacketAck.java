/*
 * Renders the receipt posted when a red packet is claimed, recognised by the rp_ack attribute, and
 * lets the user reopen the packet from it. Outgoing receipts show a formatted notice built from a
 * user_nickname value. That value comes from the data extras when they carry an rp_id, and from
 * the plain message attribute otherwise. Incoming receipts show their text body with the trailing
 * "红包" cut off. Tapping the red link rebuilds the packet's extras and launches
 * OpenRedPacketActivity.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belvono.app.R;
import com.belvono.app.module.cose.OpenRedPacketActivity;
import com.belvono.app.module.cose.bean.ServiceMessage;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面红包回执消息
 */

public class ChatRowRedPacketAck extends EaseChatRow {

    private TextView mTvMessage;
    private TextView mTvRed;
    private String from;

    public ChatRowRedPacketAck(Context context, EMMessage message, int position,
                               BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Only messages flagged rp_ack inflate a layout, and both directions use the same one.
        if (message.getBooleanAttribute("rp_ack", false)) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_red_packet_ack_message : R.layout.em_row_red_packet_ack_message, this);
        }
    }

    @Override
    protected void onFindViewById() {
        mTvMessage = (TextView) findViewById(R.id.ease_tv_money_msg);
        mTvRed = (TextView) findViewById(R.id.tv_red);
        mTvRed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // from and to are swapped relative to this receipt message.
                map.put("to", message.getFrom());
                map.put("from", message.getTo());
                ServiceMessage sm = HSON.parse(message.getStringAttribute("data", "{}"), ServiceMessage.class);
                // Extras are used only when they carry a non-empty rp_id. Otherwise the amount,
                // avatar, nickname and greeting copied onto the receipt are used, with the amount
                // defaulting to "0".
                if (sm != null && sm.getExtras() != null && !StringUtil.isEmpty((CharSequence) sm.getExtras().get("rp_id"))) {
                    map.putAll(sm.getExtras());
                } else {
                    map.put("rp_amount", message.getStringAttribute("rp_amount", "0"));
                    map.put("user_avatar", message.getStringAttribute("user_avatar", ""));
                    map.put("user_nickname", message.getStringAttribute("user_nickname", ""));
                    map.put("rp_greeting", message.getStringAttribute("rp_greeting", ""));
                }
                map.put("ack", "1");
                // An amount of "0", the default when none was copied, suppresses the launch.
                if (!map.get("rp_amount").equals("0"))
                    OpenRedPacketActivity.start(context, map);
            }
        });
    }


    @Override
    protected void onSetUpView() {
        if(message.direct() == EMMessage.Direct.SEND){
            ServiceMessage sm = HSON.parse(message.getStringAttribute("data", "{}"), ServiceMessage.class);
            if (sm != null && sm.getExtras() != null
                    && !StringUtil.isEmpty((CharSequence) sm.getExtras().get("rp_id"))) {
                from = (String) sm.getExtras().get("user_nickname");
            } else {
                from = message.getStringAttribute("user_nickname", "");
            }
            mTvMessage.setText(String.format(getResources().getString(R.string.msg_take_someone_red_packet), from));
        }else {
            String txt = ((EMTextMessageBody)message.getBody()).getMessage();
            // Cuts the body at its last "红包", the suffix ChatRowRedPacket appends when it sends
            // the receipt.
            mTvMessage.setText(txt.substring(0,txt.lastIndexOf("红包")));
        }
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onBubbleClick() {
    }
}
