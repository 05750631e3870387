/*
 * Collects an amount and greeting for a red packet to the account passed in as toAccountId,
 * creates the packet on the server and then opens PayActivity with its money and pay number. An
 * input filter on the amount rejects keystrokes that would give a zero as the first character, a
 * value over 10000, a third decimal, a second point or more than eight characters, and a text
 * watcher copies the amount into tvMoney and enables the send button only for a positive value.
 * The created packet and the greeting are kept in fields, saved across recreation, and returned to
 * the caller as "red" and "greeting" extras either when payment reports RESULT_OK or after a
 * successful LoginStateEvent and a passing paid check.
 */
package com.belvono.app.module.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.util.UserSession;
import com.belvono.app.core.event.LoginStateEvent;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.message.contract.SendRedPacketContract;
import com.belvono.app.module.message.bean.RedPacketsProvide;
import com.belvono.app.module.message.presenter.SendRedPacketPresenter;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.JsonUtils;
import com.martin.httputil.callback.HttpCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendRedPacketActivity extends BaseIntricateActivity implements SendRedPacketContract.View2 {

    /**
     * Compared in onActivityResult; results under any other request code do not close this screen.
     */
    private static final int REQUEST_CODE_PAY = 100;

    @BindView(R.id.toolbar_title_view)
    TextView toolbarTitleView;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_redpacket_msg)
    EditText edRedpacketMsg;
    @BindView(R.id.rb_send_redpacket)
    RoundButton rbSendRedpacket;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_sum)
    TextView tvSum;

    private String toAccountId;
    /**
     * Set by a successful create in onClick; read when building the result intent and by onEvent
     * for its pay number.
     */
    private RedPacketsProvide redPacket;
    private String greeting;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Starts this screen for result from a fragment, so the "red" and "greeting" extras set on
     * RESULT_OK reach that fragment's onActivityResult.
     */
    public static void start(Fragment fragment, String toAccountId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SendRedPacketActivity.class);
        intent.putExtra("toAccountId", toAccountId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_red_packet;
    }

    @NonNull
    public SendRedPacketPresenter buildPresenter() {
        return new SendRedPacketPresenter(this);
    }

    @Override
    protected void initListener() {
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // onClick later parses the amount back out of this mirrored text rather than from
                // edMoney.
                tvMoney.setText(String.format(getString(R.string.￥_money), edMoney.getText().toString()));
                // The "." test is needed because the filter lets a lone point into an empty field
                // and Float.valueOf(".") would throw; an entry such as ".0" parses to 0 and leaves
                // the button off.
                if (!TextUtils.isEmpty(edMoney.getText().toString()) && !".".equals(edMoney.getText().toString()) && Float.valueOf(edMoney.getText().toString()) > 0.0) {
                    rbSendRedpacket.setEnabled(true);
                } else {
                    rbSendRedpacket.setEnabled(false);
                }

            }
        });
        // Returning "" drops the typed text and returning null keeps it as typed.
        edMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Example: on an empty field "0" is dropped, while "." is allowed.
                if (source.equals("0") && dest.toString().length() == 0)  //首位输入0过滤
                {
                    return "";
                }

                if (dest.toString().length() != 0 && !source.toString().equals(".")) {
                    // Example: with "1000" present, typing "1" would make 10001 and is dropped,
                    // while "0" makes 10000 and is kept.
                    if (Float.valueOf(dest.toString() + source.toString()) > 10000) {
                        return "";
                    }
                }
                //控制小数点后2位输入
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");

                    String substring = dest.toString().substring(index);
                    // substring starts at the point, so length 3 means two decimals are already
                    // there: "12.50" takes no further character, "12.5" still takes one.
                    if (substring.length() == 3) {
                        return "";
                    }
                }
                //只能有一个小数点
                if (dest.toString().contains(".") && source.toString().contains(".")) {
                    return "";
                }
                //限制总长度
                if (dest.toString().length() > 7) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        getTitleBar().setTransparent(false).setTitleRes(R.string.redpacket);
        getTitleBar().setBackIcon(R.mipmap.message_back);

        rbSendRedpacket.setEnabled(false);

        toAccountId = getIntent().getStringExtra("toAccountId");
    }

    @OnClick({R.id.rb_send_redpacket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_send_redpacket:

                // substring(1) drops the first character of the formatted text, so this relies on
                // ￥_money putting exactly one character before the amount.
                float money = Float.valueOf(tvMoney.getText().toString().substring(1));

                greeting = edRedpacketMsg.getText().toString();
                // An empty message falls back to the same redpacket string used as the title.
                if (TextUtils.isEmpty(greeting)) {
                    greeting = getString(R.string.redpacket);
                }

                showLoading();
                HttpRequestManager.sendRedPacket(MoneyFormatter.format(money), greeting, UserSession.getAccountId(), toAccountId, new HttpCallback() {
                    @Override
                    public void onSuccess(int i, String s) {
                        hideLoading();
                        Result<RedPacketsProvide> res = JsonUtils.fromJson(s, new TypeToken<Result<RedPacketsProvide>>() {
                        });
                        // Only an ok reply stores the packet and moves on to payment; otherwise
                        // the server message is shown and the screen stays open.
                        if (res.isOk()) {
                            redPacket = res.data;

                            PayActivity.start(SendRedPacketActivity.this, res.data.getMoney(), res.data.getPayNo());
                        } else {
                            showToast(res.msg);
                        }
                    }

                    @Override
                    public void onFailed(int i, Call call, Exception e) {
                        hideLoading();
                        showToast(e.getMessage());
                    }
                });



                break;
        }
    }

    /** The packet and greeting outlive a recreate while the payment screen is open. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("red", redPacket);
        outState.putString("greeting", greeting);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring both fields lets onActivityResult and onEvent still return the packet after a
        // recreate; without it redPacket would be null there.
        redPacket = (RedPacketsProvide) savedInstanceState.getSerializable("red");
        greeting = savedInstanceState.getString("greeting");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return with REQUEST_CODE_PAY closes this screen. This path returns the
        // packet under "red" and the greeting.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PAY) {
            Intent intent = new Intent();

            intent.putExtra("red", redPacket);
            intent.putExtra("greeting", greeting);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent e) {

        // Expects redPacket from an earlier successful create, since its pay number is read here.
        if (e.success) {
            showLoading();
            HttpRequestManager.queryRedpacketIsPay(redPacket.getPayNo(), new HttpCallback() {
                @Override
                public void onSuccess(int i, String s) {
                    hideLoading();
                    Result<Boolean> res = JsonUtils.fromJson(s, new TypeToken<Result<Boolean>>() {
                    });
                    // Only an ok reply with code "200" sets RESULT_OK with the packet and
                    // greeting; the Boolean data itself is not read.
                    if (res.isOk() && res.code.equals("200")) {
                        Intent intent = new Intent();

                        intent.putExtra("red", redPacket);
                        intent.putExtra("greeting", greeting);

                        setResult(RESULT_OK, intent);
                    } else {
                        showToast(res.msg);
                    }
                    // The screen closes on every reply, paid or not, and the failure path below
                    // closes it too without setting a result.
                    finish();
                }

                @Override
                public void onFailed(int i, Call call, Exception e) {
                    hideLoading();
                    finish();
                }
            });

        }
    }
}
