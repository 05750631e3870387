/*
 * Shows an app update prompt from an UpdateAppVersionDTO passed in the arguments under "param1".
 * showIfNeeded adds at most one instance per activity, found by its tag. onCreate makes the dialog
 * non-cancellable and untitled, and onActivityCreated sizes its window to four fifths of the
 * screen width. onViewCreated fills the texts and picks the optional or forced layout. OK opens
 * the download link in a browser chooser, while cancel or ticking "ignore" closes the dialog, and
 * the ignore flag is stored per version name.
 */
package com.belvono.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.module.basic.bean.UpdateAppVersionDTO;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.ToastUtil;
import com.belvono.mq.tools.UIUtil;

import java.lang.reflect.Field;

public class UpdateVersionFragmentDialog extends DialogFragment{


    @BindView(R.id.tv_update_title)
    TextView mTvUpdateTitle;
    @BindView(R.id.tv_update_content)
    TextView mTvUpdateContent;
    @BindView(R.id.cb_update_ignore)
    CheckBox mCbUpdateIgnore;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.ok)
    TextView mOk;

    private Unbinder unbinder;
    /**
     * Set in onAttach; used for the toast and the screen width.
     */
    private Context context;
    private UpdateAppVersionDTO versionInfo;
    /**
     * Kept across view recreation, so onCreateView returns the same view instead of inflating
     * again.
     */
    private View rootView;


    /**
     * 显示更新版本弹出框
     *
     * @param activity 当前界面
     */
    public static void showIfNeeded(@NonNull FragmentActivity activity, @NonNull UpdateAppVersionDTO dto) {
        // Any exception while looking up or showing the dialog is printed and the call returns
        // normally.
        try{
            if (!activity.isFinishing()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("param1",dto);
                // An existing fragment with this tag means a dialog is already added, so the call
                // does nothing and its dto is not used.
                UpdateVersionFragmentDialog dialog = (UpdateVersionFragmentDialog)
                        activity.getSupportFragmentManager().findFragmentByTag("UpdateVersionFragmentDialog");
                if (dialog == null) {
                    dialog = new UpdateVersionFragmentDialog();
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "UpdateVersionFragmentDialog");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close it; the cancel button and ticking "ignore"
        // call dismiss, and OK does not.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizing happens here, after the dialog and its window exist: a 1080 px wide screen gives
        // 4 * 1080 / 5 = 864 px.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.dialog_bg_radius);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = 4 * UIUtil.getScreenWidth(context) / 5;
                window.setAttributes(params);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_update_version, container, false);
        } else {
            // A view has only one parent, so the reused view is first removed from container if it
            // sits there.
            if (container != null) {
                container.removeView(rootView);
            }
        }
        // Bound on every view creation; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            versionInfo = getArguments().getParcelable("param1");
        }
        // Without version data the dialog shows a toast and closes itself, skipping all setup
        // below.
        if (versionInfo == null) {
            ToastUtil.show(context, "版本更新信息获取失败");
            this.dismissAllowingStateLoss();
            return;
        }
        // The stored state is applied before the listener is attached, so restoring it neither
        // writes the flag again nor closes the dialog.
        boolean isIgnored = ProfileStorageUtil.getUpdateIgnoreVersion(versionInfo.versionName);
        mCbUpdateIgnore.setChecked(isIgnored);
        if (versionInfo != null) {
            mTvUpdateTitle.setText(versionInfo.title);
            mTvUpdateContent.setText(versionInfo.getVersionDescription());
            mOk.setText(versionInfo.btnDescription);
            // Only isUpdate == 1 is the optional case. Any other value hides the checkbox, cancel
            // button and divider, and gives OK the bottom-rounded background as the only button.
            if (versionInfo.isUpdate == 1) {//非强制更新
                mCbUpdateIgnore.setVisibility(View.VISIBLE);
                mCbUpdateIgnore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The flag is written on both tick and untick, but only ticking closes the
                        // dialog.
                        ProfileStorageUtil.putUpdateIgnoreVersion(versionInfo.versionName, isChecked);
                        if(isChecked) {
                            dismissAllowingStateLoss();
                        }
                    }
                });
                mCancel.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
            } else {//强制更新
                mCbUpdateIgnore.setVisibility(View.GONE);
                mOk.setBackgroundResource(R.drawable.dialog_bottom_radius);
                mCancel.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
            }
        }
        // OK leaves the dialog open, so in the forced case it is still showing when the user
        // returns from the browser.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionInfo != null) {
                    openDownloadUrl(versionInfo.downloadUrl);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateVersionFragmentDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    private void openDownloadUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // If no activity can handle the link, the tap does nothing.
        if (intent.resolveActivity(App.get().getPackageManager()) != null) {//防止打不开页面的情况
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Keep
    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets DialogFragment's private mDismissed and mShownByMe fields by reflection to the
        // values show() would set. It then commits with commitAllowingStateLoss, so showing after
        // the state is saved does not throw. If the reflection fails, the error is printed and the
        // transaction is still committed.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            dismissed.setBoolean(this, false);
            shownByMe.setBoolean(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
