/*
 * Attaches the ProgressWebView from R.id.webView after the base bindings, failing if the layout
 * lacks it, and nulls it again in unbind.
 */
package com.belvono.app.module.basic;

import butterknife.internal.Finder;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity_ViewBinding;
import com.belvono.app.widget.ProgressWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseCompatActivity_ViewBinding<T> {
  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
  }

  @Override public void unbind() {
    // The target is held in a local so its field can still be nulled, whatever super.unbind() does
    // to this.target.
    T target = this.target;
    super.unbind();

    target.mWebView = null;
  }
}
