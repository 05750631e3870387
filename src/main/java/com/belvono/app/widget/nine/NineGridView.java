/*
 * Lays out up to nine thumbnails in a grid of square cells. setAdapter takes the image list from
 * the adapter, decides the column and row counts, reuses or creates one ImageView per item and
 * starts loading thumbnails. onMeasure then fixes the cell size, and onLayout places the children
 * row by row. Clicks pass the cell index and the current list back to the adapter. The view hides
 * itself when the adapter or its list is null or empty.
 */
package com.belvono.app.widget.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvono.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，每行 3 张（正好 4 张时排成 2×2），每格边长为 singleImageSize
 */
public class NineGridView extends ViewGroup {

    /**
     * Items past this count are dropped in setAdapter.
     */
    private static final int MAX_SIZE = 9;

    private int mSingleImageSize;
    private int mGridSpacing;
    private int mColumnCount;
    private int mRowCount;
    /**
     * The cell side actually used. onMeasure computes it and onLayout reads it; it may be smaller
     * than mSingleImageSize.
     */
    private int mGridSize;

    private NineGridViewAdapter mAdapter;
    private List<ImageInfo> mImageInfo;
    /**
     * Views are kept across setAdapter calls, so position i always reuses the same ImageView.
     */
    private final List<ImageView> mImageViews = new ArrayList<ImageView>();

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mSingleImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
    }

    /**
     * 每一格的边长（像素）
     */
    public void setSingleImageSize(int singleImageSize) {
        mSingleImageSize = singleImageSize;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> imageInfo = adapter == null ? null : adapter.getImageInfo();
        if (imageInfo == null || imageInfo.isEmpty()) {
            mImageInfo = null;
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (imageInfo.size() > MAX_SIZE) {
            // Only the first nine items are kept.
            imageInfo = imageInfo.subList(0, MAX_SIZE);
        }
        mImageInfo = imageInfo;
        int size = imageInfo.size();
        // Column count: exactly 4 items gives a 2×2 grid, 1 to 3 items give one row of that many,
        // and 5 to 9 give 3 columns. Rows round up, so 7 items give (7+2)/3 = 3 rows.
        if (size == 4) {
            mColumnCount = 2;
        } else {
            mColumnCount = Math.min(size, 3);
        }
        mRowCount = (size + mColumnCount - 1) / mColumnCount;

        removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            ImageLoader.dynamic(getContext(), imageView, imageInfo.get(i).thumbnailUrl);
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        ImageView imageView;
        if (position < mImageViews.size()) {
            imageView = mImageViews.get(position);
        } else {
            // mAdapter is non-null here, because setAdapter returns early for a null adapter
            // before any view is fetched.
            imageView = mAdapter.generateImageView(getContext());
            mImageViews.add(imageView);
        }
        // A reused view gets a new listener each time. The position is captured, and the list is
        // read when the click happens.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null && mImageInfo != null) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, position, mImageInfo);
                }
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mImageInfo != null && !mImageInfo.isEmpty()) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            mGridSize = mSingleImageSize;
            // When a width limit is given, the cell shrinks to fit. For 300 px of content, 12 px
            // spacing and 3 columns, the cell is (300−24)/3 = 92, if that is smaller than
            // mSingleImageSize.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && totalWidth > 0) {
                int maxGrid = (totalWidth - mGridSpacing * (mColumnCount - 1)) / mColumnCount;
                mGridSize = Math.min(mGridSize, maxGrid);
            }
            // Unless the width is exact, the view wraps tightly around the grid.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = mGridSize * mColumnCount + mGridSpacing * (mColumnCount - 1) + getPaddingLeft() + getPaddingRight();
            }
            height = mGridSize * mRowCount + mGridSpacing * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            // Every child is forced to an exact square cell.
            int childSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // There is nothing to place when no images are set.
        if (mImageInfo == null) {
            return;
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            // A cell's left edge is column × (cell + spacing) from the left padding; its top is
            // found the same way from the row.
            int left = getPaddingLeft() + (mGridSize + mGridSpacing) * column;
            int top = getPaddingTop() + (mGridSize + mGridSpacing) * row;
            child.layout(left, top, left + mGridSize, top + mGridSize);
        }
    }
}
