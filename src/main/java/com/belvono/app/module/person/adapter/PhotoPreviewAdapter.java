/*
 * Backs a ViewPager that shows one screen-sized image per entry of a string list, loading each
 * page through Glide and reporting taps by position. instantiateItem inflates a page, keeps its
 * two image views in a ViewHolder tag, and returns the page view itself as the key, which
 * isViewFromObject compares by identity. destroyItem reads that tag back to release the drawables
 * before it removes the page. notifyDataSetChanged and getItemPosition share the mChildCount
 * counter so that pages already built are rebuilt after the list changes.
 */
package com.belvono.app.module.person.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvono.app.R;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.Logger;

import java.util.ArrayList;

public class PhotoPreviewAdapter extends PagerAdapter {
	Context mContext;
	/**
	 * Kept by reference, not copied, so after changing this list the caller must call
	 * notifyDataSetChanged to refresh the counter and the page count.
	 */
	private ArrayList<String> mImgs;
	Boolean isFromLocal;
	OnPhotoItemClick mItemClickListener;
	private Animation mLoadingAnim;
	private int mChildCount=0;
	/**
	 * Defaults isImageFromLocal to true.
	 */
	public PhotoPreviewAdapter(Context context, ArrayList<String> imgPaths) {
		this(context,imgPaths,true);
	}

	public PhotoPreviewAdapter(Context context, ArrayList<String> imgUrls, boolean isImageFromLocal) {
		mContext = context;
		isFromLocal = isImageFromLocal;
		mImgs = imgUrls;
	}

	@Override
	public void notifyDataSetChanged() {
		// Sets up one POSITION_NONE answer per current item before the ViewPager starts asking;
		// e.g. with 3 images, the next 3 getItemPosition calls return POSITION_NONE.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Force existing pages to be recreated after a data change
		if (mChildCount > 0) {
			// The counter drops on every call, whichever page is asked about; once it reaches 0,
			// the default answer keeps any remaining pages in place.
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}


	public void setItemClickListener(OnPhotoItemClick listener) {
		mItemClickListener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as an empty pager.
		return mImgs == null ? 0 : mImgs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	static class ViewHolder {
		ImageView imageView;
		ImageView loading;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Expects a page built by instantiateItem, since the ViewHolder tag is read without a
		// check; the drawable callback is detached before the image is cleared.
		ViewHolder holder = (ViewHolder) ((View) object).getTag();
		if(holder.imageView.getDrawable()!=null){
			holder.imageView.getDrawable().setCallback(null);
		}
		holder.imageView.setImageDrawable(null);
		holder.imageView.setImageBitmap(null);
		holder.imageView = null;

		holder.loading.clearAnimation();
		holder.loading.setImageDrawable(null);
		holder.loading.setImageBitmap(null);
		holder.loading = null;

		((View) object).setTag(null);
		container.removeView((View) object);
		Logger.d("jsy ", " destroyItem " + position);

	}

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Logger.d("jsy ", " instantiateItem " + position);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_preview, null);
        final ImageView loading = (ImageView) view.findViewById(R.id.loading);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ViewHolder holder = new ViewHolder();
        holder.imageView = imageView;
        holder.loading = loading;
        view.setTag(holder);
        Logger.d("jsy  startAnimation " + position);

		// Decodes the image at no more than screen size and fits it inside that box. Both listener
		// methods return false, so Glide still applies its own result or error handling to the
		// target.
		Glide.with(mContext)
				.load(mImgs.get(position))
				.override(DisplayUtil.getScreenWidth(mContext),DisplayUtil.getScreenHeight(mContext))
				.fitCenter()
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						if (e != null) {
							e.printStackTrace();
						}
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						Logger.d("jsy  onResourceReady " + position);
						return false;
					}
				})
				.into(imageView);

		container.addView(view);
		// The listener field is read at tap time, so a listener set after the pages exist still
		// receives clicks.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mItemClickListener != null) {
					mItemClickListener.onPhotoClick(position);
				}
			}
		});
		return view;
	}

	public static interface OnPhotoItemClick {
		void onPhotoClick(int position);
	}
}
