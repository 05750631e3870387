/*
 * Previews a set of picked images in a pager and lets the user toggle each one in or out of the
 * selection before returning it. startForResult passes the paths. handleIntent keeps them as the
 * fixed page list and copies them into a separate working selection, and the choose button edits
 * only that copy. Commit returns the copy under "select_img" with RESULT_OK, while back returns
 * RESULT_CANCELED with no data.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.module.person.adapter.PhotoPreviewAdapter;
import com.belvono.app.widget.RoundButton;

import java.util.ArrayList;

public class PhotoSelectPreviewActivity extends BaseCompatActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.commit)
    TextView mBtncommit;
    @BindView(R.id.select_btn)
    RoundButton mSelectText;
    @BindView(R.id.image_choose)
    ImageView mImageChoose;

    /**
     * Page list in the order received; it is never changed, so page positions stay valid for
     * lookups.
     */
    ArrayList<String> mRecivedImgs = null;
    /**
     * Working selection, starting equal to the received list; toggles append to its end, so a
     * re-selected path can come back in a different order.
     */
    ArrayList<String> mSelectedImgs = null;
    PhotoPreviewAdapter mAdapter = null;
    /**
     * 当前ITEM
     **/
    int mCurrentIndex = 0;

    public static void startForResult( Activity activity, ArrayList<String> selectedImgs, int requestCode) {
        Intent intent = new Intent(activity, PhotoSelectPreviewActivity.class);
        intent.putStringArrayListExtra("selected_img", selectedImgs);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {
        mRecivedImgs = intent.getStringArrayListExtra("selected_img");
        // A separate copy, so deselecting a path leaves mRecivedImgs, and thus the pages,
        // unchanged.
        mSelectedImgs = new ArrayList<String>();
        mSelectedImgs.addAll(mRecivedImgs);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_select_preview;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindView() {
        mAdapter = new PhotoPreviewAdapter(this, mRecivedImgs);
        mViewpager.setAdapter(mAdapter);
        setSelectNumText();
    }

    private void setSelectNumText() {
        // Shows the selection count, e.g. "3", and hides the badge when nothing is selected.
        if (mSelectedImgs != null && mSelectedImgs.size() > 0) {
            mSelectText.setText("" + mSelectedImgs.size());
            mSelectText.setVisibility(View.VISIBLE);
        } else {
            mSelectText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes the check icon for the newly shown page, since the icon is one shared view
        // rather than part of each page.
        mCurrentIndex = position;
        String path = mRecivedImgs.get(mCurrentIndex);
        if (mSelectedImgs.contains(path)) {
            mImageChoose.setImageResource(R.mipmap.select);
        } else {
            mImageChoose.setImageResource(R.mipmap.select_out);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void bindEvent() {
        mViewpager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.btn_back, R.id.image_choose, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.image_choose:
                // Toggles the current page's path: a selected path is removed and its icon
                // cleared, otherwise it is appended; the count badge is then updated.
                String path = mRecivedImgs.get(mCurrentIndex);
                if (mSelectedImgs.contains(path)) {
                    mImageChoose.setImageResource(R.mipmap.select_out);
                    mSelectedImgs.remove(path);
                } else {
                    mImageChoose.setImageResource(R.mipmap.select);
                    mSelectedImgs.add(path);
                }
                setSelectNumText();
                break;
            case R.id.commit:
                Intent intent = new Intent();
                // Only this branch returns data to the caller.
                intent.putStringArrayListExtra("select_img", mSelectedImgs);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
