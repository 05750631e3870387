package com.belvono.app.core.http.glide;

/**
 * @描述: OSSDataModel 用于定义支持OSS图片拉伸以及OSS 图片的URL请求API
 */
public interface OSSDataModel {

    /**
     * 支持动态大小的URL对象
     * 通过自定义UrlLoader，来请求不同大小的网络图片
     *
     * @param width  图片的宽
     * @param height 图片的高
     * @return 返回API请求的URL，一个字符串
     */
    String requestSizeURL(int width, int height);
}
