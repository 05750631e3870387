// Stand-in for the Umeng social SDK's WeChat callback (not served; WeChat sign-in and share go through the WeChat app): the screen WeChat returns to; no WeChat app answers here, so it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
