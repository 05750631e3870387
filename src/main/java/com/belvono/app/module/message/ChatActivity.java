/*
 * Opens a one-to-one chat with a single user. The static starters check the target, refresh the
 * local ImUser cache when the passed nickname or avatar is new, and launch with userId and
 * nickname extras. initIntentData copies those extras into fields and UserSession, records this
 * screen in instance, and builds a ChatFragment from the same extras, which initView adds. An
 * intent for a different user replaces this screen.
 */
package com.belvono.app.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constants;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.db.ImUser;
import com.belvono.app.module.home.RequireHomePageActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.message.contract.ChatContract;
import com.belvono.app.module.message.helper.ForegroundTracker;
import com.belvono.app.module.message.presenter.ChatPresenter;
import com.belvono.app.util.AppInitializer;
import com.belvono.app.util.CountdownTimer;
import com.belvono.app.util.UserSession;
import com.belvono.mq.tools.StringUtils;

public class ChatActivity extends BaseIntricateActivity implements ChatContract.View {

  /**
   * Static handle to the live chat screen. initIntentData sets it and onDestroy clears it back to
   * null when it still refers to that screen.
   */
  public static ChatActivity instance = null;

  String userId;
  String nickname;

  private ChatFragment chatFragment;
  @BindView(R.id.tv_chat_tip)
  TextView mTipView;

  private CountdownTimer countDownTimer;

  @NonNull
  @Override
  public BasePresenter createPresenter() {
    return buildPresenter();
  }

  @Override
  protected void initPreData() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_chat;
  }

  @NonNull
  public ChatPresenter buildPresenter() {
    return new ChatPresenter(this);
  }

  @Override
  protected void initListener() {

  }


  /**
   * Opens the chat with the customer service account, using its fixed id and display name.
   */
  public static void startCustomerService(Context context) {
    User user = new User();
    user.id = Constants.CUSTOMER_SERVICE_ID;
    user.nickname = "约糖官方客服";
    startChat(context, user);
  }

  /**
   * Does nothing for a null user, an empty id, or the session user's own id. A cache row is
   * written when none exists and the nickname is non-empty, or when the stored nickname or avatar
   * differs from a non-empty new one; a new nickname that differs but is empty, for example,
   * writes nothing.
   */
  public static void startChat(Context context, User user) {
    if (user != null && !TextUtils.isEmpty(user.id) && !user.id.equals(UserSession.getUserId())) {
      ImUser imUser = DBHelper.getInstance().imUserManager.queryUserById(user.id);
      if (imUser == null && !StringUtils.isEmpty((CharSequence) user.nickname)) {
        DBHelper.getInstance()
            .imUserManager
            .insert(new ImUser(user.id, user.nickname, user.avatar, 0, 2));
      } else if ((imUser != null)
          && ((!imUser.isNickNameEq(user) && StringUtils.isNotEmpty((CharSequence) user.nickname))
          || (!imUser.isAvatarEq(user) && StringUtils.isNotEmpty((CharSequence) user.avatar)))) {
        DBHelper.getInstance()
            .imUserManager
            .insert(new ImUser(user.id, user.nickname, user.avatar, 0, 2));
      }

      Intent intent = new Intent(context, ChatActivity.class);
      intent.putExtra("userId", user.id);
      intent.putExtra("nickname", user.nickname);
      context.startActivity(intent);
    }
  }

  @Override
  protected void initIntentData() {
    super.initIntentData();
    instance = this;
    nickname = getIntent().getExtras().getString("nickname");
    userId = getIntent().getExtras().getString("userId");
    UserSession.setChatUserId(userId);
    UserSession.setChatNickname(nickname);
    // The fragment receives the same extras bundle and reads userId and nickname from it; initView
    // adds this fragment, so this step must run first.
    chatFragment = new ChatFragment();
    chatFragment.setArguments(getIntent().getExtras());
  }

  @Override
  protected void initView() {
    getTitleBar()
        .setDefaultStyle(false)
        .setTitle(nickname)
        .setTitleClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Tapping the title opens RequireHomePageActivity for the chat partner, except for
                // system accounts.
                if (!AppInitializer.isSystemAccount(userId)) {
                  User user = new User();
                  user.id = userId;
                  user.nickname = nickname;
                  RequireHomePageActivity.start(ChatActivity.this, user);
                }
              }
            });
    getTitleBar().setNavigationIcon(R.mipmap.message_back);

    getSupportFragmentManager().beginTransaction().add(R.id.content, chatFragment, TAG).commit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (instance == this) {
      instance = null;
    }
    if (countDownTimer != null) {
      // Cancelling stops a pending onFinish from touching mTipView after the screen is gone.
      countDownTimer.cancel();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    String targetId = intent.getStringExtra("userId");
    // For the same partner, default handling keeps this screen. For a different partner, this
    // screen closes and the intent is relaunched, so a fresh instance reads the new extras.
    if (userId.equals(targetId)) {
      super.onNewIntent(intent);
    } else {
      finish();
      startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Runs only when the activity is recreated from saved state, and before super.onCreate, so
      // before any base-class setup.
      ForegroundTracker.getInstance().init(App.getInstance());
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so whether the screen closes is left entirely to the
    // fragment.
    chatFragment.handleBackPressed();
  }

  public void showTipCountdown() {
    mTipView.setVisibility(View.VISIBLE);
    // The tip stays visible until this timer, created with 10, finishes; onTick does nothing.
    countDownTimer =
        new CountdownTimer(
            10,
            new CountdownTimer.Listener() {
              @Override
              public void onTick(int countDown) {}

              @Override
              public void onFinish() {
                mTipView.setVisibility(View.GONE);
              }
            });
    countDownTimer.start();
  }
}
