// Stand-in for the Umeng social SDK (not served; sign-in and share go through the makers' apps and servers): the screen the Weibo app returns to after a share; no Weibo app answers here, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
