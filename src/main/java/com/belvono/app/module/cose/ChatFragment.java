/*
 * The chat screen with one peer: it opens the Hyphenate conversation for userId, pages older
 * messages in from the local database on pull-to-refresh, and sends text, voice, image and
 * location messages. Every send goes through sendMessage2, which first runs the sensitive-word
 * check against word sets read in the background by bindData, then the role and membership rule in
 * isSendBlocked, and either hands the message to chatManager or stores it locally as failed.
 * Camera, album, location and red packet screens report back through onActivityResult with request
 * codes 2, 3, 1 and 4. Red packet messages and their acknowledgements are drawn by
 * CustomChatRowProvider.
 */
package com.belvono.app.module.cose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseLazyLoadFragment;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.manager.permission.PermissionManager;
import com.belvono.app.module.basic.location.LocationMapActivity;
import com.belvono.app.module.cose.bean.NotifyManage;
import com.belvono.app.module.cose.bean.RedPacketsProvide;
import com.belvono.app.module.cose.bean.ServiceMessage;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.chat.EaseChatInputMenu;
import com.belvono.app.widget.chat.EaseChatMessageList;
import com.belvono.app.widget.chat.EaseVoiceRecorderView;
import com.belvono.app.widget.chat.chatrow.ChatRowRedPacket;
import com.belvono.app.widget.chat.chatrow.ChatRowRedPacketAck;
import com.belvono.app.widget.chat.chatrow.EaseChatRow;
import com.belvono.app.widget.chat.chatrow.EaseCustomChatRowProvider;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.thread.VoidThread;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天Fragment
 */
