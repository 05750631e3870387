/*
 * Shows two like lists in one container, a liked-me fragment and a my-likes fragment, switched by
 * a two-segment tab bar. Both fragments are added at start with only the first visible, and each
 * tab selection or reselection posts a RefreshEvent of type 12.
 */
package com.belvono.app.module.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LikeActivity extends BaseCompatActivity {


	@BindView(R.id.tab)
	SegmentTabLayout tab;
	/**
	 * Order must match fragments: index 0 is LikedMeFragment and index 1 is MyLikesFragment.
	 */
	private String[] tabTitles = new String[]{"赞过我的", "我赞过的"};
	List<Fragment> fragments;
	public static void start(Context activity){
		activity.startActivity(new Intent(activity,LikeActivity.class));
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_like;
	}

	@Override
	protected void initView() {
		getTitleBar().setNavigationIcon(R.mipmap.message_back);

		tab.setTabData(tabTitles);
		tab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// 1 - position picks the other tab, which holds only for exactly two fragments:
				// position 0 hides index 1, and position 1 hides index 0.
				getSupportFragmentManager().beginTransaction().hide(fragments.get(1-position)).commit();
				getSupportFragmentManager().beginTransaction().show(fragments.get(position)).commit();
				EventBus.getDefault().post(new RefreshEvent(12));
			}

			@Override
			public void onTabReselect(int position) {
				EventBus.getDefault().post(new RefreshEvent(12));
			}
		});
		fragments = new ArrayList<>();
		LikedMeFragment fragment1 = new LikedMeFragment();
		MyLikesFragment fragment2 = new MyLikesFragment();
		fragments.add(fragment1);
		fragments.add(fragment2);
		// The first fragment starts shown and the second hidden, matching setCurrentTab(0) below.
		getSupportFragmentManager().beginTransaction().add(R.id.content_layout,fragments.get(0),TAG).show(fragments.get(0)).commit();
		getSupportFragmentManager().beginTransaction().add(R.id.content_layout,fragments.get(1),TAG).hide(fragments.get(1)).commit();
		tab.setCurrentTab(0);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}
}
