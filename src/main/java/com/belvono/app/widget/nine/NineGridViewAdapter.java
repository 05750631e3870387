/*
 * Supplies NineGridView with its image list, builds each cell's ImageView and receives clicks. The
 * base click handler does nothing, so subclasses override onImageItemClick to react.
 */
package com.belvono.app.widget.nine;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格数据适配器：提供图片列表，创建格子里的 ImageView，处理点击
 */
public class NineGridViewAdapter {

    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * 点击第 index 张图片
     */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the square cell and crops the longer side.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * NineGridView reads the list only in setAdapter, so a grid already showing doesn't change
     * until setAdapter is called again.
     */
    public void setImageInfoList(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }
}
