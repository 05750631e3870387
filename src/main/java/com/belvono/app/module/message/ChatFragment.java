/*
 * Runs a one-to-one chat screen with the peer given by the "userId" argument: it loads the stored
 * conversation, marks messages read, shows them, sends what the user enters and pulls older
 * history when the list is pulled down. onCreate reads the arguments, initData starts polling
 * whether the peer is online and warms the word filter, and initView loads the conversation before
 * it binds the message list. Text, emoji, voice, camera, gallery and location input all go through
 * sendMessage2. That method checks the network, screens text for contact details and sensitive
 * words, and checks the session's rights to send. It then either saves the message locally as
 * failed with a fail_code, or sends it and updates the local and server chat counts. The fields
 * conversation, hasMoreHistory, peerOnline and messageListReady are shared by the refresh, event,
 * send and polling paths.
 */
package com.belvono.app.module.message;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.NetUtils;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseFragment;
import com.belvono.app.core.event.MessageReadEvent;
import com.belvono.app.core.event.NewMessageEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.manager.permission.PermissionCallback;
import com.belvono.app.core.manager.permission.PermissionHelper;
import com.belvono.app.core.manager.permission.PermissionNeed;
import com.belvono.app.module.basic.location.LocationMapActivity;
import com.belvono.app.module.message.bean.EaseEmojicon;
import com.belvono.app.module.message.bean.HistoryMessage;
import com.belvono.app.module.message.bean.NotifyManage;
import com.belvono.app.module.message.bean.RedPacketsProvide;
import com.belvono.app.module.message.bean.ServiceMessage;
import com.belvono.app.module.message.bean.UserStatusDTO;
import com.belvono.app.module.message.filter.SensitiveWordFilter;
import com.belvono.app.module.message.helper.ForegroundTracker;
import com.belvono.app.module.message.helper.UnreadCounter;
import com.belvono.app.module.message.ui.MessageAdapter;
import com.belvono.app.module.message.utils.MessageFactory;
import com.belvono.app.util.AppInitializer;
import com.belvono.app.util.CameraUtils;
import com.belvono.app.util.PermissionUtils;
import com.belvono.app.util.UserSession;
import com.belvono.app.widget.chat.EaseChatExtendMenu;
import com.belvono.app.widget.chat.EaseChatInputMenu;
import com.belvono.app.widget.chat.EaseChatMessageListView;
import com.belvono.app.widget.chat.EaseVoiceRecorderView;
import com.belvono.app.widget.dialog.DialogHelper;
import com.belvono.mq.tools.JsonUtils;
import com.belvono.mq.tools.async.BackgroundTask;
import com.martin.httputil.callback.HttpCallback2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天Fragment
 */
