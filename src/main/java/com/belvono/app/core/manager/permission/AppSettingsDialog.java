/*
 * Builds and shows a dialog whose positive button sends the user to this app's details page in the
 * system settings. Builder collects the host, the texts and the listeners, with the request code
 * defaulting to DEFAULT_SETTINGS_REQ_CODE, and build turns them into an immutable dialog object.
 * show creates a fresh AlertDialog on each call. The positive click goes through startForResult,
 * which starts the settings screen from the Activity or support Fragment that was given, so the
 * result arrives in that host's onActivityResult.
 */
package com.belvono.app.core.manager.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user why the permissions are needed and offers to open this app's page in the system
 * settings. The settings screen is started for a result with the request code, so the host's
 * onActivityResult can check the permissions again on return.
 */
public class AppSettingsDialog {

    /**
     * Used when the builder is given no request code.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    /**
     * Either an Activity or a support Fragment, as fixed by the two Builder constructors;
     * startForResult picks the call by its runtime type.
     */
    private final Object mActivityOrFragment;
    /**
     * The Activity itself, or the Fragment's context as read when the Builder was created; it
     * builds the dialog and supplies the package name for the settings URI.
     */
    private final Context mContext;
    private final String mRationale;
    private final String mPositiveButton;
    private final String mNegativeButton;
    /**
     * May be null, in which case the negative button only dismisses the dialog.
     */
    private final DialogInterface.OnClickListener mNegativeListener;
    private final DialogInterface.OnCancelListener mCancelListener;
    private final int mRequestCode;

    private AppSettingsDialog(Object activityOrFragment, Context context, String rationale,
                              String positiveButton, String negativeButton,
                              DialogInterface.OnClickListener negativeListener,
                              DialogInterface.OnCancelListener cancelListener, int requestCode) {
        mActivityOrFragment = activityOrFragment;
        mContext = context;
        mRationale = rationale;
        mPositiveButton = positiveButton;
        mNegativeButton = negativeButton;
        mNegativeListener = negativeListener;
        mCancelListener = cancelListener;
        mRequestCode = requestCode;
    }

    /**
     * The positive button opens the settings; the negative button calls its listener; back or a
     * touch outside cancels and calls the cancel listener.
     */
    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme with this app's package name points the details
                        // screen at this app rather than at a list of apps.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                        startForResult(intent);
                    }
                })
                .setNegativeButton(mNegativeButton, mNegativeListener)
                .create();
        // Fires on back or an outside touch but not on the negative button, which dismisses
        // without cancelling.
        dialog.setOnCancelListener(mCancelListener);
        dialog.show();
    }

    private void startForResult(Intent intent) {
        // A host of neither type would start nothing; the Builder constructors accept only these
        // two, so this case does not arise through the Builder.
        if (mActivityOrFragment instanceof Activity) {
            ((Activity) mActivityOrFragment).startActivityForResult(intent, mRequestCode);
        } else if (mActivityOrFragment instanceof Fragment) {
            ((Fragment) mActivityOrFragment).startActivityForResult(intent, mRequestCode);
        }
    }

    public static class Builder {

        private final Object mActivityOrFragment;
        private final Context mContext;
        private final String mRationale;
        private String mPositiveButton;
        private String mNegativeButton;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnCancelListener mCancelListener;
        /**
         * Set here so build works when setRequestCode is never called.
         */
        private int mRequestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(@NonNull Activity activity, @NonNull String rationale) {
            mActivityOrFragment = activity;
            mContext = activity;
            mRationale = rationale;
        }

        public Builder(@NonNull Fragment fragment, @NonNull String rationale) {
            mActivityOrFragment = fragment;
            // getContext returns null for a Fragment that is not attached, so the Fragment must be
            // attached when the Builder is made.
            mContext = fragment.getContext();
            mRationale = rationale;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
            mNegativeButton = text;
            mNegativeListener = negativeListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            mCancelListener = cancelListener;
            return this;
        }

        /**
         * The code the settings screen is started with, and so the code the host's
         * onActivityResult receives.
         */
        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        /**
         * Each call makes a new dialog object from the current builder values; later setter calls
         * do not change dialogs already built.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivityOrFragment, mContext, mRationale, mPositiveButton,
                    mNegativeButton, mNegativeListener, mCancelListener, mRequestCode);
        }
    }
}
