// Stand-in for the adapter library BaseRecyclerViewAdapterHelper (2016 API), not served in that version: the item kind BaseMultiItemQuickAdapter picks a layout by.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