public class ChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PermissionHelper.PermissionResultListener, EaseChatExtendMenu.ExtendMenuListener, EaseChatInputMenu.InputMenuListener,
        EaseChatMessageListView.MessageListener {

    /**
     * Number of messages fetched per page from the local database or the server; loadConversation
     * also tops the in-memory list up to this many.
     */
    protected static int pageSize = 20;
    protected Bundle arguments;
    /**
     * Output Uri for the camera shot; takePhoto sets it and onActivityResult reads it for request
     * code 2. onSaveInstanceState and onViewStateRestored carry it across recreation.
     */
    private Uri cameraUri;
    protected int role;
    /**
     * Peer account id. It serves as the conversation id, the recipient of every outgoing message
     * and the target of online polling.
     */
    protected String userId;
    protected String nickname;
    /**
     * Own nickname, read in initData and put into the push text sent when the peer is offline.
     */
    protected String myNickname;
    @BindView(R.id.input_menu)
    protected EaseChatInputMenu inputMenu;
    @BindView(R.id.message_list)
    protected EaseChatMessageListView messageList;
    protected EMConversation conversation;
    protected InputMethodManager inputMethodManager;
    protected ClipboardManager clipboardManager;
    protected File cameraFile;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    @BindView(R.id.voice_recorder)
    protected EaseVoiceRecorderView voiceRecorderView;
    protected EMMessage pendingMessage;
    /**
     * Place returned by the location picker in handleLocationResult.
     */
    protected PoiItem poiItem;

    /**
     * attachTitles, attachIcons and attachIds are parallel arrays, so index i of each describes
     * one extend-menu entry. initAttachMenu registers only the first len entries, so this order
     * decides which entries are dropped.
     */
    protected int[] attachTitles = new int[]{R.string.attach_take_pic, R.string.attach_picture,
            R.string.attach_location, R.string.attach_red_packet};

    protected int[] attachIcons = new int[]{R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector,
            R.drawable.ease_chat_location_selector, R.drawable.em_chat_red_packet_selector};
    /**
     * onMenuItemClick maps these ids to actions: 1 camera, 2 gallery, 3 location, 4 red packet.
     */
    protected int[] attachIds = new int[]{1, 2, 3, 4};
    protected Handler handler = new Handler();
    /**
     * Set to false once the local database returns fewer than pageSize messages. While it is true,
     * loadRemoteHistory returns without querying the server.
     */
    protected boolean hasMoreHistory = true;
    /**
     * Set only at the end of initMessageList. Event handlers and the send paths check it before
     * they touch messageList, because bus events can arrive before the view exists.
     */
    public boolean messageListReady;
    /**
     * Holds the value voiceRecorderView.onVoiceButtonTouch returned in voicePermissionCallback;
     * onVoiceTouch returns it to the input menu.
     */
    boolean voiceRecording = false;
    /**
     * touchView and touchEvent hold the last voice-button touch so the permission callback can
     * pass it on to the recorder after the permission is granted.
     */
    private View touchView = null;
    private MotionEvent touchEvent = null;
    /**
     * Updated by OnlineStatusHandler. While it is false, sendMessage2 also asks the server to push
     * a notification for each sent message, unless the peer is a system account.
     */
    private boolean peerOnline;
    private OnlineStatusHandler onlineHandler;
    /**
     * Time anchor for the server history query. It is the time of the oldest in-memory message, or
     * the current time when the conversation is empty.
     */
    private long lastQueryTime = -1;

    @Override
    public void onCreate(@Nullable Bundle saved) {
        // getArguments() must return a Bundle here, since it is dereferenced at once.
        // setHasOptionsMenu makes onCreateOptionsMenu run for this fragment.
        super.onCreate(saved);
        setHasOptionsMenu(true);

        arguments = this.getArguments();
        // Missing "role" defaults to 2.
        role = arguments.getInt("role", 2);
        userId = arguments.getString("userId");
        nickname = arguments.getString("nickname");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initData() {
        myNickname = UserSession.getNickname();
        // System accounts get no online polling, so onlineHandler stays null. Every later use
        // checks for null first.
        if (!AppInitializer.isSystemAccount(userId)) {
            onlineHandler = new OnlineStatusHandler(userId);
            // Message 1 starts the poll chain; each reply schedules the next check.
            onlineHandler.sendEmptyMessage(1);
        }

        // Calls the filter's getInstance on a background thread, so its first instance is built
        // there and not during the first send on the main thread.
        new BackgroundTask() {
            @Override
            public void doInBackground() {
                SensitiveWordFilter.getInstance();
            }
        }.execute();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(View view, Bundle saved) {
        super.initView(view, saved);

        messageList.setShowUserNick(true);
        listView = messageList.getListView();

        // The attach entries are registered before inputMenu.init is called.
        initAttachMenu();
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(this);

        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The conversation is fetched and topped up from the database before initMessageList binds
        // the list to userId.
        loadConversation();

        initMessageList();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The soft keyboard starts hidden when the chat opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from other menus from piling up next to the toolbar menu.
        menu.clear();
        inflater.inflate(R.menu.menu_simple_toolbar, menu);

        menu.findItem(R.id.id_menu_more).setTitle("more").setIcon(R.mipmap.more);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens this list dialog. The service account gets only the clear option, so
        // position 1 (report) can only be chosen for other peers.
        String[] items = userId.equals(UserSession.getServiceUserId()) ? new String[]{"清空聊天记录"} : new String[]{"清空聊天记录", "举报"};
        DialogHelper.showListDialog(getActivity(), items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        clearChatHistory();
                        break;
                    case 1:
                        ReportActivity.start(getActivity(), userId);
                        break;
                }
            }
        });
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on every voice-button touch. The result arrives in voicePermissionCallback, not in
     * onPermissionsGranted, which is empty.
     */
    @PermissionNeed(value = 8)
    public void requestVoiceRecord() {
        PermissionUtils.requestRecordAudio(this, this, voicePermissionCallback);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtils.handlePermissionsDenied(this, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void initAttachMenu() {
        // Worked cases: a normal user gets all 4 entries. A user with session role 1 gets 3, with
        // no red packet. A chat with the service account gets 2, camera and gallery, and this
        // check runs second, so it overrides the role rule.
        int len = attachTitles.length;
        if (UserSession.getRole() == 1) {
            len = 3;
        }
        if (UserSession.getServiceUserId().equals(userId)) {
            len = 2;
        }

        for (int i = 0; i < len; i++) {
            inputMenu.registerExtendMenuItem(attachTitles[i], attachIcons[i], attachIds[i], this);
        }
    }

    protected void initMessageList() {
        messageList.setConversation(userId, new MessageAdapter(getActivity()));
        messageList.setItemClickListener(this);
        // Touching the list hides the keyboard and the extend panel. Returning false leaves the
        // touch unconsumed, so the list still scrolls.
        messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                return false;
            }
        });
        messageListReady = true;
    }

    protected void loadConversation() {
        // Passing true creates the conversation if none exists, so conversation is non-null from
        // here on.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        // When the app type is not 1 and the member level is 0 or less, only as many messages are
        // marked read as the server count allows. Otherwise every message is marked read.
        if (App.getAppType() != 1 && UserSession.getMemberLevel() <= 0) {
            markReadAndUpdateCount();
        } else {
            conversation.markAllMessagesAsRead();
        }

        // 本地消息不足pageSize条时，从数据库补足
        List<EMMessage> messages = conversation.getAllMessages();
        int count = messages != null ? messages.size() : 0;
        // Example: 5 messages in memory and 100 stored gives a load of 15 more, starting from the
        // id of the oldest in-memory message. With nothing in memory, msgId stays null.
        if (count < conversation.getAllMsgCount() && count < pageSize) {
            String msgId = null;
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(0).getMsgId();
            }

            conversation.loadMoreMsgFromDB(msgId, pageSize - count);
        }

        refreshChatActivity();
    }

    private void refreshChatActivity() {
        // The cast assumes the host activity is a ChatActivity whenever the chat tip is due.
        if (UserSession.shouldShowChatTip() && getActivity() != null) {
            ((ChatActivity) activity).showTipCountdown();
        }
    }

    private void markReadAndUpdateCount() {
        // 更新未读消息数量，最大不能超过接口返回的数量
        int c = UnreadCounter.getUnreadCount(conversation);
        int serverUnreadCount = UserSession.getServerUnreadCount(userId);
        int count = Math.min(c, serverUnreadCount);
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = 0; i < count; i++) {
            int p = messages.size() - i - 1;
            if (p >= 0) {
                EMMessage message = messages.get(p);
                conversation.markMessageAsRead(message.getMsgId());
            }

            UnreadCounter.decreaseUnreadCount(conversation);
        }

        // 更新消息数量到本地和服务器
        if (count > 0) {
            HttpRequestManager.updateChatCount(false, userId, UserSession.getUserId(), count);
            UserSession.updateChatCount(false, userId, count);
        }
    }

    @Override
    public void onRefresh() {
        // 查询本地消息
        loadLocalHistory();
        // 查询服务器消息
        loadRemoteHistory();
    }

    private void loadLocalHistory() {
        if (hasMoreHistory) {
            List<EMMessage> messages;
            if (conversation.getAllMessages() == null || conversation.getAllMessages().size() == 0) {
                // "0" is passed as the start id when nothing is in memory.
                messages = conversation.loadMoreMsgFromDB("0", pageSize);
            } else {
                // 拿到最早的一条消息
                messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(), pageSize);
            }

            // refreshToPosition(size - 1) keeps the view at the newest of the older messages just
            // loaded. Example with pageSize 20: 20 returned leaves hasMoreHistory true; 7 or 0
            // returned set it to false. This method never stops the refresh spinner;
            // loadRemoteHistory does.
            if (messages.size() > 0) {
                messageList.refreshToPosition(messages.size() - 1);
                if (messages.size() != pageSize) {
                    hasMoreHistory = false;
                }
            } else {
                hasMoreHistory = false;
            }
        }
    }

    private void loadRemoteHistory() {
        // The server is queried only after local history is used up, and only for app type 1, for
        // app type 2 when canQueryHistory allows it, or when the peer is the service account. In
        // every other case the spinner stops here.
        if (hasMoreHistory
                || !(App.getAppType() == 1
                || App.getAppType() == 2 && UserSession.canQueryHistory() || userId.equals(UserSession.getServiceUserId()))) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        lastQueryTime = System.currentTimeMillis();
        if (conversation.getAllMessages() != null && conversation.getAllMessages().size() > 0) {
            lastQueryTime = conversation.getAllMessages().get(0).getMsgTime();
        }

        // onSuccess and onFailed stop the spinner. Parsing and inserting run in
        // resultOnWorkThread, so the list refresh is posted to the UI thread, and only if the
        // fragment still has an activity.
        HttpRequestManager.queryHistoryChatMessageByTime(lastQueryTime, UserSession.getUserId(), userId, pageSize, new HttpCallback2() {
            @Override
            public void onSuccess(int code, String respStr) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onStart(int code) {

            }

            @Override
            public void resultOnWorkThread(int code, String respStr) {
                try {
                    final Result<List<HistoryMessage>> result = JsonUtils.fromJson(respStr, new TypeToken<Result<List<HistoryMessage>>>() {
                    });
                    // Only a successful result with a non-empty list changes the conversation;
                    // anything else leaves it as it was.
                    if (result.isOk() && result.data != null && result.data.size() > 0) {
                        insertHistoryMessages(result.data);

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messageList.refreshToPosition(result.data.size() - 1);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, Call call, Exception ex) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void insertHistoryMessages(List<HistoryMessage> result) {
        // Remote entries are checked against the oldest local message only, which is index 0 of
        // getAllMessages.
        EMMessage localLastMessage = null;
        // 已有红包只显示一个
        boolean hasRpMessage = false;
        if (conversation.getAllMessages().size() > 0) {
            localLastMessage = conversation.getAllMessages().get(0);
            hasRpMessage = isRedPacketMessage(localLastMessage);
        }

        for (HistoryMessage remoteMessage : result) {
            // A remote entry whose msgId equals that oldest local message is the overlap at the
            // page boundary and is skipped.
            if (localLastMessage != null && localLastMessage.getMsgId().equals(remoteMessage.msgId)) {
                continue;
            }

            EMMessage message = MessageFactory.fromHistoryMessage(remoteMessage, userId, nickname);
            // Red packets are filtered only when the oldest local message is itself an
            // unacknowledged red packet. Example: local oldest has rp_id A, so a remote packet
            // with rp_id A is dropped, while one with rp_id B, or any ordinary message, is
            // inserted.
            if (!hasRpMessage || !isRedPacketMessage(message)) {
                conversation.insertMessage(message);
            } else if (!isDuplicateRedPacket(localLastMessage, message)) {
                conversation.insertMessage(message);
            }
        }
    }

    @Override
    public void onMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case 1:
                takePhoto();
                break;
            case 2:
                pickImage();
                break;
            case 3:
                openLocationPicker();
                break;
            case 4:
                // 不是会员不能发红包
                if (!(UserSession.getMemberLevel() > -1 || UserSession.canChatWith(userId))) {
                    showToast("不是会员，不能发红包");
                } else if (UserSession.isMuted() && !AppInitializer.isSystemAccount(userId)) {
                    showToast("您已被禁言，不能发红包");
                } else {
                    SendRedPacketActivity.start(this, userId, 4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendText(String content) {
        sendTextMessage(content);
    }

    @Override
    public void onEmojiconClick(EaseEmojicon easeEmojicon) {
        sendEmojiMessage(easeEmojicon.getName(), easeEmojicon.getIdentityCode());
    }

    @Override
    public boolean onVoiceTouch(View view, MotionEvent motionEvent) {
        // The touch is kept so that voicePermissionCallback, which has no parameters, can pass it
        // to the recorder.
        touchEvent = motionEvent;
        touchView = view;

        requestVoiceRecord();

        // Returns voiceRecording as it stands after the permission request; only
        // voicePermissionCallback.onGranted changes it.
        return voiceRecording;
    }

    @Override
    public void onExtendMenuClick(View view) {

    }

    @Override
    public void onMessageClick(EMMessage message) {
        // resend
        DialogHelper.createConfirmDialog(getActivity(), getActivity().getString(R.string.resend_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resendMessage(message);
            }
        }).show();
    }

    @Override
    public boolean onMessageLongClick(EMMessage message) {
        return false;
    }

    @Override
    public void onResendClick(final EMMessage message) {
        pendingMessage = message;
    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    private PermissionCallback voicePermissionCallback = new PermissionCallback() {
        @Override
        public void onGranted() {
            // The stored touch goes to the recorder. A finished recording is sent through
            // sendVoiceMessage, and so through the same checks as text.
            voiceRecording = voiceRecorderView.onVoiceButtonTouch(touchView, touchEvent, new EaseVoiceRecorderView.VoiceRecorderCallback() {
                @Override
                public void onRecordComplete(String voiceFilePath, int voiceTimeLength) {
                    sendVoiceMessage(voiceFilePath, voiceTimeLength);
                }
            });
        }

        @Override
        public void onDenied() {
            showToast("权限不足");
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent event) {
        // Only events from this chat's peer are handled; messages from other senders are ignored
        // here.
        if (event.message.getFrom().equals(userId)) {
            // For app type 1 or paying members, loadMoreMsgFromDB gets the newest in-memory
            // message id and the local unread count, and everything is then marked read. Other
            // users go through the capped marking in markReadAndUpdateCount.
            if (App.getAppType() == 1 || UserSession.getMemberLevel() > 0) {
                int count = UnreadCounter.getUnreadCount(conversation);
                List<EMMessage> messages = conversation.getAllMessages();
                if (messages != null && messages.size() > 0) {
                    String msgId = messages.get(messages.size() - 1).getMsgId();
                    conversation.loadMoreMsgFromDB(msgId, count);
                }

                conversation.markAllMessagesAsRead();
            } else {
                markReadAndUpdateCount();
            }

            // notify new message
            if (messageListReady) {
                // The list refresh is posted on messageList to run 300 ms later, not at once.
                messageList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageList.refresh();
                    }
                }, 300);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageReadEvent event) {
        // mark all as read
        conversation.markAllMessagesAsRead();

        // refresh message list
        if (messageListReady) {
            messageList.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. The request codes match those used by
        // takePhoto (2), pickImage (3), openLocationPicker (1) and the red packet screen (4).
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) { // capture new image
                // Without a restored cameraUri, or when no file exists at its path, nothing is
                // sent.
                if (cameraUri != null) {
                    String cameraFilePath = cameraUri.getPath();
                    cameraFile = new File(cameraFilePath);
                    if (cameraFile != null && cameraFile.exists())
                        sendImageMessage(cameraFile.getAbsolutePath());
                }
            } else if (requestCode == 3) { // send local image
                // Each selected path becomes its own image message, sent in list order.
                List<String> images = data.getStringArrayListExtra("select_result");
                if (images != null && images.size() > 0) {
                    for (String path : images) {
                        sendImageMessage(path);
                    }
                }
            } else if (requestCode == 1) { // location
                handleLocationResult(data);
            } else if (requestCode == 4) { // 红包
                handleRedPacketResult(data);
            }
        }
    }

    private void handleLocationResult(Intent data) {
        // The result must carry a "poi" extra, since its coordinates are read without a null
        // check. "path" is the image file sent along with the place.
        poiItem = data.getParcelableExtra("poi");
        String file = data.getStringExtra("path");

        final double latitude = poiItem.getLatLonPoint().getLatitude();
        final double longitude = poiItem.getLatLonPoint().getLongitude();
        final String address = poiItem.getTitle();
        final String road = poiItem.getSnippet();

        // A place with a null or empty title is not sent; a toast is shown instead.
        if (address != null && !address.equals("")) {
            sendLocationMessage(latitude, longitude, address, road, file);
        } else {
            Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleRedPacketResult(Intent data) {
        RedPacketsProvide packet = data.getParcelableExtra("red");
        String greetings = data.getStringExtra("greeting");

        // A packet with an empty id is ignored.
        if (TextUtils.isEmpty(packet.getRedPacketId())) {
            return;
        }

        // The red packet is a text message whose body is the localized label in brackets. Its
        // details go in the "data" attribute as ServiceMessage JSON, under extras keys such as
        // rp_id, rp_amount and rp_greeting, which isRedPacketMessage and isDuplicateRedPacket read
        // back.
        EMMessage message = EMMessage.createTxtSendMessage("[" + getString(R.string.redpacket) + "]", userId);
        ServiceMessage serviceMessage = new ServiceMessage();
        Map extras = new HashMap();
        serviceMessage.setExtras(extras);
        extras.put("user_nickname", UserSession.getNickname());
        extras.put("user_avatar", UserSession.getAvatar());
        extras.put("user_role", UserSession.getRole() + "");
        extras.put("rp_id", packet.getRedPacketId());
        extras.put("rp_amount", packet.getMoney() + "");
        extras.put("rp_greeting", greetings);
        message.setAttribute("data", JsonUtils.toJson(serviceMessage));
        // It is marked SUCCESS and only saved locally, not passed to sendMessage; the chat count
        // is still raised by 1 locally and on the server.
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);

        UserSession.addChatCount(true, userId);
        HttpRequestManager.updateChatCount(true, UserSession.getUserId(), userId, 1);
    }

    private boolean isRedPacketMessage(EMMessage message) {
        // rp_id不为空，且rp_ack未设置
        if (message.getType() == EMMessage.Type.TXT) {
            // A message with no "data" attribute is parsed from "{}".
            ServiceMessage serviceMessage = JsonUtils.parseObject(message.getStringAttribute("data", "{}"), ServiceMessage.class);
            // A red packet here is a text message with a non-empty rp_id in its extras whose
            // rp_ack attribute is false or absent.
            if (serviceMessage != null && serviceMessage.getExtras() != null && !TextUtils.isEmpty((String) serviceMessage.getExtras().get("rp_id"))
                    && !message.getBooleanAttribute("rp_ack", false) && !message.getBooleanAttribute("rp_ack", false)) {
                return true;
            }
        }

        return false;
    }

    private boolean isDuplicateRedPacket(EMMessage localLastMessage, EMMessage message) {
        // Only two text messages can be duplicates.
        if (localLastMessage.getType() != EMMessage.Type.TXT || message.getType() != EMMessage.Type.TXT) {
            return false;
        }

        ServiceMessage localRp = JsonUtils.parseObject(localLastMessage.getStringAttribute("data", "{}"), ServiceMessage.class);
        ServiceMessage remoteRp = JsonUtils.parseObject(message.getStringAttribute("data", "{}"), ServiceMessage.class);
        // They are duplicates when both parse, both have extras, the remote rp_id is non-empty and
        // equals the local one, and neither message is acknowledged.
        if (remoteRp != null && localRp != null && remoteRp.getExtras() != null && localRp.getExtras() != null
                && !TextUtils.isEmpty((String) remoteRp.getExtras().get("rp_id"))
                && ((String) remoteRp.getExtras().get("rp_id")).equals(localRp.getExtras().get("rp_id"))
                && !localLastMessage.getBooleanAttribute("rp_ack", false) && !message.getBooleanAttribute("rp_ack", false)) {
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume shows messages that arrived or changed while the fragment was not
        // in front.
        if (messageListReady) {
            messageList.refresh();
        }

        ForegroundTracker.getInstance().attach(getActivity());

        // onPause removes pending checks, so this restarts the chain, and the hasMessages check
        // keeps a second chain from starting.
        if (onlineHandler != null && !onlineHandler.hasMessages(1)) {
            // 每10秒钟检查一次在线状态
            onlineHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the attach call in onResume.
        ForegroundTracker.getInstance().detach(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (onlineHandler != null) {
            // A null token removes every pending check, so no poll outlives the fragment.
            onlineHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onBackClick() {
        // The activity finishes only when inputMenu.onBackPressed returns true.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        sendMessage2(message);
    }

    protected void sendEmojiMessage(String name, String identifyCode) {
        EMMessage message = MessageFactory.createEmojiMessage(userId, name, identifyCode);
        sendMessage2(message);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, userId);
        sendMessage2(message);
    }

    protected void sendImageMessage(String imagePath) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, userId);
        sendMessage2(message);
    }

    protected void sendLocationMessage(double latitude, double longitude, String address, String road, String file) {
        // A location goes out as an image message of the picked file, with latitude, longitude,
        // address and road attached as string attributes.
        EMMessage message = EMMessage.createImageSendMessage(file, false, userId);
        message.setAttribute("latitude", latitude + "");
        message.setAttribute("longitude", longitude + "");
        message.setAttribute("address", address + "");
        message.setAttribute("road", road + "");
        sendMessage2(message);
    }

    protected void sendMessage2(EMMessage message) {
        if (message == null) {
            return;
        }

        // With no network, error 400 is reported, but the method goes on and still tries to send.
        if (!NetUtils.hasNetwork(App.getInstance())) {
            AppInitializer.handleError(400);
        }

        if (interceptFilteredMessage(message)) {
            return;
        }

        // The message is blocked when the peer is not the service account, the user has role other
        // than 2, is muted, or has level 0 or less without chat rights, and the user is not an
        // unmuted role 1. Examples: an unmuted role 1 can send. An unmuted role 2 with level 1 can
        // send. A role 2 with level 0 and no chat rights is blocked with fail_code 1.
        boolean sena = !message.getTo().equals(UserSession.getServiceUserId())
                && (UserSession.getRole() != 2 || UserSession.isMuted() || (UserSession.getMemberLevel() <= 0 && !UserSession.canChatWith(userId)))
                && !(UserSession.getRole() == 1 && !UserSession.isMuted());

        if (sena) {
            // 不能发送
            message.setStatus(EMMessage.Status.FAIL);
            // fail_code 1 (no chat rights) is checked before fail_code 2 (muted). A blocked
            // message that matches neither branch has its status set to FAIL but is not saved.
            if (!UserSession.canChatWith(userId) && UserSession.getMemberLevel() < 1 && UserSession.getRole() == 2) {
                message.setAttribute("fail_code", 1);

                // 直接修改失败状态，并保存到本地
                EMClient.getInstance().chatManager().saveMessage(message);
            } else if (UserSession.isMuted()) {
                message.setAttribute("fail_code", 2);

                // 直接修改失败状态，并保存到本地
                EMClient.getInstance().chatManager().saveMessage(message);
            }

        } else {
            // 可以发送
            // 环信消息
            EMClient.getInstance().chatManager().sendMessage(message);

            // The local count rises before the push, and the server count last, each by 1 per sent
            // message.
            UserSession.addChatCount(true, userId);

            // 对方不在线时推送通知
            if (!peerOnline && !AppInitializer.isSystemAccount(userId)) {
                HttpRequestManager.pushNotificationByAccount(userId, "新消息提醒",
                        String.format(Locale.getDefault(), "%s给你发来了一条新消息", myNickname));
            }

            HttpRequestManager.updateChatCount(true, UserSession.getUserId(), userId, 1);
        }

        // Blocked and sent messages alike scroll the list to the last row.
        if (messageListReady) {
            // 更新ui，滚动到最后一行
            messageList.refreshSelectLast();
        }
    }

    private boolean interceptFilteredMessage(final EMMessage message) {
        // 检查敏感词
        if (message.getType() == EMMessage.Type.TXT) {
            // Only text bodies are screened. Contact details are checked before other sensitive
            // words, so a text with both gets the contact tip.
            String content = ((EMTextMessageBody) (message.getBody())).getMessage();

            String filterTip = null;
            if (SensitiveWordFilter.getInstance().containsContact(content)) {
                filterTip = getResources().getString(R.string.filter_contact_tip);
            } else if (SensitiveWordFilter.getInstance().containsSensitiveWord(content)) {
                filterTip = getResources().getString(R.string.filter_other_tip);
            }

            if (filterTip != null) {
                // 敏感消息视为发送失败
                DialogHelper.showTipDialog(getContext(), filterTip, "", null);
                // A filtered message is stored as failed with fail_code 4. Returning true stops
                // sendMessage2 before the permission check.
                message.setStatus(EMMessage.Status.FAIL);
                message.setAttribute("fail_code", 4);
                EMClient.getInstance().chatManager().saveMessage(message);
                if (messageListReady) {
                    messageList.refreshSelectLast();
                }
                return true;
            }
        }

        return false;
    }

    public void resendMessage(EMMessage message) {
        // The same rule as in sendMessage2. When it blocks, the message is saved as failed and
        // keeps its old fail_code.
        boolean sena = !message.getTo().equals(UserSession.getServiceUserId())
                && (UserSession.getRole() != 2 || UserSession.isMuted() || (UserSession.getMemberLevel() <= 0 && !UserSession.canChatWith(userId)))
                && !(UserSession.getRole() == 1 && !UserSession.isMuted());

        if (sena) {
            // 不能发送，直接标记发送失败
            message.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().chatManager().saveMessage(message);
        } else {
            // 重置消息状态
            message.setStatus(EMMessage.Status.CREATE);
            sendMessage2(message);
        }

        // This refresh does not check messageListReady; resendMessage is reached from message
        // clicks on the bound list.
        messageList.refresh();
    }

    protected void clearChatHistory() {
        String st = getResources().getString(R.string.Whether_to_empty_all_chats);
        DialogHelper.createConfirmDialog(getActivity(), st, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirmation, all messages in the conversation are cleared and the list is
                // refreshed. NotifyManage is then told to update its conversation.
                EMClient.getInstance().chatManager().getConversation(userId).clearAllMessages();
                messageList.refresh();
                NotifyManage.getInstance().updateConversation();
            }
        }).show();
    }

    protected void hideKeyboard() {
        // initView sets SOFT_INPUT_STATE_ALWAYS_HIDDEN, which differs from STATE_HIDDEN, so the
        // check passes. The keyboard is hidden only when something has focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @PermissionNeed(value = 2)
    public void pickImage() {
        // The gallery result comes back with request code 3.
        PermissionUtils.selectImages(this, 9, this, 3);
    }

    @PermissionNeed(value = 1)
    public void takePhoto() {
        // The Uri is created before the camera opens, so that onActivityResult can find the file
        // under request code 2.
        cameraUri = CameraUtils.createImageUri();
        PermissionUtils.openCamera(this, this, 2, cameraUri);
    }

    @PermissionNeed(value = 5)
    public void openLocationPicker() {
        PermissionUtils.requestLocation(this, this, new PermissionCallback() {

            @Override
            public void onGranted() {
                // Request code 1 routes the picker result to handleLocationResult.
                startActivityForResult(new Intent(getActivity(), LocationMapActivity.class), 1);
            }

            @Override
            public void onDenied() {
                showToast("权限不足");
            }
        });
    }

    /**
     * save the image captured
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the pending camera Uri if the fragment is recreated while the camera app is open.
        outState.putParcelable("cameraUri", cameraUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle bundle) {
        super.onViewStateRestored(bundle);

        // A fresh start has no bundle and leaves cameraUri unchanged.
        if (bundle != null) {
            cameraUri = bundle.getParcelable("cameraUri");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing the pending check stops polling while paused. A request already in flight does
        // not schedule another one, because isResumed() is then false.
        if (onlineHandler != null && onlineHandler.hasMessages(1)) {
            onlineHandler.removeMessages(1);
        }
    }

    /**
     * Polls the peer's online state. Each response, success or failure, schedules the next check
     * 10 seconds later while the fragment is resumed. When logged out or paused, the chain stops
     * until onResume sends message 1 again.
     */
    private class OnlineStatusHandler extends Handler {
        /**
         * Peer id given at construction; inside this class it hides the fragment's own userId
         * field.
         */
        private String userId;

        OnlineStatusHandler(String id) {
            userId = id;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled. When no account is logged in, no request is made and
            // nothing is scheduled.
            if (msg.what == 1) {

                if (App.getInstance().getAccountManager().isLoggedIn()) {
                    HttpRequestManager.checkUserOnlineStatus(userId, new SimpleDataCallback() {
                        @Override
                        public void onSuccess(int code, String respStr) {
                            Result<UserStatusDTO> result = JsonUtils.fromJson(respStr, new TypeToken<Result<UserStatusDTO>>() {
                            });
                            // A result that is not ok leaves peerOnline at its previous value, but
                            // the next check is still scheduled.
                            if (result.isOk()) {
                                peerOnline = result.data.online();
                            }

                            if (onlineHandler != null && isResumed()) {
                                onlineHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                            }
                        }

                        @Override
                        public void onFailed(int code, Call call, Exception ex) {
                            super.onFailed(code, call, ex);
                            if (onlineHandler != null && isResumed()) {
                                onlineHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                            }
                        }
                    });
                }
            }
        }
    }
}
