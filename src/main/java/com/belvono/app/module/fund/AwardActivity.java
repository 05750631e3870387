/*
 * Screen that hosts AwardFragment under a toolbar whose title depends on an integer mark. The
 * start method puts the mark into the "param1" extra, handleIntent copies it into awardType, and
 * bindView picks the title and adds the fragment.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;

public class AwardActivity extends BaseCompatActivity {

    private int awardType = 0;//0 我赞赏的 1赞赏我的

    public static void start(Context context, int mark) {
        Intent intent = new Intent(context, AwardActivity.class);
        intent.putExtra("param1", mark);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_award;
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        // Reads from getIntent() rather than the intent parameter; bindView then treats 0 as one
        // title and any other value as the other.
        awardType = getIntent().getExtras().getInt("param1");
    }

    @Override
    protected void bindView() {
        if (awardType == 0) {
            getToolBarX().setTitle("我赞赏的");
        } else {
            getToolBarX().setTitle("赞赏我的");
        }
        Fragment artFragment = new AwardFragment();
        // The fragment gets the whole launch extras bundle, including "param1", as its arguments.
        artFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, artFragment, tag).commit();
    }
}
