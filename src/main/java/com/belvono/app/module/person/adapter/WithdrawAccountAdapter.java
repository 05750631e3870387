/*
 * Lists withdrawal accounts by name and number, with two tap modes. In delete mode each row shows
 * a delete button that reports onItemDelete; otherwise the button is hidden and a tap on the whole
 * row reports onItemClick. Both callbacks pass the row's current adapter position and its account.
 */
package com.belvono.app.module.person.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.app.R;
import com.belvono.app.module.person.bean.ThirdpartyAccountDTO;

/**
 * 提现账户列表适配器
 */

public class WithdrawAccountAdapter extends BaseQuickAdapter<ThirdpartyAccountDTO>{

    private boolean mIsDeleteMode = false;

    private OnWithdrawClickListener mListener = null;

    public WithdrawAccountAdapter() {
        super(R.layout.item_withdraw, null);
    }

    public void setListener(OnWithdrawClickListener listener) {
        mListener = listener;
    }

    public boolean isIsDeleteMode() {
        return mIsDeleteMode;
    }

    /**
     * Rebinds every row, so each one switches its button and its click handler.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    /**
     * Matches through ThirdpartyAccountDTO.equals, so the first entry that is equal field for
     * field is removed. The list changes without any notify call, so the caller must refresh the
     * view.
     */
    public void removeItem(ThirdpartyAccountDTO bean){
        if (getData() != null && getData().contains(bean)) getData().remove(bean);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ThirdpartyAccountDTO withdrawAccountBean) {
        baseViewHolder.setText(R.id.tv_name, withdrawAccountBean.accountName);
        baseViewHolder.setText(R.id.tv_account, withdrawAccountBean.account);

        final View deleteView = baseViewHolder.getView(R.id.btn_delete);
        if (mIsDeleteMode){
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it reflects rows moved or removed
                    // since binding.
                    if (mListener != null) mListener.onItemDelete(baseViewHolder.getAdapterPosition(), withdrawAccountBean);
                }
            });
            // Clearing the row handler stops a recycled row from still reporting onItemClick while
            // in delete mode.
            baseViewHolder.convertView.setOnClickListener(null);
        }else{
            deleteView.setVisibility(View.GONE);
            baseViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onItemClick(baseViewHolder.getAdapterPosition(), withdrawAccountBean);
                }
            });
        }
    }

    public static interface OnWithdrawClickListener{
        void onItemClick(int position, ThirdpartyAccountDTO account);
        void onItemDelete(int position, ThirdpartyAccountDTO account);
    }
}
