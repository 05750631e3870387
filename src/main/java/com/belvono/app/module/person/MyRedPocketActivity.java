/*
 * Shows the user's red pockets: bindView sets the toolbar title and places a new
 * MyRedPocketFragment in the generic content layout.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;

public class MyRedPocketActivity extends BaseCompatActivity {
    public static void start(Context context) {
        // No new-task flag is added, so context should be an Activity.
        context.startActivity(new Intent(context, MyRedPocketActivity.class));
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("我的红包");
        // The fragment is added under tag into content_layout each time bindView runs.
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, new MyRedPocketFragment(), tag).commit();
    }
}
