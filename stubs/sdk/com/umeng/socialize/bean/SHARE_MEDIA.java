// Stand-in for the Umeng social SDK (not served; sign-in and share go through the makers' apps and servers): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, ALIPAY
}