public class ChatFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener,
        PermissionManager.PermissionCallback, EaseChatInputMenu.ExtendMenuItemClickListener, EaseChatInputMenu.InputMenuListener,
        EaseChatMessageList.MessageListItemClickListener {

    /**
     * One page size for database paging and the initial top-up.
     */
    protected static int pageSize = 20;
    /**
     * Set in onCreate from getArguments, so the fragment must be created with an arguments bundle
     * that holds the peer's id under "userId".
     */
    protected Bundle arguments;
    /**
     * The peer's id: it is both the conversation id and the recipient of every message created
     * here.
     */
    protected String userId;
    @BindView(R.id.input_menu)
    EaseChatInputMenu inputMenu;
    @BindView(R.id.message_list)
    EaseChatMessageList messageList;
    protected EMConversation conversation;
    protected InputMethodManager inputMethodManager;
    protected File cameraFile;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    @BindView(R.id.voice_recorder)
    EaseVoiceRecorderView voiceRecorderView;

    /**
     * attachTitles, attachIcons and attachIds are parallel: index i gives one attach menu entry,
     * and the ids 1 to 4 are the cases handled in onMenuItemClick.
     */
    protected int[] attachTitles = new int[]{R.string.attach_take_pic, R.string.attach_picture,
            R.string.attach_location, R.string.attach_red_packet};

    protected int[] attachIcons = new int[]{R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector,
            R.drawable.ease_chat_location_selector, R.drawable.em_chat_red_packet_selector};
    protected int[] attachIds = new int[]{1, 2, 3, 4};
    /**
     * Becomes false once a page from the database returns fewer than pageSize messages; after
     * that, pull-to-refresh loads nothing more.
     */
    protected boolean hasMoreHistory = true;
    /**
     * Set only at the end of initMessageList; every messageList refresh outside bindView is
     * guarded by it, so events or results that arrive earlier do not touch an uninitialised list.
     */
    public boolean messageListReady;
    /**
     * Set by voicePermissionListener from onVoiceButtonTouch and returned by onVoiceTouch.
     */
    boolean voiceRecording = false;
    /**
     * The last voice-button touch is kept here so the permission listener can pass that same view
     * and event to the recorder once permission is granted.
     */
    private View touchView = null;
    private MotionEvent touchEvent = null;
    // Sensitive words from the local FILTER_WORD table: type 1 contact details, type 2 chat words.
    private volatile Set<String> contactWords;
    /**
     * Both sets stay null until the thread in bindData finishes; containsWord treats null as no
     * match, so a text sent before then passes the word check.
     */
    private volatile Set<String> chatWords;

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        setHasOptionsMenu(true);

        arguments = this.getArguments();
        userId = arguments.getString("userId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void bindData() {
        // Reads the word lists off the main thread ahead of the first send check.
        new VoidThread() {
            @Override
            public void doInBackground() {
                contactWords = DBHelper.getInstance().filterWordManager.queryContactWord();
                chatWords = DBHelper.getInstance().filterWordManager.queryChatWord();
            }
        }.start();
    }

    @Override
    protected void bindView(View view, Bundle saved) {
        super.bindView(view, saved);

        // The list, swipe layout and conversation are all reached through messageList, so the view
        // binding must be done before these lines run.
        listView = messageList.getListView();

        initAttachMenu();
        inputMenu.init();
        inputMenu.setChatInputMenuListener(this);

        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs before initMessageList, so the conversation field is set and topped up before the
        // list is set up and before any refresh or send can use it.
        loadConversation();

        initMessageList();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays hidden when the chat opens until the user focuses the input.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_simple_toolbar, menu);

        menu.findItem(R.id.id_menu_more).setTitle("more").setIcon(R.mipmap.more);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.id_menu_more) {
            return super.onOptionsItemSelected(item);
        }
        // The service account gets only the clear-history entry; other peers also get the report
        // entry. The dialog position is the index into this array, so case 1 is reachable only for
        // peers other than the service account.
        String[] items = userId.equals(ProfileStorageUtil.getServiceId()) ? new String[]{"清空聊天记录"} : new String[]{"清空聊天记录", "举报"};
        DialogFactory.getBottomListDialog(getActivity(), items, new AdapterView.OnItemClickListener() {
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
        return true;
    }

    @AfterPermissionGranted(PermissionUtil.RC_PM_FOR_SPEEK)
    public void requestVoiceRecord() {
        // Each touch of the voice button comes through here; recording itself starts in
        // voicePermissionListener, only when the permission check grants it.
        PermissionUtil.startToSpeek(this, this, voicePermissionListener);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onFragmentRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The menu shows a prefix of the attach arrays. All four entries by default; three (no red
     * packet) for ROLE_REQUIRE; two (camera and album) when the peer is the service account. The
     * service check comes second, so for a ROLE_REQUIRE user chatting with the service account len
     * ends at 2.
     */
    protected void initAttachMenu() {
        int len = attachTitles.length;
        if (ProfileStorageUtil.getRole() == Constant.ROLE_REQUIRE) {
            len = 3;
        }
        if (ProfileStorageUtil.getServiceId().equals(userId)) {
            len = 2;
        }

        for (int i = 0; i < len; i++) {
            inputMenu.registerExtendMenuItem(attachTitles[i], attachIcons[i], attachIds[i], this);
        }
    }

    protected void initMessageList() {
        messageList.init(userId, new CustomChatRowProvider());
        messageList.setItemClickListener(this);
        // The touch listener returns false, so the list still scrolls and handles clicks after the
        // keyboard and extend menu are hidden.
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

    /**
     * getConversation is called with true, so a conversation object exists even for a peer with no
     * messages yet. If fewer than pageSize messages are in memory but more exist in total, the gap
     * is filled from the database. Example: 5 in memory, 100 in total, so 15 more are loaded
     * before the id of the earliest message in memory. With none in memory, a null start id is
     * passed.
     */
    protected void loadConversation() {
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();

        // 本地消息不足pageSize条时，从数据库补足
        List<EMMessage> messages = conversation.getAllMessages();
        int count = messages != null ? messages.size() : 0;
        if (count < conversation.getAllMsgCount() && count < pageSize) {
            String msgId = null;
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(0).getMsgId();
            }

            conversation.loadMoreMsgFromDB(msgId, pageSize - count);
        }
    }

    @Override
    public void onRefresh() {
        // 查询本地消息
        loadLocalHistory();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Each pull loads up to pageSize messages older than the earliest one in memory. Example: a
     * page of 20 keeps hasMoreHistory true; a page of 7 sets it false, and the list is refreshed
     * and moved to position 6, the last row of the newly loaded older block. An empty page also
     * ends paging.
     */
    private void loadLocalHistory() {
        if (hasMoreHistory) {
            List<EMMessage> messages;
            if (conversation.getAllMessages() == null || conversation.getAllMessages().size() == 0) {
                messages = conversation.loadMoreMsgFromDB(null, pageSize);
            } else {
                // 拿到最早的一条消息
                messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().get(0).getMsgId(), pageSize);
            }

            if (messages.size() > 0) {
                messageList.refreshSeekTo(messages.size() - 1);
                if (messages.size() != pageSize) {
                    hasMoreHistory = false;
                }
            } else {
                hasMoreHistory = false;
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
                if (!(ProfileStorageUtil.getVipLevel() > -1)) {
                    showToast("不是会员，不能发红包");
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
    public boolean onVoiceTouch(View view, MotionEvent motionEvent) {
        // The event and view are stored before the permission request, because the listener that
        // starts recording reads them instead of taking parameters.
        touchEvent = motionEvent;
        touchView = view;

        requestVoiceRecord();

        // voiceRecording is set inside the permission listener, so the value returned reflects
        // this touch only if that listener ran before requestVoiceRecord returned; otherwise it
        // still holds the previous value.
        return voiceRecording;
    }

    @Override
    public void onResendClick(final EMMessage message) {
        // resend
        DialogFactory.getOkCancelDialog(getActivity(), getString(R.string.resend_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendMessage(message);
            }
        });
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onAvatarClick(String username) {

    }

    /**
     * On grant, the stored touch is passed to the recorder; when recording completes, the file and
     * its length go out as a voice message through the normal send path.
     */
    private OnPermissionListener voicePermissionListener = new OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            voiceRecording = voiceRecorderView.onVoiceButtonTouch(touchView, touchEvent, new EaseVoiceRecorderView.VoiceRecorderCallback() {
                @Override
                public void onRecordComplete(String voiceFilePath, int voiceTimeLength) {
                    sendVoiceMessage(voiceFilePath, voiceTimeLength);
                }
            });
        }

        @Override
        public void onPermissionDenied() {
            showToast("权限不足");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (messageListReady) {
            messageList.refresh();
        }
    }

    /**
     * Event 3 follows every incoming chat message (NotifyManage.updateConversation). Messages of
     * this peer that arrive while the chat is open are read at once; the conversation list is
     * then recounted, whose own event 3 finds nothing unread here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // The conversation is null until bindView has run, so events that arrive earlier are
        // ignored.
        if (event.event != Event.REFRESH_NOTIFY_PAGE || conversation == null) {
            return;
        }
        if (conversation.getUnreadMsgCount() > 0) {
            conversation.markAllMessagesAsRead();
            NotifyManage.getInstance().updateConversation();
        }
        if (messageListReady) {
            messageList.refresh();
        }
    }

    public void onBackPressed() {
        // The activity finishes only when inputMenu.onBackPressed returns true; otherwise the
        // press ends here.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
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

    /**
     * A location goes out as an image message built from the map snapshot file, with the
     * coordinates and address as string attributes. Concatenating with "" turns a null address or
     * road into the text "null".
     */
    protected void sendLocationMessage(double latitude, double longitude, String address, String road, String file) {
        EMMessage message = EMMessage.createImageSendMessage(file, false, userId);
        message.setAttribute("latitude", latitude + "");
        message.setAttribute("longitude", longitude + "");
        message.setAttribute("address", address + "");
        message.setAttribute("road", road + "");
        sendMessage2(message);
    }

    /**
     * The send rule: a message to the service account always goes through, role 1 may always
     * send, role 2 needs a membership above level 0, any other role is blocked. The current
     * version keeps no per-peer chat grant and no mute state, so neither enters the rule.
     */
    private boolean isSendBlocked(EMMessage message) {
        // Traced with the constants: a message to the service id is never blocked; a ROLE_REQUIRE
        // user is never blocked; a ROLE_SUPPORT user with VIP level 2 passes, and with level 0 is
        // blocked; any other role is blocked for every peer except the service account.
        return !message.getTo().equals(ProfileStorageUtil.getServiceId())
                && (ProfileStorageUtil.getRole() != Constant.ROLE_SUPPORT || ProfileStorageUtil.getVipLevel() <= 0)
                && ProfileStorageUtil.getRole() != Constant.ROLE_REQUIRE;
    }

    protected void sendMessage2(EMMessage message) {
        if (message == null) {
            return;
        }

        ((ChatActivity) getActivity()).checkIMConnect();

        // The word check comes before the send rule, so a text that is both filtered and blocked
        // is stored with fail code 4, not 1.
        if (interceptFilteredMessage(message)) {
            return;
        }

        if (isSendBlocked(message)) {
            // 不能发送
            message.setStatus(EMMessage.Status.FAIL);
            // Fail code 1 marks a role 2 non-member. A blocked message of any other role gets FAIL
            // status but is not saved.
            if (ProfileStorageUtil.getVipLevel() < 1 && ProfileStorageUtil.getRole() == Constant.ROLE_SUPPORT) {
                message.setAttribute("fail_code", 1);

                // 直接修改失败状态，并保存到本地
                EMClient.getInstance().chatManager().saveMessage(message);
            }

        } else {
            // 可以发送
            // 环信消息. Sending ends on another thread, possibly before the row is drawn, so
            // the list is redrawn with the final status.
            final EaseChatMessageList list = messageList;
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    list.refresh();
                }

                @Override
                public void onError(int code, String error) {
                    list.refresh();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            EMClient.getInstance().chatManager().sendMessage(message);
        }

        // Runs on both branches, so a message stored as failed also appears at the bottom of the
        // list.
        if (messageListReady) {
            // 更新ui，滚动到最后一行
            messageList.refreshSelectLast();
        }
    }

    /**
     * Only text messages are checked; voice, image and location messages skip this step. Contact
     * words are tested before chat words, so content that matches both gets the contact tip. A
     * filtered message is saved locally as FAIL with fail code 4 and is not handed to chatManager.
     */
    private boolean interceptFilteredMessage(final EMMessage message) {
        // 检查敏感词
        if (message.getType() == EMMessage.Type.TXT) {
            String content = ((EMTextMessageBody) (message.getBody())).getMessage();

            String filterTip = null;
            if (containsWord(contactWords, content)) {
                filterTip = getResources().getString(R.string.filter_contact_tip);
            } else if (containsWord(chatWords, content)) {
                filterTip = getResources().getString(R.string.filter_other_tip);
            }

            if (filterTip != null) {
                // 敏感消息视为发送失败
                DialogFactory.getOkDialog(getActivity(), filterTip, "", null);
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

    /**
     * Plain, case-sensitive substring matching: the word "abc" matches "xabcx". Empty or null
     * words are skipped, since every string contains the empty string and would otherwise always
     * match.
     */
    private static boolean containsWord(Set<String> words, String content) {
        if (words == null || content == null) {
            return false;
        }
        for (String word : words) {
            if (!TextUtils.isEmpty(word) && content.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A blocked resend is saved as FAIL for every role, unlike in sendMessage2, which saves only
     * the ROLE_SUPPORT case. An allowed resend is reset to CREATE and goes through sendMessage2
     * again, so the word check and the send rule both run a second time.
     */
    public void resendMessage(EMMessage message) {
        if (isSendBlocked(message)) {
            // 不能发送，直接标记发送失败
            message.setStatus(EMMessage.Status.FAIL);
            EMClient.getInstance().chatManager().saveMessage(message);
        } else {
            // 重置消息状态
            message.setStatus(EMMessage.Status.CREATE);
            sendMessage2(message);
        }

        messageList.refresh();
    }

    /**
     * After confirmation, the conversation's messages are cleared, the list is redrawn, and the
     * conversation list is recounted through NotifyManage.
     */
    protected void clearChatHistory() {
        String st = getResources().getString(R.string.Whether_to_empty_all_chats);
        DialogFactory.getOkCancelDialog(getActivity(), st, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().chatManager().getConversation(userId).clearAllMessages();
                messageList.refresh();
                NotifyManage.getInstance().updateConversation();
            }
        });
    }

    protected void hideKeyboard() {
        // Nothing is hidden when the window's soft input mode equals STATE_HIDDEN or when no view
        // has focus, since a window token is needed.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @AfterPermissionGranted(PermissionUtil.RC_PM_ALBUM_STORAGE)
    public void pickImage() {
        // The album result comes back with request code 3 and the chosen paths under
        // "select_result".
        PermissionUtil.startAlbum(this, 9, this, 3);
    }

    @AfterPermissionGranted(PermissionUtil.RC_PM_CAMERA_STORAGE)
    public void takePhoto() {
        // The photo is written to PhotoUtil's capture file; the result comes back with request
        // code 2.
        PermissionUtil.startCamera(this, this, 2);
    }

    @AfterPermissionGranted(PermissionUtil.RC_PM_LOCATION)
    public void openLocationPicker() {
        PermissionUtil.startLocation(this, this, new OnPermissionListener() {

            @Override
            public void onPermissionGranted() {
                // releaseReference runs on both outcomes, before the follow-up action.
                PermissionUtil.releaseReference();
                // Request code 1 routes the picked place to handleLocationResult.
                startActivityForResult(new Intent(getActivity(), LocationMapActivity.class), 1);
            }

            @Override
            public void onPermissionDenied() {
                PermissionUtil.releaseReference();
                showToast("权限不足");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled: 1 location, 2 camera, 3 album, 4 red packet; a
        // cancelled screen sends nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) { // capture new image
                if (PhotoUtil.getUri() != null) {
                    // The capture file is sent only if it exists, so a capture that wrote no file
                    // sends nothing.
                    cameraFile = new File(PhotoUtil.getUri().getPath());
                    if (cameraFile.exists())
                        sendImageMessage(cameraFile.getAbsolutePath());
                }
            } else if (requestCode == 3) { // send local image
                List<String> images = data.getStringArrayListExtra("select_result");
                if (images != null && images.size() > 0) {
                    // Each selected path becomes its own image message, sent in list order.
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
        PoiItem poiItem = data.getParcelableExtra("poi");
        String file = data.getStringExtra("path");

        final double latitude = poiItem.getLatLonPoint().getLatitude();
        final double longitude = poiItem.getLatLonPoint().getLongitude();
        final String address = poiItem.getTitle();
        final String road = poiItem.getSnippet();

        // A place with a null or empty title shows a toast and sends nothing.
        if (address != null && !address.equals("")) {
            sendLocationMessage(latitude, longitude, address, road, file);
        } else {
            Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A red packet message is not sent through chatManager. It is saved locally as already
     * SUCCESS.
     */
    private void handleRedPacketResult(Intent data) {
        RedPacketsProvide packet = (RedPacketsProvide) data.getSerializableExtra("red");
        String greetings = data.getStringExtra("greeting");

        // A result without a red packet id is dropped silently.
        if (TextUtils.isEmpty(packet.getRedPacketId())) {
            return;
        }

        // The text body is the bracketed red packet label; the sender's nickname, avatar, role and
        // the packet's id, amount and greeting travel as JSON in the "data" attribute, where
        // isRedPacketMessage later finds rp_id. No list refresh follows here; the onResume refresh
        // that comes after the result draws the new row.
        EMMessage message = EMMessage.createTxtSendMessage("[" + getString(R.string.redpacket) + "]", userId);
        ServiceMessage serviceMessage = new ServiceMessage();
        Map<String, String> extras = new HashMap<>();
        serviceMessage.setExtras(extras);
        extras.put("user_nickname", ProfileStorageUtil.getNickname());
        extras.put("user_avatar", ProfileStorageUtil.getAvatar());
        extras.put("user_role", ProfileStorageUtil.getRole() + "");
        extras.put("rp_id", packet.getRedPacketId());
        extras.put("rp_amount", packet.getMoney() + "");
        extras.put("rp_greeting", greetings);
        message.setAttribute("data", HSON.toJson(serviceMessage));
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    private boolean isRedPacketMessage(EMMessage message) {
        // rp_id不为空，且rp_ack未设置
        if (message.getType() == EMMessage.Type.TXT) {
            // A message without a "data" attribute is parsed from "{}", which carries no rp_id, so
            // it is not a red packet.
            ServiceMessage serviceMessage = HSON.parse(message.getStringAttribute("data", "{}"), ServiceMessage.class);
            if (serviceMessage != null && serviceMessage.getExtras() != null && !TextUtils.isEmpty(serviceMessage.getExtras().get("rp_id"))
                    && !message.getBooleanAttribute("rp_ack", false)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Red packets (types 1 received, 2 sent) and their acknowledgements (3 received, 4 sent) get
     * their own rows; every other message uses the built-in rows.
     */
    private class CustomChatRowProvider implements EaseCustomChatRowProvider {

        @Override
        public int getCustomChatRowTypeCount() {
            return 4;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                // Acknowledgements are tested first, so a message that carries both rp_ack and
                // rp_id gets the acknowledgement row. The types returned stay within 1 to 4,
                // matching the count of 4 above; 0 means a built-in row.
                if (message.getBooleanAttribute("rp_ack", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 3 : 4;
                }
                if (isRedPacketMessage(message)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // This uses the same test order as getCustomChatRowType, so the row class always
                // agrees with the type; null leaves the message to the built-in rows.
                if (message.getBooleanAttribute("rp_ack", false)) {
                    return new ChatRowRedPacketAck(getActivity(), message, position, adapter);
                }
                if (isRedPacketMessage(message)) {
                    return new ChatRowRedPacket(getActivity(), message, position, adapter);
                }
            }
            return null;
        }
    }
}
