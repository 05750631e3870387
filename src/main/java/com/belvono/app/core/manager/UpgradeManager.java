/*
 * Throttled check for a newer app version that shows an upgrade dialog when the server asks for
 * one. startUpdate records the context, queryUpdateInfo asks the server, and the callback decides
 * from the isUpdate flag whether to show the dialog, which opens on the latest context if it is
 * still alive.
 */
package com.belvono.app.core.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.http.SimpleDataCallback;
import com.belvono.app.module.basic.bean.UpdateAppVersionDTO;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.dialog.UpgradeDialog;
import com.belvono.mq.tools.HSON;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * @描述:UpgradeManager
 */
public class UpgradeManager {

    private static UpgradeManager sInstance;
    /**
     * Static and shared by every call; zero means no request has started yet or the last one
     * failed.
     */
    private static long lastStartTime;

    private WeakReference<Context> mContext;
    private UpdateAppVersionDTO mUpdateAppVersionDTO;

    private UpgradeManager() {

    }

    public static UpgradeManager getInstance() {
        if (sInstance == null) {
            synchronized (UpgradeManager.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeManager();
                }
            }
        }
        return sInstance;
    }

    public void startUpdate(Context activity) {
        // The context is replaced even when the call is throttled, so a pending response shows its
        // dialog on the most recent caller.
        mContext = new WeakReference<>(activity);
        long currentStartTime = System.currentTimeMillis();
        // 只在两次请求时间间隔超过2秒的时候发起请求
        if (currentStartTime - lastStartTime > 2000) {
            lastStartTime = currentStartTime;
            queryUpdateInfo();
        }
    }

    private void queryUpdateInfo() {
        HttpRequestManager.queryUpgradeInfo(new SimpleDataCallback() {
            @Override
            public void onSuccess(int id, String response) {
                Result<UpdateAppVersionDTO> result = HSON.parse(response, new TypeToken<Result<UpdateAppVersionDTO>>() {
                });
                if (result != null && result.isOk()) {
                    mUpdateAppVersionDTO = result.data;
                    // 0 shows nothing, 1 shows the dialog unless the user ignored this
                    // versionName, and any other value, such as 2, always shows it.
                    if (mUpdateAppVersionDTO.isUpdate == 0) {// 无需升级

                    } else if (mUpdateAppVersionDTO.isUpdate == 1) {// 建议升级
                        boolean ignore = ProfileStorageUtil.getUpdateIgnoreVersion(mUpdateAppVersionDTO.versionName);
                        if (!ignore){
                            showUpdateDialog();
                        }
                    } else {// 强制升级
                        showUpdateDialog();
                    }
                }
            }


            @Override
            public void onFailed(int id, Call call, Exception e) {
                //重置为0表示未请求过数据。
                lastStartTime = 0;
            }
        });
    }

    private void showUpdateDialog() {
        // The context is held weakly, so if it is collected before the response arrives, no dialog
        // is shown.
        if (mContext.get() != null) {
            UpgradeDialog.start(mContext.get(), mUpdateAppVersionDTO);
        }
    }

}
