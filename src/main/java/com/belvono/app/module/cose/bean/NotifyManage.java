package com.belvono.app.module.cose.bean;

import android.util.Pair;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.belvono.app.core.event.ApplyEvent;
import com.belvono.app.core.event.Event;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotifyManage {

    private static NotifyManage instance = null;

    private List<Notify> notifys;

    private List<Notify> convesations;

    private int convesationNum = 0;

    private NotifyManage() {
        load();
    }

    public static synchronized NotifyManage getInstance(){
        if (instance == null) {
            instance = new NotifyManage();
        }
        return instance;
    }

    public void load()
    {
        notifys = ProfileStorageUtil.getNotifies();
        if(notifys == null || notifys.size() == 0) {
            notifys = new ArrayList<>();
            Notify link = new Notify(1);
            link.setContent("最近收藏我的人");
            notifys.add(link);
            Notify like = new Notify(2);
            like.setContent("最近赞过我的人");
            notifys.add(like);
            Notify request = new Notify(3);
            request.setContent("最近统一我申请查看动态的人");
            notifys.add(request);
            Notify sys = new Notify(4);
            sys.setContent("");
            notifys.add(sys);
        }
        convesations = new ArrayList<>();
        updateConversation();
    }

    public void updateConversation()
    {
        convesations = loadConversations();
        EventBus.getDefault().post(new Event(Event.REFRESH_UNREAD));
        EventBus.getDefault().post(new Event(Event.REFRESH_NOTIFY_PAGE));
    }

    public int getUnReadNum()
    {
        int num = 0;
        for (Notify notify : notifys) {
            num += notify.getNum();
        }
        for (Notify n : convesations) {
            num += n.getNum();
        }
        return num;
    }

    public List<Notify> loadConversations()
    {
        Map<String, EMConversation> mConversations = EMClient.getInstance().chatManager().getAllConversations();//获取所有会话
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        List<EMConversation> sortNullList = new ArrayList<>();
        synchronized (mConversations) {
            for (EMConversation conversation : mConversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    Pair<Long, EMConversation> sortItem = new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation);
                    if (!sortList.contains(sortItem))
                        sortList.add(sortItem);
                }else{
                    sortNullList.add(conversation);
                }
            }
        }
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Notify> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            Notify notify = new Notify(0);
            notify.setSender(sortItem.second.getUserName());
            notify.setNum(sortItem.second.getUnreadMsgCount());
            list.add(notify);
        }
        for (EMConversation nullConversation : sortNullList) {
            Notify notify = new Notify(0);
            notify.setSender(nullConversation.getUserName());
            notify.setNum(nullConversation.getUnreadMsgCount());
            list.add(notify);
        }
        return list;
    }

    public void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    public void updateNotify(Notify notify)
    {
        if(notify != null && notify.getType() != 3 && notify.getType() != 4) {
            // notifys holds one entry per item type, starting at type 1
            notifys.get(notify.getItemType() - 1).setNum(notifys.get(notify.getItemType() - 1).getNum() + 1);
            notifys.get(notify.getItemType() - 1).setCreateTime(notify.getCreateTime());
            notifys.get(notify.getItemType() - 1).setTitle(notify.getTitle());
            notifys.get(notify.getItemType() - 1).setContent(notify.getContent());
            notifys.get(notify.getItemType() - 1).setMessageId(notify.getMessageId());
            notifys.get(notify.getItemType() - 1).setSender(notify.getSender());
            notifys.get(notify.getItemType() - 1).setType(notify.getType());
            notifys.get(notify.getItemType() - 1).setTargetType(notify.getTargetType());
            notifys.get(notify.getItemType() - 1).setAction(notify.getAction());
            if (notifys.get(notify.getItemType() - 1).getNum() > 0)
                EventBus.getDefault().post(new Event(Event.REFRESH_UNREAD));
            switch (notify.getItemType()) {
                case 4:
                    EventBus.getDefault().post(new Event(Event.REFRESH_SYSTEM_LIST));
                    // falls through
                case 1:
                    EventBus.getDefault().post(new Event(Event.REFRESH_LINK_LIST));
                    break;
                case 2:
                    EventBus.getDefault().post(new Event(Event.REFRESH_ILIKE_LIST));
                    EventBus.getDefault().post(new Event(Event.REFRESH_LIKEME_LIST));
                    break;
                case 3:
                    EventBus.getDefault().post(new Event(Event.REFRESH_APPLY_LIST));
                    if(notify.getExtras() != null && notify.getExtras().get("id") != null && notify.getExtras().get("status") != null){
                        EventBus.getDefault().post(new ApplyEvent((String) notify.getExtras().get("id"), Integer.valueOf((String) notify.getExtras().get("status"))));
                    }
                        break;
            }
            ProfileStorageUtil.putNotifies(notifys);
        }
    }

    public void updateNotify(List<Notify> notifies)
    {
        if(notifies != null){
            for (Notify notify : notifies)
                updateNotify(notify);
        }
    }

    public void removeMessage(Notify message)
    {
        notifys.remove(message);
        ProfileStorageUtil.putNotifies(notifys);
    }

    public synchronized void parseCMDMessage(List<EMMessage> messages)
    {
        if(messages == null)
            return;
        CmdMessage cmdMessage;
        for (EMMessage message : messages) {
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            cmdMsgBody.action();
            try {
                String msg = message.getStringAttribute("data");
                cmdMessage = HSON.parse(msg, CmdMessage.class);
                NotifyManage.getInstance().updateNotify(cmdMessage.getData());
                NotifyManage.getInstance().updateConversation();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    public void clearNotifyNum(int i) {
        notifys.get(i - 1).setNum(0);
        EventBus.getDefault().post(new Event(Event.REFRESH_UNREAD));
        ProfileStorageUtil.putNotifies(notifys);
    }

    public List<Notify> getNotifys() {
        return notifys;
    }

    public List<Notify> getConvesations() {
        if(convesations == null)
            convesations = new ArrayList<>();
        return convesations;
    }
}
