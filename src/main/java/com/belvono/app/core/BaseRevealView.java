/*
 * Contract a screen implements so callers can drive its progress indicator, message dialogs,
 * toasts and empty-state view without knowing the concrete class. How each call looks and behaves
 * depends entirely on the implementation.
 */
package com.belvono.app.core;

import android.view.View;

/**
 * View层
 */
public interface BaseRevealView {

    void hideProgress();

    void showProgress();

    void showProgress(String msg);

    void showMessageDialog(String message);

    void showMessageDialog(String title, String message);

    void showMessageDialog(String title, String message, View.OnClickListener onClickListener);

    void showMessageDialogWithCancel(String title, String message, View.OnClickListener onClickListener);

    void showSuccessToast(String content);

    void showToast(String content);

    void showFailedToast(String content);

    void cancelToast();

    /**
     * The meaning of emptyType is decided by the implementing class.
     */
    void showEmptyView(int emptyType);

    void hideEmptyView();
}
