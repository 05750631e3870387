package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;

/**
 * Hosts MyRedPocketFragment in the shared fragment-content layout. This screen has no data or
 * listeners of its own.
 */
public class MyRedPocketActivity extends BaseCompatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyRedPocketActivity.class));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        getTitleBar().setTitle("我的红包");
        // The fragment is added under TAG into content_layout each time initView runs.
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, new MyRedPocketFragment(), TAG).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
