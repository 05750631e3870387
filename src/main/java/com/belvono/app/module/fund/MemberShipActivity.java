/*
 * Shows the membership tiers the server offers and lets the user buy one. The tier-list reply is
 * parsed in onSuccess into mAdapter, which bindView creates and wires to this activity as its
 * buy-button listener. A buy click creates an order in buyMembership. Only when the order comes
 * back with a payment number does it remember the tier level in mBuyVipLevel and open the payment
 * screen. A sticky PaymentEvent then stores that level in the profile, posts MemberShipEvent and
 * closes the screen.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.MemberShipEvent;
import com.belvono.app.core.event.PaymentEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.fund.adapter.MemberShipAdpter;
import com.belvono.app.module.fund.bean.MemberShipItemBean;
import com.belvono.app.module.fund.bean.MembershipResult;
import com.belvono.app.module.setting.InviteFriendActivity;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.DefaultDecoration;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//会员界面
public class MemberShipActivity extends BaseCompatActivity implements DataCallback, MemberShipAdpter.OnBuyButtonClick {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in bindView. It receives the tier list on a successful reply and reports buy clicks
     * back through onClick(MemberShipItemBean).
     */
    MemberShipAdpter mAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MemberShipActivity.class);
        context.startActivity(starter);
    }

    /**
     * Starts the screen for a result. This activity finishes without calling setResult, so the
     * caller gets RESULT_CANCELED in onActivityResult.
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), MemberShipActivity.class);
        fragment.startActivityForResult(starter, requestCode);
    }

    public static void start(AppCompatActivity activity, int requestCode) {
        Intent starter = new Intent(activity, MemberShipActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_ship;
    }

    @Override
    protected void bindData() {
        requestMemberShipConfig();
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle(R.string.join_member);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider whose height and inset come from the two dimension resources.
        mRecyclerView.addItemDecoration(new DefaultDecoration(this,R.dimen.dimenDividerHeight_1px,R.dimen.activity_horizontal_margin));
        mAdapter = new MemberShipAdpter();
        mAdapter.setOnBuyButtonListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * 会员信息
     */
    public void requestMemberShipConfig() {
        // Both onSuccess and onFailed hide this progress indicator, so each reply ends it.
        showProgress();
        HttpRequestManager.getMemberShipConfig(this);
    }

    /**
     * Handles only the tier-list reply and ignores the id argument. An empty body, unparseable
     * JSON and a non-ok result each end in a toast. The adapter contents are replaced only for an
     * ok result with non-null data.
     */
    @Override
    public void onSuccess(int id, String s) {
        hideProgress();
        if (!StringUtil.isEmpty(s)) {
            Result<List<MemberShipItemBean>> result = HSON.parse(s, new TypeToken<Result<List<MemberShipItemBean>>>() {
            });
            if (result != null) {

                if (result.isOk() && result.data != null) {
                    mAdapter.setNewData(result.data);
                } else {
                    // Reached both when the server reports failure and when it reports success
                    // with null data; the server's msg is shown in either case.
                    ToastUtil.show(this, result.msg);
                }

            } else {
                ToastUtil.show(this, "会员信息获取失败，请重试");
            }
        } else {
            ToastUtil.show(this, "会员信息获取失败，请重试");
        }
    }

    @Override
    public void onFailed(int id, Call call, Exception e) {
        hideProgress();
        ToastUtil.show(this, "会员信息获取失败，请重试");
    }

    /**
     * Tier level of the last order that received a payment number, or -1 until one does.
     * onEvent(PaymentEvent) reads it to store the purchased level, so it must be set before the
     * payment screen opens.
     */
    int mBuyVipLevel = -1;


    /**
     * Buy-button callback from the adapter. Either branch of buyMembership's callback hides the
     * progress shown here.
     */
    @Override
    public void onClick(MemberShipItemBean memberShipItemBean) {
        showProgress();
        buyMembership(memberShipItemBean);
    }


    /**
     * 购买会员
     *
     * @param memberShipItemBean
     */
    public void buyMembership(final MemberShipItemBean memberShipItemBean) {
        // The order counts as created only with parseable JSON, an ok status, non-null data and a
        // non-empty payNo. Any other outcome toasts a failure and leaves mBuyVipLevel unchanged.
        HttpRequestManager.buyMembership(memberShipItemBean.id, new DataCallback() {
            @Override
            public void onSuccess(int i, String s) {
                hideProgress();
                Result<MembershipResult> membershipResultResult = HSON.parse(s, new TypeToken<Result<MembershipResult>>() {
                });
                if (membershipResultResult == null) {
                    ToastUtil.show(MemberShipActivity.this, "创建订单失败，请重试");
                } else {
                    if (membershipResultResult.isOk()) {
                        if (membershipResultResult.data != null) {
                            String payNo = membershipResultResult.data.payNo;
                            if (!StringUtil.isEmpty(payNo)) {
                                mBuyVipLevel = memberShipItemBean.level;
                                // The payment screen receives the tier's realPrice together with
                                // the order's payNo.
                                PayActivity.startForMembership(MemberShipActivity.this, memberShipItemBean.realPrice, payNo);
                            } else {
                                ToastUtil.show(MemberShipActivity.this, "创建订单失败，请重试");
                            }

                        }else {
                            ToastUtil.show(MemberShipActivity.this, "创建订单失败，请重试");
                        }
                    } else {
                        ToastUtil.show(MemberShipActivity.this, "创建订单失败，原因：" + membershipResultResult.msg);
                    }
                }
            }

            @Override
            public void onFailed(int i, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(MemberShipActivity.this, "创建订单失败，请重试");
            }
        });

    }

    /**
     * 会员支付结果
     *
     * @param paymentEvent
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onEvent(PaymentEvent paymentEvent) {
        // A sticky event stays stored in EventBus for subscribers that register later. Removing it
        // first means one payment outcome is acted on only once. This handler runs on a background
        // thread because of ThreadMode.ASYNC.
        EventBus.getDefault().removeStickyEvent(paymentEvent);
        // 支付成功
        if (paymentEvent.isSuccess) {
                // Stores the level remembered in buyMembership. If no order reached payment in
                // this instance, the value stored is -1.
                ProfileStorageUtil.putVipLevel(mBuyVipLevel);
                // Tells other subscribers the membership changed. A failed payment posts nothing
                // and leaves this screen open.
                EventBus.getDefault().post(new MemberShipEvent());
                Logger.d("jsy", MemberShipActivity.class.getSimpleName() + " PaymentEvent mBuyVipLevel " + mBuyVipLevel);
                finish();
        }
    }

    @OnClick(R.id.btn_invite)
    public void onClick() {
        InviteFriendActivity.startAction(this);
    }
}
