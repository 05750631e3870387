/*
 * Overlay that covers a list with one of several messages: loading, no data, failure, no network
 * or no permission. show stores mState and switches the spinner, tip text and button; the view's
 * own click listener reads mState, so only failure and no-network taps retry, moving to loading
 * before calling OnReloadListener. The tip setters change the visible text at once only while
 * their state is showing; otherwise the new tip is used at the next show.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvono.app.R;

/**
 * 列表的空白/加载/出错提示页，盖在列表上方。
 * show(state)：0 隐藏，1 加载中，2 暂无数据，3 加载失败（点击重试），4 无网络（点击重试），
 * 6 没有查看权限（显示开通会员按钮）。
 */
public class EmptyView extends FrameLayout {

    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_DATA = 2;
    public static final int STATE_LOAD_FAILED = 3;
    public static final int STATE_NO_NETWORK = 4;
    public static final int STATE_NO_PERMISSION = 6;

    private ProgressBar mPbLoading;
    private TextView mTvTip;
    private TextView mTvButton;

    /**
     * Read by the root click listener; only show writes it, and any value show does not recognise
     * is stored as STATE_HIDE.
     */
    private int mState = STATE_HIDE;
    private CharSequence mEmptyTip = "暂无数据";
    private CharSequence mErrorTip = "加载失败，点击重试";

    private OnReloadListener mOnReloadListener;
    private View.OnClickListener mOnPermissionClickListener;

    public interface OnReloadListener {
        void onReload();
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_empty_view_loading);
        mTvTip = (TextView) findViewById(R.id.tv_empty_view_tip);
        mTvButton = (TextView) findViewById(R.id.tv_empty_view_button);
        // A white background is set only when the layout gave none, so the list underneath never
        // shows through.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        // Taps must not fall through to the list underneath.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload switches to the loading state first, so a second tap before the answer
                // arrives does nothing because mState is then STATE_LOADING.
                if ((mState == STATE_LOAD_FAILED || mState == STATE_NO_NETWORK) && mOnReloadListener != null) {
                    show(STATE_LOADING);
                    mOnReloadListener.onReload();
                }
            }
        });
        // The button is visible only in STATE_NO_PERMISSION; taps on it go to the permission
        // listener, never to reload.
        mTvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPermissionClickListener != null) {
                    mOnPermissionClickListener.onClick(v);
                }
            }
        });
        // Starts hidden; nothing appears until show is called with a listed state.
        setVisibility(GONE);
    }

    public void show(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mPbLoading.setVisibility(VISIBLE);
                mTvTip.setText("正在加载...");
                mTvButton.setVisibility(GONE);
                break;
            case STATE_NO_DATA:
                mPbLoading.setVisibility(GONE);
                mTvTip.setText(mEmptyTip);
                mTvButton.setVisibility(GONE);
                break;
            case STATE_LOAD_FAILED:
                mPbLoading.setVisibility(GONE);
                mTvTip.setText(mErrorTip);
                mTvButton.setVisibility(GONE);
                break;
            case STATE_NO_NETWORK:
                mPbLoading.setVisibility(GONE);
                mTvTip.setText("网络不可用，点击重试");
                mTvButton.setVisibility(GONE);
                break;
            case STATE_NO_PERMISSION:
                mPbLoading.setVisibility(GONE);
                mTvTip.setText("您暂时不是会员，\n开通会员后即可查看");
                mTvButton.setVisibility(VISIBLE);
                break;
            // Covers STATE_HIDE and any unlisted value: the view is hidden and the child views
            // keep whatever settings they last had.
            default:
                mState = STATE_HIDE;
                setVisibility(GONE);
                return;
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        show(STATE_HIDE);
    }

    /**
     * 暂无数据时的提示文字
     */
    public void setEmptyTip(@StringRes int res) {
        // Stored first so a later show(STATE_NO_DATA) uses it; the visible text changes now only
        // if that state is showing.
        mEmptyTip = getResources().getText(res);
        if (mState == STATE_NO_DATA) {
            mTvTip.setText(mEmptyTip);
        }
    }

    /**
     * 加载失败时的提示文字
     */
    public void setErrorTip(@StringRes int res) {
        mErrorTip = getResources().getText(res);
        if (mState == STATE_LOAD_FAILED) {
            mTvTip.setText(mErrorTip);
        }
    }

    /**
     * 让提示内容避开顶部的标题栏
     *
     * @param offsetStatusHeight 是否再让出状态栏的高度
     */
    public void setLocation(boolean offsetStatusHeight) {
        // Top padding becomes the action bar height, plus the system status bar height when asked
        // and when that platform dimension exists (a resId of 0 means it was not found). Left,
        // right and bottom padding are kept.
        int top = getResources().getDimensionPixelSize(R.dimen.actionBarHeight);
        if (offsetStatusHeight) {
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                top += getResources().getDimensionPixelSize(resId);
            }
        }
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
    }

    public void setOnPermmisionLikeButtonClickListener(View.OnClickListener listener) {
        mOnPermissionClickListener = listener;
    }
}
