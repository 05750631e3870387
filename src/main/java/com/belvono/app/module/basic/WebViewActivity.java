/*
 * Displays a web page in a ProgressWebView. start() passes the url and title as extras, and
 * bindView() loads the url with JavaScript and zoom controls turned off. bindEvent() sets the
 * toolbar title once the page reports its own.
 */
package com.belvono.app.module.basic;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belvono.app.R;
import com.belvono.app.core.Constant;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.widget.ProgressWebView;
import com.belvono.mq.tools.StringUtil;

public class WebViewActivity extends BaseCompatActivity {

	@BindView(R.id.webView)
	ProgressWebView mWebView;
	private String url = null;
	private String title = null;

	@Override
	public int getContentViewId() {
		return R.layout.activity_web_view;
	}

	@Override
	protected void bindView() {
		// These keys must match the extras written in start().
		this.url = getIntent().getStringExtra("url");
		this.title = getIntent().getStringExtra("title");
		getToolBarX().setDisplayHomeAsUpEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		// Without a url extra, the page at Constant.URL_PROTOCOL is opened.
		url = url == null ? Constant.URL_PROTOCOL : url;
		mWebView.loadUrl(url);
		// Returning false keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void bindEvent() {
		mWebView.setTitleReceivedListener(new ProgressWebView.OnTitleReceivedListener() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// A non-empty title passed to start() takes priority over the page's own title.
				if (StringUtil.isEmpty(WebViewActivity.this.title)) {
					getToolBarX().setTitle(title);
				} else {
					getToolBarX().setTitle(WebViewActivity.this.title);
				}
			}
		});
	}

	public static void start(Context context, String url, String title) {
		Intent starter = new Intent(context, WebViewActivity.class);
		starter.putExtra("url", url);
		starter.putExtra("title", title);
		context.startActivity(starter);
	}
}
