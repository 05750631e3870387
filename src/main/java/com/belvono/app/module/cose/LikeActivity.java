/*
 * Hosts LikeMeFragment and ILikeFragment in one container, switched by a two-segment tab bar.
 * bindView adds both, shows the first and hides the second. A tab selection hides one fragment and
 * shows the other instead of replacing it, so each keeps its state. Every select or reselect posts
 * REFRESH_NO_PERMISSION, which ILikeFragment uses to toggle its membership gate.
 */
package com.belvono.app.module.cose;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LikeActivity extends BaseCompatActivity {

    @BindView(R.id.tab)
    SegmentTabLayout tab;
    /**
     * Title order matches the fragments list: index 0 is LikeMeFragment and index 1 is
     * ILikeFragment.
     */
    private String[] mTitles = {"赞过我的", "我赞过的"};
    List<Fragment> fragments;

    public static void start(Context context){
        Intent intent = new Intent(context,LikeActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_like;
    }

    @Override
    protected void bindView() {
        getToolBarX().setNavigationIcon(R.mipmap.message_back);
        tab.setTabData(mTitles);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 1 - position picks the other tab and is valid only because there are exactly
                // two. Example: position 1 hides fragments.get(0) and shows fragments.get(1).
                getSupportFragmentManager().beginTransaction().hide(fragments.get(1 - position)).commit();
                getSupportFragmentManager().beginTransaction().show(fragments.get(position)).commit();
                EventBus.getDefault().post(new Event(Event.REFRESH_NO_PERMISSION));
            }

            @Override
            public void onTabReselect(int position) {
                EventBus.getDefault().post(new Event(Event.REFRESH_NO_PERMISSION));
            }
        });

        // The listener set above reads this list, so it must be filled here before any tab can be
        // selected.
        fragments = new ArrayList<>();
        Fragment likeMe = new LikeMeFragment();
        Fragment iLike = new ILikeFragment();
        fragments.add(likeMe);
        fragments.add(iLike);
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragments.get(0), tag).show(fragments.get(0)).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragments.get(1), tag).hide(fragments.get(1)).commit();
        // Selects tab 0 to match the fragment that was just shown.
        tab.setCurrentTab(0);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindEvent() {

    }
}
