package com.belvono.app.core.http.glide;

import android.support.annotation.StringDef;

import com.belvono.mq.tools.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * @描述: 一个简单的实现
 */
public class SimpleOSSDataModel implements OSSDataModel {

    public static final String FIXED = "fixed";
    public static final String PAD = "pad";
    public static final String FILL = "fill";
    public static final String L_FIT = "lfit";
    public static final String M_FIT = "mfit";

    @StringDef({FIXED, PAD, FILL, L_FIT, M_FIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {
    }

    /**
     * Mode written into the m_ parameter; the one-argument constructor leaves it at lfit.
     */
    private String scaleType = L_FIT;
    private final String baseURL;

    public SimpleOSSDataModel(String url) {
        this.baseURL = url;
        this.scaleType = L_FIT;
    }

    public SimpleOSSDataModel(String url, @ScaleType String scaleType) {
        this.baseURL = url;
        this.scaleType = scaleType;
    }

    @Override
    public String requestSizeURL(int width, int height) {
        String imageURL;
        // Both pass-through checks guard against null; a null base URL reaches the format branch
        // and is written as the text null.
        if (baseURL != null && baseURL.contains("x-oss-process=style/style")) { // 包含关键词，直接不处理
            imageURL = baseURL;
        } else if (baseURL != null && baseURL.startsWith("res://")) {
            imageURL = baseURL;
        } else {
            // Example: base a.jpg, mode lfit, width 200, height 100 gives
            // a.jpg?x-oss-process=image/resize,m_lfit,h_100,w_200, with height written before
            // width.
            imageURL = String.format(Locale.US, "%s?%s%s%s%d%s%d",
                    baseURL, "x-oss-process=image/resize,m_",
                    scaleType, ",h_", height, ",w_", width);
            Logger.d("imageURL : " + imageURL);
        }
        return imageURL;
    }
}
