/*
 * Feed item that reports its view type to a multi-item list adapter.
 */
package com.belvono.app.module.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SquareDynamicBean extends RequireDynamicBean implements MultiItemEntity {

    public int type;

    @Override
    public int getItemType() {
        // A single image forces type 3. Null images or any other count fall through to the stored
        // type.
        if (images!=null && images.size()==1){
            return 3;
        }
        return type;
    }
}
