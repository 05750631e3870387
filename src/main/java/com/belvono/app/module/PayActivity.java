/*
 * Lets the user pay an amount in cents by Alipay, WeChat or the account's fund balance, for a
 * top-up, a membership order or a red-pocket order. Launch extras set the entry type, amount and
 * order number. bindView shows the amount and, for membership and red pocket, the fund row, and
 * the first wallet query switches the choice to Alipay when the balance is short. The pay button
 * routes by entry type and mPayType: third-party calls fetch SDK parameters from the server, while
 * fund pay goes through a password dialog. Outcomes arrive as PaymentEvent on the EventBus, where
 * onEvent finishes the screen on success, and onResume re-queries order or membership state on
 * every resume.
 */
package com.belvono.app.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.fund.SetPayPasswordActivity;
import com.belvono.app.module.fund.bean.AlipayPayInfo;
import com.belvono.app.module.fund.bean.PayResult;
import com.belvono.app.module.fund.bean.PayStatus;
import com.belvono.app.module.fund.bean.WechatPayInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;
import com.belvono.mq.tools.thread.ReturnThread;
import com.martin.httputil.handler.DataCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the password dialog, whose success callback onVertifyPayPasswordSuccess sends
 * the balance payment.
 */
public class PayActivity extends BaseCompatActivity implements DialogFactory.PayPasswordVertifyListener {

  /**
   * Request code for SetPayPasswordActivity; onActivityResult matches it to reopen the password
   * dialog after a password is set.
   */
  public static final int REQUEST_SET = 0;
  /**
   * Entry types carried in the "type" extra; red pocket is the default when the extra is missing.
   */
  public static final int ENTRY_TOPUP = 1;
  public static final int ENTRY_MEMBERSHIP = 2;
  public static final int ENTRY_RED_POCKET = 3;

  @BindView(R.id.iv_choose_alipay) ImageView mIvAlipay;
  @BindView(R.id.iv_choose_wechat) ImageView mIvWechat;

  @BindView(R.id.btn_pay) RoundButton mBtnPay;

  @BindView(R.id.tv_amount) TextView mTvAmount;

  /**
   * Wallet data from the last successful queryFinance call; it stays null until then, and
   * requestFundPay treats null like an account without a pay password.
   */
  private AccountInfoDTO mAccountInfo;

  @BindView(R.id.fund_layout) RelativeLayout mFundLayout;
  @BindView(R.id.iv_choose_fund) ImageView mIvFund;
  @BindView(R.id.fund_line) View mFundLine;
  @BindView(R.id.fund_pay_text) TextView mFundPayText;
  @BindView(R.id.fund_tip) TextView mFundTipText;
  @BindView(R.id.icon) ImageView mFundIcon;

  // 1 表示支付宝
  // 2 表示微信
  // 0 表示基金支付
  int mPayType = 1;

  /**
   * Order to pay for; top-up launches put no order number, so it stays null and onResume skips the
   * payment-state query for them.
   */
  private String mOrderNumber;
  /**
   * Amount in cents; both the displayed yuan text and the balance comparison use this unit.
   */
  private int mAmountByCents = 0;
  private int mEntryType = ENTRY_RED_POCKET;
  /**
   * Set once the balance is found below the amount; from then on, taps on the fund row are
   * ignored.
   */
  private boolean mFunNotEnough = false;

  /**
   * Top-up launches carry no order number, and the fund row stays hidden for them.
   */
  public static void startForTopup(Context context, int amountByCents) {
    Intent starter = new Intent(context, PayActivity.class);
    starter.putExtra("amount", amountByCents);
    starter.putExtra("type", ENTRY_TOPUP);
    context.startActivity(starter);
  }

  public static void startForMembership(Context context, int amountByCents, String orderNumber) {
    Intent starter = new Intent(context, PayActivity.class);
    starter.putExtra("orderNumber", orderNumber);
    starter.putExtra("amount", amountByCents);
    starter.putExtra("type", ENTRY_MEMBERSHIP);
    context.startActivity(starter);
  }

