package com.belvono.app;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享页
 *
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
