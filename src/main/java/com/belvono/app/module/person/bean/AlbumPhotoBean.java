/*
 * Pairs a picture with its selection state; isChoose holds NOT_SELECTED or SELECTED and starts
 * unselected.
 */
package com.belvono.app.module.person.bean;

import com.belvono.app.module.home.bean.PictureDTO;

//选择照片
public class AlbumPhotoBean {
    public static final int NOT_SELECTED = 0;
    public static final int SELECTED = 1;

    public PictureDTO photoBean;
    public int isChoose = 0;//0未选中，1选中
}
