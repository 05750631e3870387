/*
 * Settings menu screen. Each row opens another screen, toggles the new-message notification flag,
 * clears cached files after a permission check, or asks for confirmation before exiting the
 * account. Every toggle writes the flag to ProfileStorageUtil and sets hasSwitchChanged.
 * onBackPressed then sends the stored flag to the server as 1 or 0, but only if it was toggled.
 * Cache clearing goes through PermissionUtil, which reports back to mPermissionListener. On grant,
 * the three clean calls run on a VoidThread, and the progress indicator and toast are handled in
 * onPostExecute.
 */
package com.belvono.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.core.manager.permission.AfterPermissionGranted;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.module.person.contract.SettingsActivityContract;
import com.belvono.app.module.person.presenter.SettingsActivityPresenter;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.PermissionUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.SimpleSettingsView;
import com.belvono.mq.tools.CleanUtil;
import com.belvono.mq.tools.thread.VoidThread;

import java.util.List;

public class SettingsActivity extends BaseIntricateActivity<SettingsActivityPresenter>
        implements SettingsActivityContract.View {

    @BindView(R.id.ssv_clear_cache)
    SimpleSettingsView mSsvClearCache;
    @BindView(R.id.ssv_new_message_notify)
    SimpleSettingsView mSsvNewMessageNotify;
    /**
     * Set by both toggle paths and never cleared, so one change on this screen is enough for
     * onBackPressed to sync.
     */
    private boolean hasSwitchChanged;

    /**
     * Handed to PermissionUtil in clearCache; deletion only starts from onPermissionGranted, and
     * denial just shows a toast.
     */
    private OnPermissionListener mPermissionListener = new OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
            showProgress("正在清理...");
            // The success toast comes from onPostExecute, after all three clean calls in
            // doInBackground have returned.
            new VoidThread() {
                @Override
                public void doInBackground() {
                    CleanUtil.cleanInternalFiles(SettingsActivity.this);
                    CleanUtil.cleanExternalCache(SettingsActivity.this);
                    CleanUtil.cleanInternalCache(SettingsActivity.this);
                }

                @Override
                protected void onPostExecute() {
                    hideProgress();
                    showSuccessToast("清除成功");
                }
            }.start();

        }

        @Override
        public void onPermissionDenied() {
            showFailedToast("权限被拒绝");
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    @NonNull
    public SettingsActivityPresenter bindPresenter() {
        return new SettingsActivityPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setTitle("设置")
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The switch starts with the stored flag, which is the same value onBackPressed later
        // sends.
        mSsvNewMessageNotify.setChecked(ProfileStorageUtil.getMessageNotify());
    }

    @Override
    protected void bindEvent() {
        // Toggling the switch itself persists the new value at once, so local storage is current
        // even if the server sync never happens.
        mSsvNewMessageNotify.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ProfileStorageUtil.putMessageNotify(isChecked);
                hasSwitchChanged = true;
            }
        });
    }

    @OnClick({R.id.ssv_new_message_notify, R.id.ssv_invite_friend, R.id.ssv_clear_cache,
            R.id.ssv_feedback, R.id.ssv_about_us, R.id.ssv_update_password,
            R.id.ssv_drop_account, R.id.ssv_exit_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssv_new_message_notify:
                // Tapping the row flips the switch and then stores its new state; for example,
                // checked true becomes false and false is saved.
                mSsvNewMessageNotify.setChecked(!mSsvNewMessageNotify.isChecked());
                ProfileStorageUtil.putMessageNotify(mSsvNewMessageNotify.isChecked());
                hasSwitchChanged = true;
                break;
            case R.id.ssv_invite_friend:
                InviteFriendActivity.startAction(this);
                break;
            case R.id.ssv_clear_cache:
                clearCache();
                break;
            case R.id.ssv_feedback:
                FeedbackActivity.startAction(this);
                break;
            case R.id.ssv_about_us:
                AboutUsActivity.start(this);
                break;
            case R.id.ssv_update_password:
                ModifyPasswordActivity.startAction(this);
                break;
            case R.id.ssv_drop_account:
                DestroyAccountActivity.startAction(this);
                break;
            case R.id.ssv_exit_account:
                // The account exits only when the dialog's confirm button is pressed; cancelling
                // leaves the screen as it is.
                showMessageDialogWithCancel("确定要退出登录吗?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.exitApp(SettingsActivity.this);
                    }
                });
                break;
        }
    }

    @AfterPermissionGranted(6)
    public void clearCache() {
        // Only the permission flow starts here; the files are removed later by mPermissionListener
        // once permission is granted.
        PermissionUtil.startClearCache(this, this, mPermissionListener);
    }

    @Override
    public void onBackPressed() {
        // Sync the notification switch to the server only when it was changed here
        if (hasSwitchChanged) {
            // For example, a stored true is sent as 1. super.onBackPressed follows immediately,
            // without this method waiting for the response.
            HttpRequestManager.configSwitchNotify(ProfileStorageUtil.getMessageNotify() ? 1 : 0, new SimpleDataCallback());
        }
        super.onBackPressed();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials are forwarded with their request code and permission list to PermissionUtil's
        // shared handling.
        PermissionUtil.onPermissionsDenied(this, requestCode, perms);
    }

    /**
     * Static launcher used by other screens to open settings from any Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }
}
