/*
 * Screen that hosts DynamicAwardFragment under a fixed "赞赏我的" title. The start method stores a
 * string id in the "param1" extra, and bindView hands all launch extras to the fragment as its
 * arguments.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;

public class DynamicAwardActivity extends BaseCompatActivity {

    public static void start(Context context, String id){
        Intent intent = new Intent(context, DynamicAwardActivity.class);
        intent.putExtra("param1", id);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_dynamic_award;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("赞赏我的");
        Fragment artFragment = new DynamicAwardFragment();
        artFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, artFragment, tag).commit();
    }

}
