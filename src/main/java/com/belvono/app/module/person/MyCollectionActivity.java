/*
 * Hosts MyCollectionFragment in a single content container under the collection title; start opens
 * the page from any Context.
 */
package com.belvono.app.module.person;

import android.content.Context;
import android.content.Intent;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;

public class MyCollectionActivity extends BaseCompatActivity {



    @Override
    public int getContentViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle(R.string.collection);
        // The fragment manager restores fragments after recreation, so this lookup by the
        // inherited tag keeps a second MyCollectionFragment from being added over the restored
        // one.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout,new MyCollectionFragment(),tag).commit();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void bindData() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCollectionActivity.class);
        context.startActivity(starter);
    }
}
