/*
 * Shows a square-tiled photo album grid whose last item is always an "add" tile, with a delete
 * mode for multi-selecting photos. Each AlbumPhotoBean's isChoose marks its state: 1 selected, 0
 * unselected, -1 the add tile. setNewData appends that tile, and addData inserts new photos in
 * front of it. onItemClick toggles selection in delete mode and keeps mSelectList in step with the
 * isChoose == 1 items. Outside delete mode it reports add-tile or photo taps; setMode switches
 * modes and redraws.
 */
package com.belvono.app.module.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.person.bean.AlbumPhotoBean;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Item width is worked out once in the constructor, and convert applies it to every tile as both
 * height and width.
 */
public class PhotoAlbumAdapter extends BaseQuickAdapter<AlbumPhotoBean> {

    /**
     * 选中的集合
     */
    private List<PictureDTO> mSelectList = new ArrayList<>();

    /**
     * 是否选择模式
     */
    private boolean mIsDeleteMode = false;


    private OnAddIconClickListener mAddClickListener = null;

    /**
     * 监听接口
     */
    private OnSelectChangedListener mOnDeleteSelectChangedListener = null;

    /**
     * 一行的个数
     */
    private int mSpanCount = 3;

    /**
     * item的宽度
     */
    private int mItemWidth = 0;


    public PhotoAlbumAdapter(Context context, int spanCount) {
        super(R.layout.item_photo_album, null);
        this.mSpanCount = spanCount;
        int screenWidth = UIUtil.getScreenWidth(context);
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        int horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.albumHorizonalSpacedivider);
        // The span count minus one gaps and both side margins are subtracted, then the rest is
        // split evenly with integer division. For example, width 1080, spacing 8, margin 32, span
        // 3 gives (1080 - 16 - 64) / 3 = 333. A span count of 0 throws ArithmeticException.
        mItemWidth = (screenWidth - (this.mSpanCount - 1) * horizontalSpace - horizontalMargin * 2) / this.mSpanCount;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public void setOnDeleteSelectChangedListener(OnSelectChangedListener onDeleteSelectChangedListener) {
        mOnDeleteSelectChangedListener = onDeleteSelectChangedListener;
    }

    public void setAddClickListener(OnAddIconClickListener addClickListener) {
        mAddClickListener = addClickListener;
    }

    /**
     * Returns the live list, not a copy, so caller changes affect the adapter's selection.
     */
    public List<PictureDTO> getSelectList() {
        return mSelectList;
    }

    /**
     * 清除选中
     */
    public void clearSelectList() {
        mSelectList.clear();
        // Stops before the last item so the add tile keeps isChoose -1. Nothing is redrawn here;
        // checkmarks update on the next refresh, such as setMode.
        for (int i = 0; i < this.getData().size() - 1; i++) {
            this.getData().get(i).isChoose = 0;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        return baseViewHolder;

    }

    public void setMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;
        // A full refresh is needed because every tile's checkmark visibility depends on the mode.
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<AlbumPhotoBean> data) {

        //最后一个用来显示加号图标
        AlbumPhotoBean pb = new AlbumPhotoBean();
        pb.photoBean = new PictureDTO();
        pb.isChoose = -1;
        if (data != null) {
            // The tile is appended to the caller's own list; passing a list that already ends with
            // a tile adds a second one.
            data.add(pb);
        } else {
            data = new ArrayList<>();
            data.add(pb);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(List<AlbumPhotoBean> newData) {
        if (this.getData() != null && this.getData().size() > 0) {
            // Inserting at size() - 1 keeps the add tile last.
            this.getData().addAll(this.getData().size() - 1, newData);		//因为加号已经占位了一个位置，所以要插在加号的前面
            hideLoadingMore();
            notifyDataSetChanged();
        } else {
            // With no data yet, the new photos go through setNewData so the add tile is appended.
            setNewData(newData);
        }
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final AlbumPhotoBean photoBean) {
        // Items without a PictureDTO are skipped, keeping the recycled tile's old image, listener
        // and size.
        if (photoBean == null || photoBean.photoBean == null) {
            return;
        }
        ImageView imageView = baseViewHolder.getView(R.id.image);

        //本地加号，不加载图片信息
        if (mIsDeleteMode) {
            // In delete mode photos show a checkmark reflecting isChoose, while the add tile hides
            // it and keeps its placeholder image.
            if (photoBean.isChoose == 1) {
                baseViewHolder.setVisible(R.id.choose, true);
                baseViewHolder.setImageResource(R.id.choose, R.mipmap.select);
                ImageLoader.album(mContext, imageView, photoBean.photoBean.url);
            } else if (photoBean.isChoose == 0) {
                baseViewHolder.setVisible(R.id.choose, true);
                baseViewHolder.setImageResource(R.id.choose, R.mipmap.select_out);
                ImageLoader.album(mContext, imageView, photoBean.photoBean.url);
            } else {
                //加号
                baseViewHolder.setVisible(R.id.choose, false);
                imageView.setImageResource(R.mipmap.pic);
            }
        } else {
            // Outside delete mode no checkmark is shown, whatever isChoose holds.
            baseViewHolder.setVisible(R.id.choose, false);
            if (photoBean.isChoose != -1) {
                ImageLoader.album(mContext, imageView, photoBean.photoBean.url);
            } else {
                //加号
                imageView.setImageResource(R.mipmap.pic);
            }
        }

        baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header rows are counted in the adapter position but not in getData(), so they
                // are subtracted to index the data list.
                onItemClick(view, baseViewHolder.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
        // Setting both sides to mItemWidth makes every tile square; the cast assumes the holder
        // sits in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) baseViewHolder.convertView.getLayoutParams();
        params.height = mItemWidth;
        params.width = mItemWidth;
        baseViewHolder.convertView.setLayoutParams(params);
    }

    public void onItemClick(View view, int position) {
        Logger.d("xyz  onItemClick " + position);
        // A position of -1 is ignored.
        if (position != -1) {
            if (mIsDeleteMode) {
                //删除模式
                switch (getData().get(position).isChoose) {
                    case 0:
                        getData().get(position).isChoose = 1;
                        mSelectList.add(getData().get(position).photoBean);
                        break;
                    case 1:
                        getData().get(position).isChoose = 0;
                        // Removes this item's PictureDTO from the selection, keeping mSelectList
                        // in step with the cleared flag.
                        mSelectList.remove(getData().get(position).photoBean);
                        break;
                }

                if (mOnDeleteSelectChangedListener != null) {
                    mOnDeleteSelectChangedListener.onDeleteSelectChanged(mSelectList);
                }
                notifyDataSetChanged();
            } else {
                //非删除状态下
                if (getData().get(position).isChoose == -1) {
                    //加号点击
                    if (mAddClickListener != null) {
                        mAddClickListener.onAddClick();
                    }
                } else {
                    //其他的图片点击
                    if (mOnDeleteSelectChangedListener != null) {
                        // The position passed is the data index after the header offset, so it
                        // indexes getData() directly.
                        mOnDeleteSelectChangedListener.onPhotoClick(view, position);
                    }
                }
            }
        }
    }


    /**
     * 编辑模式选中和取消监听接口
     */
    public interface OnSelectChangedListener {
        void onDeleteSelectChanged(List<PictureDTO> selectList);

        void onPhotoClick(View v, int position);
    }

    public interface OnAddIconClickListener {
        void onAddClick();
    }

}
