/*
 * WebView with a 3 dp horizontal progress bar added as a child at its top; its own WebChromeClient
 * drives the bar from page progress and passes page titles to OnTitleReceivedListener.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带细进度条的 WebView，页面标题通过 OnTitleReceivedListener 回传
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;
    private OnTitleReceivedListener mTitleReceivedListener;

    public interface OnTitleReceivedListener {
        void onReceivedTitle(WebView view, String title);
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // WebView lays out its children with AbsoluteLayout params, so x and y place the bar, and
        // onScrollChanged updates them.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // A caller who later calls setWebChromeClient replaces this client, and the bar and title
        // callback then stop updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so a new page load
                // brings it back.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mTitleReceivedListener != null) {
                    mTitleReceivedListener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setTitleReceivedListener(OnTitleReceivedListener listener) {
        mTitleReceivedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar stays pinned to the top of the visible area.
        if (mProgressBar != null) {
            // Setting the bar's position to the scroll offset l, t puts it at the top-left of the
            // visible area in content coordinates; the null check covers calls made before the
            // constructor assigns the bar, which happens only after super().
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
            lp.x = l;
            lp.y = t;
            mProgressBar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
