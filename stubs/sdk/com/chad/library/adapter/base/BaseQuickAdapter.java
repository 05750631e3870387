// Stand-in for the adapter library BaseRecyclerViewAdapterHelper (2016 single-type-parameter API), not served in that version: a RecyclerView adapter with a header, an empty view and a load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    /** All header views sit in one vertical layout, which is adapter position 0. */
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private boolean mHeadAndEmptyEnable;

    private int mPageSize = -1;
    private RequestLoadMoreListener mLoadMoreListener;
    /** More pages are expected: set by openLoadMore and setNewData, cleared by loadComplete. */
    private boolean mNextLoadEnable;
    /** A load-more request is out: set when the footer asks, cleared when data arrives. */
    private boolean mLoadingMore;
    private boolean mLoadMoreFailed;

    private SpanSizeLookup mSpanSizeLookup;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyView != null && (mHeaderLayout == null || mHeadAndEmptyEnable);
    }

    /** The footer shows once a full page is held and more is expected, or after a failed load. */
    private boolean isFooterShown() {
        return mLoadMoreListener != null && mPageSize > 0 && mData.size() >= mPageSize
                && (mNextLoadEnable || mLoadMoreFailed);
    }

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + mData.size();
        if (isEmptyShown()) {
            count++;
        }
        if (isFooterShown()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return HEADER_VIEW;
        }
        if (p < mData.size()) {
            return getDefItemViewType(p);
        }
        return isEmptyShown() ? EMPTY_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return new BaseViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                return new BaseViewHolder(mEmptyView);
            case LOADING_VIEW:
                return new BaseViewHolder(createFooterView(parent.getContext()));
            default:
                return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindFooter((TextView) holder.itemView);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * The footer is a bare TextView built in code, while the library inflates its own loading
     * layout, which includes a progress indicator.
     */
    private TextView createFooterView(Context context) {
        TextView footer = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    private void bindFooter(TextView footer) {
        if (mLoadMoreFailed) {
            footer.setText("加载失败，点击重试");
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadMoreFailed = false;
                    mNextLoadEnable = true;
                    mLoadingMore = false;
                    notifyDataSetChanged();
                }
            });
            return;
        }
        footer.setText("正在加载...");
        footer.setOnClickListener(null);
        if (mNextLoadEnable && !mLoadingMore) {
            mLoadingMore = true;
            // Asked after the layout pass, so the listener may change the adapter at once.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null && mLoadingMore) {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                }
            });
        }
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = true;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        mData.addAll(newData);
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void addData(int position, List<T> data) {
        mData.addAll(position, data);
        notifyDataSetChanged();
    }

    public void openLoadMore(int pageSize) {
        mPageSize = pageSize;
        mNextLoadEnable = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** No more pages: the footer goes away until the next setNewData. */
    public void loadComplete() {
        mNextLoadEnable = false;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    /** The footer shows the failure text; a tap on it asks for the page again. */
    public void showLoadMoreFailedView() {
        mNextLoadEnable = false;
        mLoadingMore = false;
        mLoadMoreFailed = true;
        notifyDataSetChanged();
    }

    /** Ends the request in flight, so the footer may ask for the next page. */
    public void hideLoadingMore() {
        mLoadingMore = false;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** isHeadAndEmpty: with a header present, the empty view still shows below it. */
    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
