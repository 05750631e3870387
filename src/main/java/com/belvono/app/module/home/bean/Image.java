/*
 * Plain data holder pairing an image id with its url.
 */
package com.belvono.app.module.home.bean;

/**
 * c传 图片列表
 */
public class Image {
    public String id;
    public String url;

}
