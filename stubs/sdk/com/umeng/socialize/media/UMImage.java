// Stand-in for the Umeng social SDK (not served; sign-in and share go through the makers' apps and servers): the picture a share carries, by URL or resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }
}
