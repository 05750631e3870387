/*
 * Lets the user enter an amount and a greeting for a red packet to one recipient, asks the server
 * to create it, and then opens the payment screen. The amount field is filtered as the user types
 * and copied into a formatted total, and the send handler parses the amount back from that total.
 * The server's reply is kept in redPacketsProvide together with the greeting, so both survive a
 * recreate and can be returned to the starting fragment. The screen completes either through
 * onActivityResult with request code 100 or through a successful PaymentEvent. The PaymentEvent
 * path first asks the server whether the pay number was paid, and it finishes the screen whatever
 * the answer.
 */
package com.belvono.app.module.cose;

import android.app.Activity;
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
import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.cose.bean.RedPacketsProvide;
import com.belvono.app.module.cose.contract.SendRedPacketContract;
import com.belvono.app.module.cose.presenter.SendRedPacketPresenter;
import com.belvono.app.utils.MoneyUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.HSON;
import com.martin.httputil.handler.DataCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendRedPacketActivity extends BaseIntricateActivity<SendRedPacketPresenter>
        implements SendRedPacketContract.View {
    @BindView(R.id.toolbar_title_view)
    TextView toolbarTitleView;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.ed_redpacket_msg)
    EditText edRedpacketMsg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rb_send_redpacket)
    RoundButton rbSendRedpacket;
    private EMMessage rp;

    /**
     * Intent extra key under which start() passes the recipient account id; bindView() reads it
     * back into the to field.
     */
    static final String TO = "toAccountId";
    private String to;

    /**
     * Uses startActivityForResult on the fragment, so the packet and greeting set on success come
     * back to that fragment under the given request code.
     */
    public static void start(Fragment context,String userId, int code) {
        Intent starter = new Intent(context.getContext(), SendRedPacketActivity.class);
        starter.putExtra(TO, userId);
        context.startActivityForResult(starter, code);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_red_packet;
    }

    @NonNull
    @Override
    public SendRedPacketPresenter bindPresenter() {
        return new SendRedPacketPresenter(this);
    }

    @Override
    protected void bindEvent() {
         edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the raw text into the total through a format string resource. onClick
                // later parses this total and not the field, so the two must stay in step.
                tvMoney.setText(String.format(getString(R.string.￥_money),edMoney.getText().toString()));
                // Send is enabled only for a non-empty amount above zero. For example, "0." parses
                // to 0.0 and leaves the button disabled, while "0.5" enables it.
                if(!TextUtils.isEmpty(edMoney.getText().toString())&& Float.valueOf(edMoney.getText().toString())>0){
                    rbSendRedpacket.setEnabled(true);
                }else{
                    rbSendRedpacket.setEnabled(false);
                }

            }
        });
         // Amount input: digits with at most two decimals, not above 10000
         edMoney.setFilters(new InputFilter[]{
                 new InputFilter() {
                     @Override
                     public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                         // A dot typed into an empty field is replaced by "0.", so the text never
                         // starts with a bare dot.
                         if ((source.equals(".") && dest.toString().length() == 0)) {
                             return "0.";
                         }

                         // Any input that is neither digits nor a single dot is dropped. An empty
                         // source, as on deletion, counts as digits and passes.
                         if (!source.equals(".") && !TextUtils.isDigitsOnly(source)) {
                             return "";
                         }
                         // The candidate is built by placing source into dest at the cursor. For
                         // example, "9999" plus "9" gives 99999 and is refused. A dot is not
                         // checked here.
                         if (dest.toString().length()!=0&&source.length()!=0&&!source.toString().equals(".")&&Float.valueOf(new StringBuilder(dest).replace(dstart,dend,source.subSequence(start,end).toString()).toString())>10000){
                             return "";
                         }
                         // Once the text holds a dot followed by two digits, every further
                         // insertion is refused. For "12.34" the dot sits at index 2 and ".34" has
                         // length 3.
                         if (dest.toString().contains(".")) {
                             int index=dest.toString().indexOf(".");
                             int i=dest.toString().substring(index).length();
                             if (i==3){
                                 return "";
                             }
                         }
                         // A second dot is refused.
                         if(dest.toString().contains(".")&&source.toString().contains(".")){
                             return "";
                         }
                         // Text already longer than seven characters takes no more input, so the
                         // longest value is eight characters, such as "10000.00".
                         if(dest.toString().length()>7){
                             return "";
                         }
                         // Returning null keeps the input unchanged.
                         return null;
                     }
                 }
         });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void bindView() {
        getToolBarX()
                .setDisplayHomeAsUpEnabled(false)
                .setTitle(R.string.redpacket);
        getToolBarX().setNavigationIcon(R.mipmap.message_back);
        // The button starts disabled, and the text watcher enables it once a positive amount is
        // typed.
        rbSendRedpacket.setEnabled(false);
        to=getIntent().getStringExtra(TO);
    }

    @OnClick(R.id.rb_send_redpacket)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_send_redpacket:
                // The amount is read from the formatted total with its first character dropped, so
                // the format must put exactly one character before the number.
                String moneyS = tvMoney.getText().toString();
                float money = Float.valueOf(moneyS.substring(1));
                greeting = edRedpacketMsg.getText().toString();
                // An empty greeting falls back to the red packet title string. The chosen text is
                // kept in the field so it can go into the result intent.
                if (TextUtils.isEmpty(greeting))
                    greeting = getString(R.string.redpacket);
                showProgress();
                // The current account is the sender and to is the receiver; the amount goes
                // through MoneyUtil.getMoneyCent before it is sent.
                HttpRequestManager.sendRedPacket(MoneyUtil.getMoneyCent(money), greeting, ProfileStorageUtil.getAccountId(), to,
                        new DataCallback() {
                            @Override
                            public void onSuccess(int id, String data) {
                                hideProgress();
                                Result<RedPacketsProvide> result = HSON.parse(data, new TypeToken<Result<RedPacketsProvide>>() {
                                });
                                // On success the server's packet is kept for the payment check and
                                // the result, and the payment screen opens with the server's
                                // amount and pay number. Any other reply shows the server message.
                                if(result.isOk()){
                                    redPacketsProvide = result.data;
                                    PayActivity.startForRedPocket(SendRedPacketActivity.this,result.data.getMoney(),result.data.getPayNo());
                                }else {
                                    showToast(result.msg);
                                }
                            }

                            @Override
                            public void onFailed(int id, Call call, Exception e) {
                                hideProgress();
                                // A network failure only shows the error text; the screen stays
                                // open and the button keeps its state.
                                showToast(e.getMessage());
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Server reply for the packet being sent. The send callback sets it, and the payment handlers
     * read it.
     */
    private RedPacketsProvide redPacketsProvide;
    /**
     * The greeting actually sent, including the default, which is returned to the caller with the
     * packet.
     */
    private String greeting;

    /** The packet and greeting outlive a recreate while the payment screen is open. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("red", redPacketsProvide);
        outState.putString("greeting", greeting);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores what onSaveInstanceState stored, so a recreated screen can still answer the
        // payment result.
        redPacketsProvide = (RedPacketsProvide) savedInstanceState.getSerializable("red");
        greeting = savedInstanceState.getString("greeting");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 finishes here. This path returns the
        // packet and the greeting.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Intent intent = new Intent();
            intent.putExtra("red", redPacketsProvide);
            intent.putExtra("greeting", greeting);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaymentEvent event) {
        // Only a successful payment event is handled. It asks the server whether the stored pay
        // number is paid, using the packet kept from the send callback.
        if (event.isSuccess) {
            showProgress();
            HttpRequestManager.queryRedpacketIsPay(redPacketsProvide.getPayNo(), new DataCallback() {
                @Override
                public void onSuccess(int id, String data) {
                    hideProgress();
                    Result<Boolean> result = HSON.parse(data, new TypeToken<Result<Boolean>>() {
                    });
                    // The packet is returned only when the reply is ok and its code is "200";
                    // otherwise the server message is shown.
                    if (result.isOk()&&result.code.equals("200")) {
                        Intent intent = new Intent();
                        intent.putExtra("red", redPacketsProvide);
                        intent.putExtra("greeting", greeting);
                        setResult(Activity.RESULT_OK, intent);
                    }else {
                        showToast(result.msg);
                    }
                    // The screen finishes after either answer, so a failed check closes it without
                    // setting a result.
                    finish();
                }

                @Override
                public void onFailed(int id, Call call, Exception e) {
                    hideProgress();
                    // A failed request also finishes the screen, and no result is set.
                    finish();
                }
            });

        }
    }
}
