/*
 * Wraps the Umeng social SDK for third-party login, sharing and app install checks. init must run
 * first: it stores the shared UMShareAPI in a static field that the install checks, login, auth
 * and share dereference, and it sets platform keys and SDK flags. login and auth start OAuth and
 * turn the SDK callbacks into OnAuthListener calls carrying a parsed SocialInfo or an int code,
 * while share builds a ShareAction from a ShareDTO and reports through OnShareListener.
 */
package com.belvono.app.core.manager.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belvono.app.BuildConfig;
import com.belvono.app.R;
import com.belvono.app.module.setting.bean.ShareDTO;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.StringUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class SocialManager {

    /**
     * Null until init runs; the methods that use it throw NullPointerException if called earlier.
     */
    private static UMShareAPI sUMShareAPI;

    public static final void init(@NonNull Context context) {
        // The instance is kept in a static field, so it is obtained with the application context
        // rather than the caller's context.
        sUMShareAPI = UMShareAPI.get(context.getApplicationContext());

        //配置react_url
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

        //分别对应app_id/app_secret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

        //QQ id 配置
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");

        Config.isJumptoAppStore = true;//跳转应用市场
        Config.IsToastTip = false;//从sdk打开授权面板的时候，关闭toast
        Config.dialogSwitch = false;//关闭授权进度框
        // SDK logging follows the build type: on in debug builds, off otherwise.
        Log.LOG = BuildConfig.DEBUG;
    }

    //判断是否安装了weixin
    public static boolean isWechatInstall(@NonNull Activity context) {
        return sUMShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN);
    }

    //判断是否安装了alipay
    public static boolean isAlipayInstall(@NonNull Activity context) {
        return sUMShareAPI.isInstall(context, SHARE_MEDIA.ALIPAY);
    }

    //判断是否安装了qq
    public static boolean isQQInstall(@NonNull Activity context) {
        return sUMShareAPI.isInstall(context, SHARE_MEDIA.QQ);
    }

    //判断是否安装了weibo
    public static boolean isSinaInstall(@NonNull Activity context) {
        return sUMShareAPI.isInstall(context, SHARE_MEDIA.SINA);
    }

    /**
     * OAuth login that requires an id: on completion the map is parsed, and when
     * StringUtil.isEmpty(uid) holds the result is onError(-1), otherwise onSuccess. SDK errors
     * pass the SDK action code through, cancellation is reported as onError(-2016), and a null
     * listener makes every outcome silent.
     */
    public static void login(@NonNull Activity activity, @NonNull SHARE_MEDIA platform, final OnAuthListener listener) {
        sUMShareAPI.doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.d("onComplete : " + action);
                final SocialInfo info = SocialInfo.parseSocialInfoFormMap(data);
                if (listener != null && info != null && StringUtil.isEmpty(info.uid))
                    listener.onError(-1);
                else if (listener != null)
                    listener.onSuccess(info);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable error) {
                Logger.d("onError : " + action);
                if (listener != null)
                    listener.onError(action);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.d("onCancel : " + action);
                if (listener != null)
                    listener.onError(-2016);
            }
        });
    }

    /**
     * Same OAuth flow as login but without the uid check: whatever the parsed SocialInfo contains,
     * even a null uid, goes to onSuccess.
     */
    public static void auth(@NonNull Activity activity, SHARE_MEDIA platform, final OnAuthListener listener) {
        sUMShareAPI.doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                final SocialInfo info = SocialInfo.parseSocialInfoFormMap(data);
                if (listener != null)
                    listener.onSuccess(info);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable error) {
                if (listener != null)
                    listener.onError(action);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (listener != null)
                    listener.onError(-2016);
            }
        });
    }

    /**
     * onError receives the SDK action code on failure, -1 from login when no uid came back, or
     * -2016 on cancel.
     */
    public interface OnAuthListener {
        void onSuccess(SocialInfo info);

        void onError(int action);
    }

    /**
     * Shares a ShareDTO to one platform, filling gaps with defaults: the launcher icon for the
     * thumbnail, the app name for the title and an invite text built from flag for the body. A
     * null data does nothing and never calls the listener.
     */
    public static void share(Activity activity, SHARE_MEDIA media, ShareDTO data, String flag, final OnShareListener listener) {
        if (data != null) {
            final ShareAction action = new ShareAction(activity);
            action.setPlatform(media);
            final UMImage image;
            if (StringUtil.isNotEmpty(data.thumbImg))//设置缩略图.
                image = new UMImage(activity, data.thumbImg);
            else
                image = new UMImage(activity, R.mipmap.ic_launcher);
            action.withMedia(image);
            if (StringUtil.isNotEmpty(data.url)) {//设置需要分享的链接.
                // Appends the sharer's identity as a query string; only the nickname is
                // URL-encoded. Example: nickname "cat 1", flag "AB12", role 2 gives
                // "nick=cat+1&code=AB12&role=2", so a url u becomes
                // "u?nick=cat+1&code=AB12&role=2".
                final String param = String.format(Locale.US, "nick=%s&code=%s&role=%d", URLEncoder.encode(ProfileStorageUtil.getNickname()), flag, ProfileStorageUtil.getRole());
                action.withTargetUrl(String.format(Locale.getDefault(), "%s?%s", data.url, param));
            } else {
                action.withTargetUrl(data.url);
            }
            if (StringUtil.isNotEmpty(data.title)) {
                //替换${nick}为拥有者的昵称.
                String title = data.title.replace("${nick}", ProfileStorageUtil.getNickname());
                action.withTitle(title);
            } else
                action.withTitle(activity.getString(R.string.app_name));
            if (StringUtil.isNotEmpty(data.desc))
                action.withText(data.desc);
            else {
                // Without a description the body falls back to an invitation text that embeds flag
                // when present, otherwise to a generic one.
                if (StringUtil.isNotEmpty(flag))
                    action.withText(String.format("输入邀请码(%s)来约我吧!", flag));
                else
                    action.withText("快来约吧");
            }
            // Success reports the platform enum name, such as "WEIXIN"; errors report the
            // throwable's message or null; cancel reports the string "-2016", the same code login
            // uses for a cancel.
            sUMShareAPI.doShare(activity, action, new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    if (listener != null)
                        listener.onSuccess(platform.name());
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    if (listener != null)
                        listener.onError(t == null ? null : t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    if (listener != null)
                        listener.onError(String.valueOf(-2016));
                }
            });
        }
    }

    public interface OnShareListener {
        void onSuccess(String which);

        void onError(String msg);
    }

    /**
     * Forwards the host Activity's onActivityResult arguments to the SDK instance looked up from
     * the activity, not to the static field.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps platforms to the app's numeric login types: WEIXIN 1, QQ 2, SINA 3, and any other
     * platform, ALIPAY included, 11.
     */
    public static int getLoginType(SHARE_MEDIA media) {
        int type;
        switch (media) {
            case QQ:
                type = 2;
                break;
            case WEIXIN:
                type = 1;
                break;
            case SINA:
                type = 3;
                break;
            default:
                type = 11;
                break;
        }
        return type;
    }

    /**
     * Inverse of getLoginType for 1, 2 and 3 only; 11 or any other number returns null, so
     * getLoginUmengType(getLoginType(ALIPAY)) is null.
     */
    public static SHARE_MEDIA getLoginUmengType(int loginType) {
        SHARE_MEDIA media = null;
        switch (loginType) {
            case 2:
                media = SHARE_MEDIA.QQ;
                break;
            case 1:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                media = SHARE_MEDIA.SINA;
                break;
        }
        return media;
    }
}
