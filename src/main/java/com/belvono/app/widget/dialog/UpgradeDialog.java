/*
 * Shows an app-update prompt as a dialog-styled activity, filled from an UpdateAppVersionDTO that
 * start passes as an intent extra. When isUpdate is 1 it offers a cancel button and an
 * ignore-this-version checkbox saved through ProfileStorageUtil. Any other value hides both, and a
 * value of 2 also blocks the back key. The OK button opens the download URL through a chooser
 * without closing the activity, fade transitions run on open and finish, and onResume sizes the
 * window.
 */
package com.belvono.app.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.module.basic.bean.UpdateAppVersionDTO;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.UIUtil;

public class UpgradeDialog extends Activity {
    @BindView(R.id.tv_update_title)
    TextView mTvUpdateTitle;
    @BindView(R.id.tv_update_content)
    TextView mTvUpdateContent;
    @BindView(R.id.cb_update_ignore)
    CheckBox mCbUpdateIgnore;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.cancel)
    TextView mCancel;

    private UpdateAppVersionDTO mUpdateAppVersionDTO;



    /**
     * A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is added;
     * the DTO travels under "param1", which onCreate reads back.
     */
    public static void start(Context context, UpdateAppVersionDTO updateAppVersionDTO) {
        final Intent intent = new Intent(context, UpgradeDialog.class);
            intent.putExtra("param1", updateAppVersionDTO);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
    }

    /**
     * Replaces the stored intent so later getIntent calls return the newest extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in,R.anim.activity_no_anim);
        setContentView(R.layout.dialog_update_version);



        ButterKnife.bind(this);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);

        mUpdateAppVersionDTO = getIntent().getParcelableExtra("param1");
        // Restores the stored ignore flag for this version name. It is set before the listener is
        // attached, so restoring it neither rewrites the flag nor finishes the activity.
        boolean isChecked = mUpdateAppVersionDTO != null && ProfileStorageUtil.getUpdateIgnoreVersion(mUpdateAppVersionDTO.versionName);
        mCbUpdateIgnore.setChecked(isChecked);
        if (mUpdateAppVersionDTO != null) {
            mTvUpdateTitle.setText(mUpdateAppVersionDTO.title);
            mTvUpdateContent.setText(mUpdateAppVersionDTO.getVersionDescription());
            mOk.setText(mUpdateAppVersionDTO.btnDescription);
            if (mUpdateAppVersionDTO.isUpdate == 1) {
                mCbUpdateIgnore.setVisibility(View.VISIBLE);
                // Checking stores the ignore flag and closes at once; unchecking stores false and
                // stays open.
                mCbUpdateIgnore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ProfileStorageUtil.putUpdateIgnoreVersion(mUpdateAppVersionDTO.versionName, isChecked);
                        if(isChecked){
                            finish();
                        }
                    }
                });

                mCancel.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
            } else {
                mCbUpdateIgnore.setVisibility(View.GONE);
                mOk.setBackgroundResource(R.drawable.dialog_bottom_radius);
                mCancel.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
            }
        }

        // Opens the download link but leaves the activity open; with a null DTO the button does
        // nothing.
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUpdateAppVersionDTO != null)
                    openBrowser(mUpdateAppVersionDTO.downloadUrl);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Sets the exit fade for the closing transition; it has to follow super.finish to apply.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each resume and sets the width to four fifths of the screen, e.g. 1080 pixels gives
        // 864.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_bg_radius);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = UIUtil.getScreenWidth(this) * 4 / 5;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only when isUpdate is 2; a missing DTO or any other value closes
        // normally.
        if(mUpdateAppVersionDTO == null || mUpdateAppVersionDTO.isUpdate != 2) {
            super.onBackPressed();
        }
    }

    /**
     * The resolveActivity check means that when no app handles the VIEW intent nothing happens,
     * instead of startActivity throwing.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(App.get().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }
}
