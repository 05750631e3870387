/*
 * Declares an activity that takes all its behaviour from WXCallbackActivity and adds nothing of
 * its own.
 */
package com.belvono.app.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
