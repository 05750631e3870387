/*
 * Shows a swipeable gallery of pictures. start() packs the list into an Intent under "data".
 * bindData() reads the list back and hands it to a FragmentStatePagerAdapter, which builds one
 * PreviewImageFragment per page from that picture's url and position.
 */
package com.belvono.app.module.basic;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.home.bean.PictureDTO;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends BaseCompatActivity {

	@BindView(R.id.viewpager)
	ViewPager mViewpager;
	private ArrayList<PictureDTO> mDataSet;
	private ImagePagerAdapter mAdapter;

	/**
	 * A FragmentStatePagerAdapter keeps only the nearby page fragments alive, so a large gallery
	 * does not hold every page in memory.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		private List<PictureDTO> mDataSet;

		public ImagePagerAdapter(FragmentManager fm, List<PictureDTO> list) {
			super(fm);
			this.mDataSet = list;
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets the picture's url plus its own position in the list.
			return PreviewImageFragment.newInstance(mDataSet.get(position).url, position);
		}

		@Override
		public int getCount() {
			// A missing "data" extra leaves the list null, which gives an empty pager instead of a
			// crash here.
			return mDataSet == null ? 0 : mDataSet.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_preview_image;
	}

	@Override
	protected void bindView() {

	}

	@Override
	protected void bindData() {
		// This key must match the one written in start().
		mDataSet = getIntent().getParcelableArrayListExtra("data");
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mDataSet);
		mViewpager.setAdapter(mAdapter);
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * Entry point for the gallery. The list travels as parcelables, so PictureDTO must implement
	 * Parcelable.
	 */
	public static void start(Context context, ArrayList<PictureDTO> data) {
		Intent starter = new Intent(context, PreviewImageActivity.class);
		starter.putParcelableArrayListExtra("data", data);
		context.startActivity(starter);
	}
}
