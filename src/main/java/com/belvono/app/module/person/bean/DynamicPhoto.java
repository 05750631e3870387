/*
 * Describes one cell of the post composer grid: a local photo path plus an item type that
 * getItemType hands to PublishDynamicAdapter to choose how the cell is bound.
 */
package com.belvono.app.module.person.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 动态图片
 */

public class DynamicPhoto implements MultiItemEntity {

    public String path;
    public int type;
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_PLUS = 1;
    public static final int TYPE_REMOVE = 1;

    public DynamicPhoto(int type) {
        this.type = type;
    }

    public DynamicPhoto(String path, int type) {
        this.path = path;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * The plus cell has no path, so path stays null.
     */
    public static DynamicPhoto createPlusPhoto(){
        return new DynamicPhoto(TYPE_PLUS);
    }

    public static DynamicPhoto createLocalPhoto(String path){
        return new DynamicPhoto(path, TYPE_PHOTO);
    }
}
