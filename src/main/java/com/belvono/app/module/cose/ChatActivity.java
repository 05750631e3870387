/*
 * Opens a one-to-one chat screen that hosts a ChatFragment. start validates the peer, updates the
 * local ImUser record, and launches with "userId" and "nickname" extras. preSetContentView reads
 * these extras, saves the chat id and name in ProfileStorageUtil, and builds the fragment with the
 * same extras. bindView then adds that fragment and uses the nickname as the toolbar title. A
 * static field points to the live instance from preSetContentView until onDestroy.
 */
package com.belvono.app.module.cose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hyphenate.util.NetUtils;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.db.ImUser;
import com.belvono.app.module.cose.contract.ChatContract;
import com.belvono.app.module.cose.presenter.ChatPresenter;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.StringUtil;

/**聊天界面
 *
 */
public class ChatActivity extends BaseIntricateActivity<ChatPresenter> implements ChatContract.View {

    private ChatFragment chatFragment;
    String toChatUsername;
    String toChatId;
    public static ChatActivity chatActivtyInstance = null;

    public static void start(Context context, User user) {

        // No chat is opened for a missing user, an empty id, or the signed-in account's own id.
        if (user == null || TextUtils.isEmpty(user.id) || user.id.equals(ProfileStorageUtil.getAccountId())) {
            return;
        }

        ImUser u = DBHelper.getInstance().imUserManager.queryUserById(user.id);
        // A record is written only when none exists and a nickname is known. An existing record is
        // rewritten when its nickname or avatar differs and the incoming value is non-empty; for
        // example, stored nickname "A" with incoming "" causes no write.
        if (u == null && !StringUtil.isEmpty(user.nickname)) {
            u = new ImUser(user.id, user.nickname, user.avatar, 0, 2);
            DBHelper.getInstance().imUserManager.insert(u);
        } else if (u != null) {
            if ((!u.isNickNameEq(user) && StringUtil.isNotEmpty(user.nickname))
                    || (!u.isAvatarEq(user) && StringUtil.isNotEmpty(user.avatar))) {
                u = new ImUser(user.id, user.nickname, user.avatar, 0, 2);
                DBHelper.getInstance().imUserManager.insert(u);
            }
        }

        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("userId", user.id);
        starter.putExtra("nickname", user.nickname);
        context.startActivity(starter);
    }

    @Override
    protected void setSystemStatus() {

    }



    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    @NonNull
    @Override
    public ChatPresenter bindPresenter() {
        return new ChatPresenter(this);
    }


    @Override
    protected void bindEvent() {

    }

    @Override
    protected void preSetContentView() {
        super.preSetContentView();
        chatActivtyInstance = this;

        toChatUsername = getIntent().getExtras().getString("nickname");
        toChatId = getIntent().getExtras().getString("userId");
        ProfileStorageUtil.putChatId(toChatId);
        ProfileStorageUtil.putChatName(toChatUsername);
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());

    }
    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(false).setTitle(toChatUsername);
        getToolBarX().setNavigationIcon(R.mipmap.message_back);
        getSupportFragmentManager().beginTransaction().add(R.id.content,chatFragment, tag).commit();
    }

    public void checkIMConnect(){
        if (!NetUtils.hasNetwork(App.get())) {
            // The hint is shown only when the device reports no network.
            AppUtil.showRequestHint(400);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super so the static field does not keep a destroyed activity reachable.
        chatActivtyInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String username = intent.getStringExtra("userId");
        // A new intent for the same peer goes to the base handler. One for a different peer
        // finishes this screen and starts a fresh one with that intent.
        if (toChatId.equals(username)){
            super.onNewIntent(intent);
        }else{
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to the fragment; super is not called, so closing the screen is left
        // to the fragment.
        chatFragment.onBackPressed();

    }

    public String getToChatUsername() {
        return toChatUsername;
    }
}
