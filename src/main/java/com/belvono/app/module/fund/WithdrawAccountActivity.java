/*
 * Shows the user's withdrawal accounts in a paged list and sends a chosen account on to the
 * withdrawal screen. Data loads through requestData, which reads the shared mPage counter. Page 1
 * replaces the adapter's list, and later pages, triggered by the adapter's load-more callback,
 * append to it. The toolbar menu puts the adapter into delete mode; in that mode onItemDelete
 * removes an account on the server and then in the list, and back leaves the mode first. Adding an
 * account opens another screen for a result, and a RESULT_OK return resets to page 1 and reloads.
 * The account info and password string read from the intent are only forwarded to
 * WithdrawActivity.
 */
package com.belvono.app.module.fund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.PageResult;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.person.AddAlipayAcountActivity;
import com.belvono.app.module.person.adapter.WithdrawAccountAdapter;
import com.belvono.app.module.person.bean.AccountInfoDTO;
import com.belvono.app.module.person.bean.ThirdpartyAccountDTO;
import com.belvono.app.widget.RoundButton;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.ToastUtil;
import com.martin.httputil.handler.DataCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 【提现账号列表】页面
 */

public class WithdrawAccountActivity extends BaseCompatActivity implements
        WithdrawAccountAdapter.OnWithdrawClickListener, BaseQuickAdapter
        .RequestLoadMoreListener {
    /**
     * Page size sent to the server and also the test for more data: a response with exactly this
     * many items means another page may exist.
     */
    public static final int PAGE_SIZE = 20;
    public static final String RESULT_DATA = "data";
    /**
     * Request code for the add-account screen; onActivityResult reloads only for this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_ADD = 1;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_add)
    RoundButton  mBtnAdd;
    /**
     * 1-based page to fetch next; requestData increments it only after a full page arrives, and
     * onActivityResult resets it to 1.
     */
    private int                    mPage = 1;
    private WithdrawAccountAdapter mAdapter;
    private String       mPsw;
    private AccountInfoDTO mAccountInfo;

    /**
     * The extra keys must match those read in handleIntent; psw is carried unchanged through to
     * WithdrawActivity.
     */
    public static void start(Activity context, AccountInfoDTO accountInfo, String psw) {
        Intent starter = new Intent(context, WithdrawAccountActivity.class);
        starter.putExtra("accountInfo", accountInfo);
        starter.putExtra("psw", psw);
        context.startActivity(starter);
    }

    @Override protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        mAccountInfo = intent.getParcelableExtra("accountInfo");
        mPsw = intent.getStringExtra("psw");
    }

    @Override public int getContentViewId() {
        return R.layout.activity_withdraw_account;
    }

    @Override protected void bindData() {
        requestData();
    }

    /**
     * Page 1 shows a blocking progress indicator and replaces the list, while later pages load
     * silently and append. Example: 45 accounts arrive as 20, 20, then 5, and the short third page
     * calls loadComplete so no fourth request is made; exactly 40 accounts need a third, empty
     * response to stop.
     */
    private void requestData() {
        if (mPage ==1){
            showProgress();
        }
        HttpRequestManager.queryWithdrawAccount(mPage, PAGE_SIZE, new DataCallback() {
            @Override public void onSuccess(int id, String body) {
                Logger.d("jsy queryWithdrawAccount " + body);
                hideProgress();
                Result<PageResult<List<ThirdpartyAccountDTO>>> result =
                        HSON.parse(body, new TypeToken<Result<PageResult<List<ThirdpartyAccountDTO>>>>() {});
                // A response that is not OK or carries no list leaves the adapter and mPage
                // unchanged and shows no message, so the next load asks for the same page.
                if (result.isOk() && result.data != null && result.data.data != null) {
                    if(mPage ==1){
                        mAdapter.setNewData(result.data.data);
                    }else{
                        mAdapter.addData(result.data.data);
                    }
                    if (result.data.data.size() == PAGE_SIZE){
                        mPage++;
                    }else{
                        mAdapter.loadComplete();
                    }
                }
            }

            @Override public void onFailed(int id, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(WithdrawAccountActivity.this, "提现账号获取失败，请重试");
            }
        });
    }

    @Override protected void bindView() {
        getToolBarX().setTitle("提现方式");
        mAdapter = new WithdrawAccountAdapter();
        mAdapter.setListener(this);
        // Load-more is enabled with the page size, so the adapter calls onLoadMoreRequested, which
        // reuses requestData with the current mPage.
        mAdapter.openLoadMore(PAGE_SIZE);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override protected void bindEvent() {
    }


    /**
     * While delete mode is on, back only leaves that mode instead of closing the screen.
     */
    @Override public void onBackPressed() {
        if (mAdapter.isIsDeleteMode()){
            mAdapter.setDeleteMode(false);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * The item stays in the list until the server confirms; a rejected delete shows the server
     * message and keeps delete mode on.
     */
    @Override
    public void onItemDelete(int position, ThirdpartyAccountDTO bean) {
        showProgress();
        HttpRequestManager.deleteWithdrawAccount(bean.id, new DataCallback() {
            @Override public void onSuccess(int id, String body) {
                hideProgress();
                Result<Object> result = HSON.parse(body, new TypeToken<Result<Object>>() {});
                if (result.isOk()) {
                    mAdapter.removeItem(bean);
                    mAdapter.setDeleteMode(false);
                }else{
                    ToastUtil.show(WithdrawAccountActivity.this, result.msg);
                }
            }

            @Override public void onFailed(int id, Call call, Exception e) {
                hideProgress();
                ToastUtil.show(WithdrawAccountActivity.this, "删除账号失败，请重试");
            }
        });
    }

    @Override
    public void onItemClick(int position, ThirdpartyAccountDTO bean) {
        WithdrawActivity.start(this, bean, mAccountInfo, mPsw );
    }

    @Override public void onLoadMoreRequested() {
        requestData();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        menu.findItem(R.id.id_menu_more).setTitle("管理");
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This menu item only turns delete mode on; it is turned off by back or by a
            // successful delete.
            case R.id.id_menu_more:
                mAdapter.setDeleteMode(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        AddAlipayAcountActivity.startForResult(this, REQUEST_ADD);
    }

    /**
     * After a new account is saved, restarting at page 1 makes requestData replace the whole list
     * rather than append to it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK){
            mPage = 1;
            requestData();
        }
    }
}
