/*
 * Shows the user's gold balance and a two-column grid of gold packages, and starts payment for the
 * package the user picks. Two presenters feed it. The RechargeGoldPresenter returned by
 * bindPresenter delivers packages to showGoldMeals, and a MembershipPresenter made in onCreate
 * delivers the account to showAccountInfo. Both reload on every onResume, so coming back to the
 * screen refreshes balance and packages. bindView must build the adapter before any package list
 * arrives, and a LoginStateEvent with close set ends the screen.
 */
package com.belvono.app.module.fund;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.util.MoneyFormatter;
import com.belvono.app.core.event.LoginStateEvent;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.base.mvp.BasePresenter;
import com.belvono.app.module.PayActivity;
import com.belvono.app.module.basic.GridItemDecoration;
import com.belvono.app.module.fund.adapter.GoldMealAdapter;
import com.belvono.app.module.fund.contract.FundContract;
import com.belvono.app.module.fund.contract.GoldMealContract;
import com.belvono.app.module.fund.bean.GoldMeal;
import com.belvono.app.module.fund.presenter.MembershipPresenter;
import com.belvono.app.module.fund.presenter.RechargeGoldPresenter;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.BizType;
import com.belvono.app.widget.RoundButton;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeGoldActivity extends BaseIntricateActivity implements FundContract.MembershipView, GoldMealContract.GoldMealView {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rb_recharge)
    RoundButton rbRecharge;
    @BindView(R.id.rb_get)
    RoundButton rbGet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    /**
     * Created in initRecyclerView, it holds the package list and the selected index that the
     * recharge button reads.
     */
    private GoldMealAdapter goldMealAdapter;
    /**
     * Kept apart from the presenter from bindPresenter, which is a RechargeGoldPresenter; this one
     * only loads the account for showAccountInfo.
     */
    private MembershipPresenter presenter;

    @NonNull
    @Override
    public BasePresenter bindPresenter() {
        // onResume casts getPresenter() to RechargeGoldPresenter, so an override of
        // createGoldPresenter must still return that type.
        return createGoldPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, and onCreate always runs before onResume, so onResume
        // finds it set.
        presenter = new MembershipPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first time, so balance and packages
        // are fetched again each time.
        presenter.loadAccount(true, false);
        ((RechargeGoldPresenter) getPresenter()).loadGoldMeals();
    }

    public void initRecyclerView(){

        // showGoldMeals and onClick use this adapter directly, so it has to exist before either is
        // called.
        goldMealAdapter = new GoldMealAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setAdapter(goldMealAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves the selection; payment starts from the recharge button using
                // the selected package.
                goldMealAdapter.select(position);
            }
        });
    }

    @NonNull
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Nullable
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The span count 2 matches the grid's column count, and one gap dimension is used for all
        // three spacings.
        return new GridItemDecoration(this, 2, R.dimen.dimenToolbarMenuGap, R.dimen.dimenToolbarMenuGap, R.dimen.dimenToolbarMenuGap, false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge_gold;
    }

    @NonNull
    public RechargeGoldPresenter createGoldPresenter(){
        return new RechargeGoldPresenter(this);
    }


    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("充值金币");
        initRecyclerView();
        // Users with the ROLE_REQUIRE role do not see the membership button.
        if(App.getRole()==Constant.ROLE_REQUIRE){
            rbGet.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoldMeals(List<GoldMeal> goldMeals) {
        goldMealAdapter.setNewData(goldMeals);
    }

    @Override
    public void showAccountInfo(AccountInfoDTO accountInfo) {
        // The text is the label prefix, the formatted balance, then the " 金币" suffix; the spans
        // below are placed by the lengths of those three pieces.
        SpannableString sp = new SpannableString("账户余额：" + MoneyFormatter.format(accountInfo.balance + "") + " 金币");
        // If the formatted balance has n characters, the amount covers indexes 5 to 5+n, since the
        // prefix is five characters, and gets an 18dp size (dp because the second argument is
        // true).
        sp.setSpan(new AbsoluteSizeSpan(18, true), "账户余额：".length(), "账户余额：".length() + MoneyFormatter.format(accountInfo.balance + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorECC28F)), "账户余额：".length(), "账户余额：".length() + MoneyFormatter.format(accountInfo.balance + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The suffix covers 5+n to 8+n, three characters including its leading space, at 12dp; the
        // prefix gets no span and keeps the TextView's default style.
        sp.setSpan(new AbsoluteSizeSpan(12, true), "账户余额：".length() + MoneyFormatter.format(accountInfo.balance + "").length(), "账户余额：".length() + MoneyFormatter.format(accountInfo.balance + "").length() + " 金币".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorECC28F)), "账户余额：".length() + MoneyFormatter.format(accountInfo.balance + "").length(), "账户余额：".length() + MoneyFormatter.format(accountInfo.balance + "").length() + " 金币".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBalance.setText(sp);
    }

    @Override
    public void showBizTypes(List<BizType> bizTypes) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void closeView() {

    }


    @OnClick({R.id.rb_recharge,R.id.rb_get})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_recharge:
                // Stops the click when no packages have loaded or the server returned none.
                if(goldMealAdapter.getData()==null||goldMealAdapter.getData().size()<1) {
                    showToast("数据有误，请联系管理员");
                    return;
                }
                // Passes the amount of the package at the adapter's selected position to the
                // payment screen.
                PayActivity.startForTopup(this, goldMealAdapter.getData().get(goldMealAdapter.selectedPosition).amount);
                break;
            case R.id.rb_get:
                NewMembershipActivity.start(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent event) {
        // Only events with close set end the screen; delivery is on the main thread, so finish
        // runs there.
        if(event.close){
            finish();
        }
    }

}
