/*
 * Shows a swipeable full-screen gallery of photos and, depending on the launch mode, lets the user
 * delete the current photo on the server or save it to the album. A static starter packs a list, a
 * zero-based start index and a mode into the Intent, and handleIntent reads them back. bindView
 * then turns the list into strings for PhotoPagerAdapter and jumps to the start page, and
 * onPageSelected keeps the one-based mCurrentIndex and the "n/total" label in step. Delete and
 * download both pick the photo at mCurrentIndex - 1. A successful delete removes it from both
 * parallel lists, refreshes the pager and posts a PhotoDeleteEvent.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.event.PhotoDeleteEvent;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.PreviewImageFragment;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.thread.ReturnThread;
import com.martin.httputil.handler.DataCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片查看器
 */

public class PhotoBrowseActivity extends BaseCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Launch modes stored in the "type" extra: TYPE_ME shows a trash button that deletes,
     * TYPE_OTHER shows a download button, and TYPE_ONLY hides the button and previews plain URL or
     * path strings.
     */
    public final static int TYPE_ME = 1;
    public final static int TYPE_OTHER = 2;
    public final static int TYPE_ONLY = 3;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_index)
    TextView mTvIndex;
    @BindView(R.id.btn_delete)
    ImageView mBtnDelete;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.loading_image)
    ImageView mLoadingImage;
    /**
     * Passed to the adapter as its local-image flag; it is only read from the "isPath" extra in
     * TYPE_ONLY mode, so the other modes pass false.
     */
    private boolean mIsPath = false;
    /**
     * One-based position of the visible page, so list lookups use mCurrentIndex - 1; it becomes 0
     * after the last photo is deleted.
     */
    private int mCurrentIndex = 1;
    private int mType = 2;//1代表多图删除，2代表普通多图预览
    /**
     * Strings shown by the pager; in TYPE_ME and TYPE_OTHER it is built from mPhotoBeanList in the
     * same order, so the two lists share indices and must be changed together.
     */
    private ArrayList<String> mPhotoUrlList;
    private ArrayList<PictureDTO> mPhotoBeanList;
    private PhotoPagerAdapter mAdapter;

    /**
     * 传type为1可进行图片删除
     */
    public static void startForMyself(Context pContext, ArrayList<PictureDTO> beans, int index) {
        // Requests deletable mode; the receiver adds 1 to "index", so callers pass the zero-based
        // position of the tapped photo.
        Intent intent = new Intent(pContext, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra("imageBean", beans);
        intent.putExtra("type", 1);
        intent.putExtra("index", index);
        pContext.startActivity(intent);
    }

    /**
     * 传type为1可进行图片删除
     */
    public static void startForMyselfWithAnimate(Activity activity, View sourceView, ArrayList<PictureDTO> beans, int index) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra("imageBean", beans);
        intent.putExtra("type", 1);
        intent.putExtra("index", index);
        //从点击的View中心缩放展开的转场动画
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(sourceView, sourceView.getWidth() / 2, sourceView.getHeight() / 2, 0, 0);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * 非本人,不可删除只可下载
     */
    public static void startForOther(Context pContext, ArrayList<PictureDTO> beans, int index) {
        // Same extras as the deletable starters but with type 2, so bindView shows a download
        // button instead of the trash button.
        Intent intent = new Intent(pContext, PhotoBrowseActivity.class);
        intent.putParcelableArrayListExtra("imageBean", beans);
        intent.putExtra("type", 2);
        intent.putExtra("index", index);
        pContext.startActivity(intent);
    }

    /**
     * 可预览浏览网络图片也可以本地图片
     */
    public static void startOnlyLook(Context pContext, ArrayList<String> urlOrPath, int index, boolean isPath) {
        // Carries plain strings under "urlOrPath" instead of PictureDTO beans; isPath reaches the
        // adapter so it knows whether the strings are local paths.
        Intent intent = new Intent(pContext, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("urlOrPath", urlOrPath);
        intent.putExtra("type", 3);
        intent.putExtra("isPath", isPath);
        intent.putExtra("index", index);
        pContext.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        // A missing "type" extra falls back to TYPE_OTHER.
        mType = intent.getIntExtra("type", 2);
        // Converts the zero-based index extra to one-based: index 0 gives mCurrentIndex 1, the
        // first page; without the extra the value becomes 2.
        mCurrentIndex = intent.getIntExtra("index", 1) + 1;
        // Only TYPE_ONLY reads the string list here; the other modes read beans and leave
        // mPhotoUrlList to be derived in bindView.
        if (mType == TYPE_ONLY) {
            mPhotoUrlList = intent.getStringArrayListExtra("urlOrPath");
            mIsPath = intent.getBooleanExtra("isPath", false);
        } else {
            mPhotoBeanList = intent.getParcelableArrayListExtra("imageBean");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_browse;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        // Each branch leaves mPhotoUrlList filled, except TYPE_ONLY without a list, which returns
        // before any adapter is set.
        if (mType == TYPE_ME) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mBtnDelete.setImageResource(R.mipmap.trash);
            mBtnDelete.setVisibility(View.VISIBLE);
            mPhotoUrlList = new ArrayList<>();
            for (PictureDTO bean : mPhotoBeanList) {
                mPhotoUrlList.add(bean.url);
            }
        } else if (mType == TYPE_ONLY) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.GONE);
            if (mPhotoUrlList == null) {
                return;
            }
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            mBtnDelete.setImageResource(R.mipmap.download);
            mBtnDelete.setVisibility(View.VISIBLE);
            mPhotoUrlList = new ArrayList<>();
            for (PictureDTO bean : mPhotoBeanList) {
                mPhotoUrlList.add(bean.url);
            }
        }

        mAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this, mPhotoUrlList, mIsPath);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);
        // A single photo needs no position label, so it is hidden; otherwise it reads e.g. "3/5"
        // for the third of five.
        if (mPhotoUrlList.size() <= 1) {
            mTvIndex.setVisibility(View.GONE);
        } else {
            mTvIndex.setText(mCurrentIndex + "/" + mPhotoUrlList.size());
        }
        // Converts back to the pager's zero-based page; a one-based index of 0 or less is clamped
        // to the first page.
        mViewpager.setCurrentItem(mCurrentIndex > 0 ? mCurrentIndex - 1 : 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the one-based index that delete and download use to pick the current photo.
        mCurrentIndex = position + 1;
        mTvIndex.setText(mCurrentIndex + "/" + mPhotoUrlList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void bindEvent() {

    }

    @OnClick(R.id.btn_delete)
    public void onClick() {//删除或下载
        // Deleting asks for confirmation first; every other mode downloads at once without a
        // dialog.
        if (mType == TYPE_ME) {
            DialogFactory.getOkCancelDialog(this, "确定删除照片？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePhoto();
                }
            });
        } else {
            downloadPhoto();
        }
    }

    private void downloadPhoto() {
        // Saving runs off the main thread; doInBackground reports success as a Boolean that
        // onPostExecute turns into a toast, and any exception while saving counts as failure.
        new ReturnThread<Boolean>() {
            @Override
            public Boolean doInBackground() {
                // Reads the bean rather than the URL string, converting the one-based index to
                // zero-based.
                PictureDTO bean = mPhotoBeanList.get(mCurrentIndex - 1);
                try {
                    PhotoUtil.savePhotoToPhotoAlbum(PhotoBrowseActivity.this, bean.url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            public void onPostExecute(Boolean result) {
                if (result) {
                    ToastUtil.show(PhotoBrowseActivity.this, "下载成功");
                } else {
                    ToastUtil.show(PhotoBrowseActivity.this, "下载失败");
                }
            }
        }.start();
    }

    private void deletePhoto() {
        // Nothing to delete once every photo is gone.
        if (mPhotoBeanList.isEmpty()) {
            return;
        }
        // The progress indicator is hidden again in both the success and the failure callback.
        showProgress("正在删除");
        PictureDTO bean = mPhotoBeanList.get(mCurrentIndex - 1);
        HttpRequestManager.deletePhoto(bean, new DataCallback() {
            @Override
            public void onSuccess(int id, String json) {
                hideProgress();
                // A response that cannot be parsed gives null and is reported the same way as a
                // network failure.
                Result<Object> result = HSON.parse(json, new TypeToken<Result<Object>>() {
                });
                if (result == null) {
                    ToastUtil.show(PhotoBrowseActivity.this, "删除失败，请重试");
                } else if (result.isOk()) {
                    // Removes the same zero-based index from both parallel lists so they stay
                    // aligned, then notifies the adapter, whose overridden getItemPosition makes
                    // the pager rebuild every page.
                    mPhotoBeanList.remove(mCurrentIndex - 1);
                    mPhotoUrlList.remove(mCurrentIndex - 1);
                    mAdapter.notifyDataSetChanged();
                    if (mPhotoUrlList.size() > 0) {
                        // Picks the page to show next: deleting page 1 or 2 lands on page 1, while
                        // deleting page 4 of 5 moves back to page 3.
                        if (mCurrentIndex - 2 <= 0) {
                            mCurrentIndex = 1;
                            mViewpager.setCurrentItem(mCurrentIndex - 1);
                        } else {
                            mCurrentIndex = mCurrentIndex - 1;
                            mViewpager.setCurrentItem(mCurrentIndex - 1);
                        }
                    } else {
                        // With no photos left, the label below reads "0/0".
                        mCurrentIndex = 0;
                    }
                    mTvIndex.setText(mCurrentIndex + "/" + mPhotoUrlList.size());
                    // Broadcasts a PhotoDeleteEvent on the default EventBus only after the server
                    // reports success.
                    EventBus.getDefault().post(new PhotoDeleteEvent(true));
                } else {
                    ToastUtil.show(PhotoBrowseActivity.this, "删除失败，原因：" + result.msg);
                }
            }

            @Override
            public void onFailed(int id, Call call, Exception exception) {
                hideProgress();
                ToastUtil.show(PhotoBrowseActivity.this, "删除失败，请重试");
            }
        });
    }
    /**
     * ViewPager的PagerAdapter
     */
    public static class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages are built from mImgs, which is the activity's own list object rather than a copy,
         * so removals made there show up in getCount after notifyDataSetChanged.
         */
        Context mContext;
        Boolean isFromLocal;
        private ArrayList<String> mImgs;

        public PhotoPagerAdapter(FragmentManager fm, Context context, ArrayList<String> urls, boolean isImageFromLocal) {
            super(fm);
            mContext = context;
            isFromLocal = isImageFromLocal;
            mImgs = urls;
        }


        /**
         * Convenience constructor that treats every entry as a local path.
         */
        public PhotoPagerAdapter(FragmentManager fm, Context context, ArrayList<String> paths) {
            this(fm, context, paths, true);
        }

        /**
         * Number of upcoming getItemPosition calls that must still report POSITION_NONE after the
         * last notifyDataSetChanged.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // The new count is recorded before the superclass call because that call is what asks
            // getItemPosition about each page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager drop and recreate the page, so after a
            // delete the fragments are rebuilt for their new positions; with 4 photos left, the
            // next 4 calls return POSITION_NONE and later ones fall back to the default.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment receives its string and its position.
            return PreviewImageFragment.newInstance(mImgs.get(position), position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mImgs == null ? 0 : mImgs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);

            return obj;
        }
    }
}
