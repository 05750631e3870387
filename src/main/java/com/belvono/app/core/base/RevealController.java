/*
 * Carries out the BaseRevealView screen feedback for one BaseCompatActivity: a loading dialog,
 * toasts, OK or OK/cancel message dialogs, and an optional empty view. The loading dialog is
 * created on first use or supplied through setProgressDialog, and it is then reused for every show
 * and hide. The empty-view calls do nothing until bindEmptyView has supplied a view, and
 * mMessageDialog holds the dialog built by the latest message-dialog call.
 */
package com.belvono.app.core.base;

import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belvono.app.R;
import com.belvono.app.core.BaseRevealView;
import com.belvono.app.widget.EmptyView;
import com.belvono.app.widget.dialog.DialogFactory;
import com.belvono.app.widget.dialog.LoadingDialog;
import com.belvono.mq.tools.ToastUtil;

/**
 * 简要功能实现
 */

public class RevealController implements BaseRevealView {

    private final BaseCompatActivity mContext;
    private LoadingDialog mProgressDialog;
    @Nullable private EmptyView mEmptyView;
    private AlertDialog mMessageDialog;

    public RevealController(BaseCompatActivity context) {
        this.mContext = context;
    }

    @Override
    public void showProgress(String message) {
        if(mProgressDialog == null){
            mProgressDialog = new LoadingDialog();
        }
        // The message is updated even when the dialog is already on screen, since only the show
        // call is guarded.
        mProgressDialog.setMessage(message);
        try {
            // Skips showing while the fragment is added, being removed or visible, so repeated
            // calls do not stack dialogs; fragment manager errors, such as showing after state is
            // saved, are only logged.
            if(!mProgressDialog.isAdded() && !mProgressDialog.isRemoving() && !mProgressDialog.isVisible()){
                mProgressDialog.show(mContext.getSupportFragmentManager(), "BaseRevealView_Loading");
                // added at once, so a second call before the next frame finds it added
                mContext.getSupportFragmentManager().executePendingTransactions();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        showProgress("正在加载...");
    }

    @Override
    public void hideProgress() {
        // dismissAllowingStateLoss does not throw after the activity has saved its state; if no
        // dialog was ever created, this does nothing.
        if(mProgressDialog != null)
            mProgressDialog.dismissAllowingStateLoss();
    }

    public void setProgressDialog(LoadingDialog dialog){
        this.mProgressDialog = dialog;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void showSuccessToast(String message) {
        ToastUtil.success(mContext, message, R.mipmap.ic_toast_success);
    }

    @Override
    public void showFailedToast(String message) {
        ToastUtil.failed(mContext, message, R.mipmap.ic_toast_notice);
    }

    @Override
    public void cancelToast() {
    }

    @Override
    public void showMessageDialog(String message) {
        showMessageDialog(message, "确认");
    }

    @Override
    public void showMessageDialog(String message, String okTip) {
        mMessageDialog = DialogFactory.getOkDialog(mContext, message, okTip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK listener closes mMessageDialog only if it is still showing.
                if (mMessageDialog != null && mMessageDialog.isShowing()) {
                    mMessageDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showMessageDialog(String message, String ok, View.OnClickListener okClickListener) {
        // Here the caller's listener handles OK; this class adds no dismissal of its own.
        mMessageDialog = DialogFactory.getOkDialog(mContext, message, ok, okClickListener);

    }

    @Override
    public void showMessageDialogWithCancel(String message, String ok, View.OnClickListener okListener) {
        mMessageDialog = DialogFactory.getOkCancelDialog(mContext, message, ok, "取消", okListener);
    }

    @Override
    public void showEmptyView(int emptyState) {
        // Does nothing until bindEmptyView has set a view; the state number is passed through
        // unchanged.
        if (mEmptyView != null) {
            mEmptyView.show(emptyState);
        }
    }

    public void emptyViewBelowToolbar(boolean offsetStatusHeight){
        if (mEmptyView != null) {
            mEmptyView.setLocation(offsetStatusHeight);
        }
    }

    @Override
    public void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.dismiss();
        }
    }

    public void bindEmptyView(EmptyView emptyView){
        mEmptyView = emptyView;
    }

    @Nullable
    public EmptyView getEmptyView() {
        return mEmptyView;
    }
}