  public static void startForRedPocket(Context context, int amountByCents, String orderNumber) {
    Intent starter = new Intent(context, PayActivity.class);
    starter.putExtra("orderNumber", orderNumber);
    starter.putExtra("amount", amountByCents);
    starter.putExtra("type", ENTRY_RED_POCKET);
    context.startActivity(starter);
  }

  /**
   * Missing extras fall back to amount 0 and entry type red pocket.
   */
  @Override protected void handleIntent(Intent intent, Bundle savedInstanceState) {
    mOrderNumber = intent.getStringExtra("orderNumber");
    mAmountByCents = intent.getIntExtra("amount", 0);
    mEntryType = intent.getIntExtra("type", ENTRY_RED_POCKET);
  }

  @Override public int getContentViewId() {
    return R.layout.activity_pay;
  }

  @Override protected void bindData() {
    requestWalletInfo(true);
    Logger.d("jsy  onCreate");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    Logger.d("jsy  onDestroy");
  }

  @Override protected void bindView() {
    getToolBarX().setTitle(R.string.pay);

    // Converts cents to yuan text once and reuses it for both the button and the amount label.
    String amountYuan = MoneyUtil.getMoneyYuan(mAmountByCents);
    mBtnPay.setText(getString(R.string.pay_btn, "" + amountYuan));
    mTvAmount.setText(getString(R.string.amount, "" + amountYuan));

    // Only membership and red-pocket payments can use the fund, so they show its row and preselect
    // it; top-up keeps the field's initial Alipay choice (1).
    if (mEntryType == ENTRY_RED_POCKET || mEntryType == ENTRY_MEMBERSHIP) {
      mFundLayout.setVisibility(View.VISIBLE);
      mFundLine.setVisibility(View.VISIBLE);
      mPayType = 0;
    }

    // Syncs the check marks with mPayType; the wallet query may change the choice again when its
    // reply arrives.
    setChooseState();
  }

  @Override protected void bindEvent() {

  }

