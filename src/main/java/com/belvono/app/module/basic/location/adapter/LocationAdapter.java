/*
 * Binds map search results (PoiItem) into list rows with a single selection. convert fills each
 * row's title and detail and shows the check mark only on the row whose layout position equals
 * mSelectIndex. It also installs a click handler that moves the selection, rebinds every row and
 * then tells the listener. mSelectIndex can also be set from outside, but setSelectIndex does not
 * redraw rows by itself.
 */
package com.belvono.app.module.basic.location.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;

public class LocationAdapter extends BaseQuickAdapter<PoiItem> {

    private OnLocationItemClickListener mItemClickListener   ;   //监听
    /**
     * -1 means no row is selected, since layout positions start at 0.
     */
    private int         mSelectIndex        =   -1          ;   //当前选中


    public LocationAdapter(){
        // Passes null as the initial data; rows are supplied later through the base adapter.
        super(R.layout.address_list_item , null)     ;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiItem poiItem) {
        baseViewHolder.setText(R.id.address_title , poiItem.getTitle())       ;

        // A snippet of exactly "-1" hides the detail line and draws the title in the gold color;
        // any other snippet is shown under a normally colored title. getSnippet() must not be null
        // here, or equals throws.
        if(poiItem.getSnippet().equals("-1")){
            baseViewHolder.setVisible(R.id.address_detail , false)  ;
            baseViewHolder.setTextColor(R.id.address_title , ContextCompat.getColor(mContext , R.color.colorGoldDeep)) ;
        }else{
            baseViewHolder.setVisible(R.id.address_detail , true)   ;
            baseViewHolder.setText(R.id.address_detail , poiItem.getSnippet())  ;
            baseViewHolder.setTextColor(R.id.address_title , ContextCompat.getColor(mContext , R.color.address_title_color)) ;

        }

        //选中设置
        if(baseViewHolder.getLayoutPosition() == mSelectIndex){
            baseViewHolder.setVisible(R.id.choose , true)       ;
        }else{
            baseViewHolder.setVisible(R.id.choose , false)      ;
        }

        //点击事件
        baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time. The listener is replaced on
                // every bind, so it always refers to this row's current item.
                mSelectIndex    =   baseViewHolder.getLayoutPosition()  ;
                // Rebinding all rows is what moves the check mark: on the next convert the old row
                // hides it and the clicked row shows it.
                notifyDataSetChanged()                                  ;
                if(mItemClickListener != null){
                    mItemClickListener.onItemClick(mSelectIndex , poiItem)      ;
                }
            }
        });
    }

    public OnLocationItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(OnLocationItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * Only stores the index; call notifyDataSetChanged afterwards for the check mark to move.
     */
    public void setSelectIndex(int selectIndex) {
        this.mSelectIndex = selectIndex;
    }

    public interface OnLocationItemClickListener{
        void onItemClick(int position , PoiItem poiItem)                            ;
    }
}
