package com.belvono.app.module.home.bean;

public class SquareDynamicBean extends RequireDynamicBean {

    /**
     * Exactly one image always yields item type 3, whatever type holds.
     */
    @Override
    public int getItemType() {
        if (images!=null && images.size()==1){
            return 3;
        }
        return type;
    }
}