  /**
   * Handles all four clickable views, wired through the view binding; the three rows only change
   * mPayType and the check marks, while btn_pay starts the request for the current entry type.
   */
  @OnClick({ R.id.alipay_layout, R.id.wechat_layout, R.id.btn_pay, R.id.fund_layout })  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.fund_layout:
        // The fund row stays inert once the balance has been found too low.
        if (!mFunNotEnough) {
          mPayType = 0;
          setChooseState();
        }
        break;
      case R.id.alipay_layout:
        mPayType = 1;
        setChooseState();
        break;
      case R.id.btn_pay:
        // Top-up always goes through requestTopup; the other two entries send types 1 and 2 to the
        // third-party flow and type 0 to the fund flow.
        switch (mEntryType) {
          case ENTRY_TOPUP:
            requestTopup();
            break;
          case ENTRY_MEMBERSHIP:
            if (mPayType == 1 || mPayType == 2) {
              requestThirdPay();
            } else {
              requestFundPay();
            }
            break;
          case ENTRY_RED_POCKET:
            if (mPayType == 1 || mPayType == 2) {
              requestThirdPay();
            } else {
              requestFundPay();
            }
            break;
        }
        break;
      case R.id.wechat_layout:
        mPayType = 2;
        setChooseState();
        break;
    }
  }

  /**
   * Shows progress, fetches the wallet and fills in the fund row's balance text; the progress
   * indicator is hidden on both success and failure.
   */
  protected void requestWalletInfo(boolean isFirstTime) {
    showProgress();
    HttpRequestManager.queryFinance(new DataCallback() {
      @Override public void onSuccess(int id, String result) {
        hideProgress();
        Result<AccountInfoDTO> ret = HSON.parse(result, new TypeToken<Result<AccountInfoDTO>>() {
        });
        // On a parse failure or an error result the fund row keeps its layout text and the current
        // choice is left as is.
        if (ret != null && ret.isOk()) {
          mAccountInfo = ret.data;
          mFundPayText.setText("基金支付 (剩余" + MoneyUtil.getMoneyYuan(mAccountInfo.balance) + "元)");

          // Example: a balance of 500 against an amount of 1000 cents greys the fund text, shows
          // the tip, swaps the icon and forces the choice to Alipay; an equal balance still allows
          // fund pay.
          if (mAccountInfo.balance < mAmountByCents) {
            mFundPayText.setTextColor(ContextCompat.getColor(PayActivity.this, R.color.pay_disable));
            mFundTipText.setVisibility(View.VISIBLE);
            mFundIcon.setImageResource(R.mipmap.money_out);
            mFunNotEnough = true;
            mPayType = 1;
            setChooseState();
          }
        }
      }

      @Override public void onFailed(int id, Call call, Exception e) {
        hideProgress();
      }
    });
  }

  /**
   * Disables the pay button so the order is not created twice; it is enabled again on failure, in
   * the parse handlers, in onResume or in onEvent.
   */
  private void requestTopup() {
    mBtnPay.setEnabled(false);
    final int payType = mPayType;
    HttpRequestManager.topUpFund(mAmountByCents, payType, new DataCallback() {
      @Override public void onSuccess(int id, String result) {
        // The response is parsed by the type that was sent, captured before the request.
        if (payType == 1) {
          dealWithAlipay(result);
        } else {
          dealWithWechat(result);
        }
      }

      @Override public void onFailed(int id, Call call, Exception e) {
        ToastUtil.show(PayActivity.this, "订单创建失败，请重试");
        mBtnPay.setEnabled(true);
      }
    });
  }

  /**
   * Shows exactly one check mark: 1 selects Alipay, 2 WeChat, and any other value, in practice 0,
   * the fund.
   */
  private void setChooseState() {
    if (mPayType == 1) {
      mIvAlipay.setVisibility(View.VISIBLE);
      mIvWechat.setVisibility(View.GONE);
      mIvFund.setVisibility(View.GONE);
    } else if (mPayType == 2) {
      mIvAlipay.setVisibility(View.GONE);
      mIvWechat.setVisibility(View.VISIBLE);
      mIvFund.setVisibility(View.GONE);
    } else {
      mIvAlipay.setVisibility(View.GONE);
      mIvWechat.setVisibility(View.GONE);
      mIvFund.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Without wallet data or without a password set, it offers to open SetPayPasswordActivity for a
   * result; otherwise it shows the password dialog, whose success comes back through
   * onVertifyPayPasswordSuccess.
   */
  private void requestFundPay() {
    if (mAccountInfo == null || !mAccountInfo.pwdStatus) {
      showMessageDialog("您没有设置支付密码，需要现在设置吗？", "前往", new View.OnClickListener() {
        @Override public void onClick(View v) {
          SetPayPasswordActivity.startForSetWithResult(PayActivity.this, REQUEST_SET);
        }
      });
    } else {
      DialogFactory.ShowVertifyPayPasswordDialog(this, this);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After a password was set, marks the cached wallet as having one so a later tap skips the
    // setup prompt, then goes straight to verification.
    if (requestCode == REQUEST_SET && resultCode == Activity.RESULT_OK) {
      if (mAccountInfo != null) {
        mAccountInfo.pwdStatus = true;
      }
      DialogFactory.ShowVertifyPayPasswordDialog(this, this);
    }
  }

  /**
   * Asks the server for SDK parameters for the existing order; the button stays disabled until a
   * network failure, a parse or server error in the deal methods, or the next onResume.
   */
  private void requestThirdPay() {
    mBtnPay.setEnabled(false);
    final int payType = mPayType;
    HttpRequestManager.payByThirdParty(mOrderNumber, payType, new DataCallback() {
      @Override public void onSuccess(int id, String result) {
        if (payType == 1) {
          dealWithAlipay(result);
        } else {
          dealWithWechat(result);
        }
      }

      @Override public void onFailed(int id, Call call, Exception e) {
        ToastUtil.show(PayActivity.this, "订单创建失败，请重试");
        mBtnPay.setEnabled(true);
      }
    });
  }

  /**
   * Checks for the WeChat client before parsing; every failure toasts and re-enables the button,
   * and only an ok result reaches startWechat.
   */
  private void dealWithWechat(String result) {
    if (!SocialManager.isWechatInstall(this)) {
      ToastUtil.show(this, "你没有安装微信客户端");
      mBtnPay.setEnabled(true);
    } else {
      Result<WechatPayInfo> ret = HSON.parse(result, new TypeToken<Result<WechatPayInfo>>() {
      });
      if (ret == null) {
        ToastUtil.show(this, "订单创建失败，请重试");
        mBtnPay.setEnabled(true);
      } else if (ret.isOk()) {
        startWechat(ret.data);
      } else {
        ToastUtil.show(this, ret.msg);
        mBtnPay.setEnabled(true);
      }
    }
  }

  /**
   * A null parse shows the generic failure toast, a non-ok result shows the server's msg, and only
   * an ok result launches the Alipay SDK.
   */
  private void dealWithAlipay(String result) {
    Result<AlipayPayInfo> ret = HSON.parse(result, new TypeToken<Result<AlipayPayInfo>>() {
    });
    if (ret == null) {
      ToastUtil.show(this, "订单创建失败，请重试");
      mBtnPay.setEnabled(true);
    } else if (ret.isOk()) {
      startAlipay(ret.data);
    } else {
      ToastUtil.show(this, ret.msg);
      mBtnPay.setEnabled(true);
    }
  }

  /**
   * Runs the blocking PayTask.pay call off the main thread through ReturnThread and handles its
   * result string in onPostExecute.
   */
  private void startAlipay(final AlipayPayInfo object) {
    // The server-prepared order string is passed to the SDK unchanged.
    final String result = object.credentia.order_info;
    new ReturnThread<String>() {

      @Override public String doInBackground() {
        PayTask alipay = new PayTask(PayActivity.this);
        return alipay.pay(result);
      }

      @Override public void onPostExecute(String result) {
        // Only status 9000 posts a successful event, which makes onEvent finish the screen; status
        // 8000 shows a neutral toast, and it, any other status and an empty result post a failed
        // event, which only re-enables the button.
        if (!TextUtils.isEmpty(result)) {
          PayResult payResult = new PayResult(result);
          if (payResult != null) {
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
              showSuccessToast("支付成功");
              EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_ALIPAY, true));
              Logger.d("jsy", PayActivity.class.getSimpleName() + " post PaymentEvent");
              UIUtil.hideSoftInput(PayActivity.this);
            } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
              showSuccessToast("支付结果确认中");
              EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_ALIPAY, false));
            } else {
              showFailedToast("支付失败");
              EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_ALIPAY, false));
            }
          } else {
            showFailedToast("支付失败");
            EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_ALIPAY, false));
          }
        } else {
          showFailedToast("支付失败");
          EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_ALIPAY, false));
        }
      }
    }.start();
  }

  /**
   * Hides the keyboard and closes the screen with RESULT_OK for a caller that started it for a
   * result.
   */
  public void sendMessage() {
    UIUtil.hideSoftInput(this);
    Intent intent = new Intent();
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Builds a WeChat PayReq from the server's credential fields and sends it; this method reports
   * nothing back itself, and onResume later checks the order or membership state.
   */
  private void startWechat(WechatPayInfo object) {
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    // The app id is registered before sendReq and has to match req.appId.
    msgApi.registerApp("YOUR_WECHAT_APP_ID");
    PayReq req = new PayReq();
    req.appId = "YOUR_WECHAT_APP_ID";
    req.partnerId = object.credentia.partnerid;
    req.prepayId = object.credentia.prepayid;
    req.packageValue = object.credentia.package_value;
    req.nonceStr = object.credentia.noncestr;
    req.timeStamp = object.credentia.timestamp;
    req.sign = object.credentia.sign;
    msgApi.sendReq(req);
  }

  /**
   * Runs on first show and on every return from a payment app: it re-enables the pay button and,
   * for third-party choices, asks the server for the outcome, membership by re-reading the VIP
   * level and other entries by the order's trade state.
   */
  @Override protected void onResume() {
    super.onResume();
    mBtnPay.setEnabled(true);
    if (mEntryType == ENTRY_MEMBERSHIP) {
      if (mPayType != 0) {
        refreshMembershipState();
      }
    } else if (mPayType == 1 || mPayType == 2) {
      if (!TextUtils.isEmpty(mOrderNumber)) {
        refreshPaymentState();
      }
    }
  }

  private void refreshPaymentState() {
    HttpRequestManager.queryPaymentState(mOrderNumber, new DataCallback() {
      @Override public void onSuccess(int id, String result) {
        if (!StringUtil.isEmpty(result)) {
          Result<PayStatus> ret = HSON.parse(result, new TypeToken<Result<PayStatus>>() {
          });
          if (ret != null && ret.isOk()) {
            // Trade status 2 or 4 posts a successful event with mPayType as the pay way, which
            // makes onEvent finish the screen; other states and failed requests change nothing.
            if (ret.data.tradeStatus == 2 || ret.data.tradeStatus == 4) {
              EventBus.getDefault().post(new PaymentEvent(mPayType, true));
            }
          }
        }
      }

      @Override public void onFailed(int id, Call call, Exception e) {

      }
    });
  }

  /**
   * Stores the latest VIP level from the user detail; it posts no event, so the screen stays open.
   */
  private void refreshMembershipState() {
    HttpRequestManager.queryUserDetail(ProfileStorageUtil.getAccountId(), new DataCallback() {
      @Override public void onSuccess(int id, String result) {
        Logger.d("jsy queryUserDetail : " + result);
        if (!StringUtil.isEmpty(result)) {
          Result<User> ret = HSON.parse(result, new TypeToken<Result<User>>() {
          });
          if (ret != null && ret.isOk()) {
            ProfileStorageUtil.putVipLevel(ret.data.vip);
          }
        }
      }

      @Override public void onFailed(int id, Call call, Exception e) {

      }
    });
  }

  /**
   * Pays the order from the balance with the verified password; only an ok reply shows success,
   * posts a fund event and finishes, while a null parse, an error result or a network failure only
   * toasts and leaves the screen open to retry.
   */
  @Override public void onVertifyPayPasswordSuccess(final String psw) {
    HttpRequestManager.payByBalance(mOrderNumber, psw, new DataCallback() {
      @Override public void onSuccess(int id, String result) {
        Result<Object> ret = HSON.parse(result, new TypeToken<Result<Object>>() {
        });
        if (ret == null) {
          ToastUtil.show(PayActivity.this, "支付失败，请重试");
        } else if (ret.isOk()) {
          showSuccessToast("支付成功");
          EventBus.getDefault().post(new PaymentEvent(PaymentEvent.PAY_WAY_FUND, true));
          UIUtil.hideSoftInput(PayActivity.this);
          finish();
        } else {
          ToastUtil.show(PayActivity.this, ret.msg);
        }
      }

      @Override public void onFailed(int id, Call call, Exception e) {
        ToastUtil.show(PayActivity.this, "支付失败，请重试");
      }
    });
  }

  /**
   * Runs on the main thread for payment events from the SDK paths and the state checks: a success
   * closes the screen, and in every case the pay button is enabled again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(PaymentEvent event) {
    if (event.isSuccess) {
      finish();
    }
    mBtnPay.setEnabled(true);
  }
}
