/*
 * Serializable holder for one grid image's thumbnail URL and full-size image URL.
 */
package com.belvono.app.widget.nine;

import java.io.Serializable;

/**
 * 九宫格中一张图片：缩略图地址和大图地址
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
}
