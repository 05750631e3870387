/*
 * Shows a seller's avatar, nickname and WeChat price, all taken from a User in the intent. A tap
 * on the avatar asks for the buyer's own WeChat ID, which is sent together with the seller's id.
 * An ok reply opens the pay screen with the returned money and payNo, while any other reply or a
 * network failure shows a toast. A successful PaymentEvent, handled on the main thread, then
 * confirms the purchase in an OK dialog.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.module.person.bean.BuyWechatResult;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.JsonUtils;
import com.belvono.mq.tools.UIUtil;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.app.widget.dialog.DialogHelper;
import com.martin.httputil.callback.HttpCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买微信号：输入自己的微信号提交后跳转支付
 */

public class BuyWechatActivity extends BaseCompatActivity {
    public static String pageTag = BuyWechatActivity.class.getSimpleName();
    public static void start(Context context, User user) {
        Intent intent = new Intent(context, BuyWechatActivity.class);
        // handleIntent reads this back with getSerializableExtra, so User must be Serializable.
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    private User user;

    @Override
    protected void handleIntent(Intent fromIntent, Bundle savedInstanceState) {
        super.handleIntent(fromIntent, savedInstanceState);
        // The intent must carry a user. bindData dereferences it and its weiXinInfoDTO without
        // null checks.
        user = (User)fromIntent.getSerializableExtra("user");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_wechat;
    }

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.activity_buy_wechat)
    FrameLayout mActivityBuyWechat;

    @Override
    protected void bindData() {
        ImageLoader.avatar(this, mIvAvatar, user.avatar);
        mTvNickname.setText(user.nickname);

        String p = MoneyFormatter.format(user.weiXinInfoDTO.price);

        SpannableString ss = new SpannableString(getString(R.string.gold_price_buy, p));
        // Both spans start at p.length(), so they gray and shrink the text after the price only
        // when the gold_price_buy text begins with p; with p as "8.00", the first four characters
        // keep the default style.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.get(), R.color.colorMainGrayText)), p.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 14dp is converted to pixels for the current screen first, because AbsoluteSizeSpan takes
        // pixels by default.
        ss.setSpan(new AbsoluteSizeSpan(UIUtil.dp2px(App.get(), 14.0F)), p.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mPrice.setText(ss);
    }

    @Override
    protected void bindView() {
        getToolBarX().transparentizeToolbarBackground();
    }
    @Override
    protected void bindEvent() {
    }

    @OnClick(R.id.iv_avatar)
    public void onViewClicked() {
        // On confirm, the entered text is submitted as is, and a progress indicator stays up until
        // the request ends.
        DialogHelper.showInputDialog(this,"您的微信号", "确认", new DialogHelper.OnInputListener(){
            @Override
            public void onInput(View baseCell, String text) {
                showProgress();
                submitWechat(text);
            }
        });
    }

    private void submitWechat(String wechat) {
        HttpRequestManager.buyWechat(wechat, user.id, new HttpCallback(){
            @Override
            public void onSuccess(int statusCode, String response) {
                hideProgress();
                // The TypeToken keeps the generic Result<BuyWechatResult> type for parsing; data
                // is read only when isOk is true.
                Result<BuyWechatResult> result = JsonUtils.fromJson(response, new TypeToken<Result<BuyWechatResult>>(){});
                if (result.isOk()) {
                    // An existing order whose state the pay screen polls, as for a red pocket.
                    PayActivity.startForRedPocket(BuyWechatActivity.this, result.data.money, result.data.payNo);
                } else {
                    // A refused purchase shows the msg text from the server.
                    showToast(result.msg);
                }
            }

            @Override
            public void onFailed(int statusCode, Call call, Exception e) {
                // On failure the progress indicator is hidden and the user is asked to retry.
                hideProgress();
                showToast("购买失败，请重试");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        // Failed payments are ignored here.
        if (event.isSuccess) {
            // 购买成功后提示到“我购买的”列表查看
            DialogFactory.getOkDialog(this, "已购买该微信号，请至“我-我购买的”列表查看", "", null);
        }
    }
}
