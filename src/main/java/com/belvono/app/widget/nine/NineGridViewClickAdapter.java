/*
 * Adapts a list of Image objects for a nine-grid view and opens the photo browser when a cell is
 * tapped. Each image URL becomes both the thumbnail and the big-image URL of an ImageInfo. A
 * parallel PictureDTO list with the same URLs is built alongside and handed to the browser.
 */
package com.belvono.app.widget.nine;

import android.content.Context;

import com.belvono.app.module.home.bean.Image;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.PhotoBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    private ArrayList<PictureDTO> mPictureDTOs;

    public NineGridViewClickAdapter(Context context, List<Image> mImages) {
        super(context, null);
        // On null or empty input no image list is set and mPictureDTOs stays null.
        if(mImages != null && mImages.size()>0) {
            List<ImageInfo> imageInfo = new ArrayList<>(mImages.size());
            mPictureDTOs = new ArrayList<>(mImages.size());
            for (Image img : mImages) {
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = img.url;
                info.thumbnailUrl = img.url;
                imageInfo.add(info);

                PictureDTO pictureDTO = new PictureDTO();
                pictureDTO.url = img.url;
                mPictureDTOs.add(pictureDTO);
            }
            setImageInfoList(imageInfo);
        }
    }

    /**
     * The tapped index maps directly into mPictureDTOs because both lists are filled in the same
     * loop order.
     */
    @Override protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        PhotoBrowseActivity.startForOther(context, mPictureDTOs, index);
    }

}
