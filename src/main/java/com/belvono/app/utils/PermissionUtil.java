/*
 * Gates the app's camera, album, location, video, cache-clearing, voice and UMENG features behind
 * runtime permission groups. Each public entry point checks its group with
 * PermissionManager.hasPermissions. If every permission is held, it runs the feature or calls the
 * listener at once. Otherwise it hands PermissionManager.request a prompt, an RC_PM code and the
 * group. The hosting screen then routes denials into onPermissionsDenied and returns from the
 * settings screen into onActivityResult, and both switch on request codes to per-feature handlers.
 * Most entry points and handlers share the static sPermissionListener, which the last caller
 * overwrites and releaseReference clears.
 */
package com.belvono.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.belvono.app.R;
import com.belvono.app.core.manager.permission.AppSettingsDialog;
import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.manager.permission.PermissionManager;

import java.util.List;

/**
 * 权限申请封装
 */

public class PermissionUtil {

    /**
     * RC_PM codes tag each PermissionManager.request call with its feature, and
     * onPermissionsDenied switches on them to pick the handler, so every value must stay unique.
     * Several entry points share one code: all camera variants use this one and all album variants
     * use RC_PM_ALBUM_STORAGE.
     */
    public static final int RC_PM_CAMERA_STORAGE = 0x01;

    public static final int RC_PM_ALBUM_STORAGE = 0x02;

    public static final int RC_PM_INIT_APPLICATION = 0X03;

    public static final int RC_PM_CAPTURE_VIDEO = 0X04;

    public static final int RC_PM_LOCATION = 0x05;

    public static final int RC_PM_CLEAR_CACHE = 0X06;

    public static final int RC_PM_FOR_UMENG = 0x07;

    public static final int RC_PM_FOR_SPEEK = 0x08;

    /**
     * RC_SETTINGS codes are given to AppSettingsDialog.setRequestCode and matched in
     * onActivityResult. 0X32 to 0X36 are 50 to 54 in decimal, which keeps them apart from the
     * RC_PM range of 1 to 8.
     */
    public static final int RC_SETTINGS_CAMERA_STORAGE = 0X32;

    public static final int RC_SETTINGS_INIT_STORAGE = 0X33;

    public static final int RC_SETTINGS_VIDEO_CAPTURE = 0X34;

    public static final int RC_SETTINGS_FOR_LOCATION = 0X35;

    public static final int RC_SETTINGS_FOR_UMENG = 0X36;

    /**
     * Camera plus external-storage write, checked and requested together with RC_PM_CAMERA_STORAGE
     * by every camera entry point.
     */
    public static final String[] cpm = { Manifest.permission.CAMERA,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds the same two permissions as cpm, so the album entry points also require the camera
     * permission before opening the gallery.
     */
    public static final String[] apm = { Manifest.permission.CAMERA,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Group for app start-up. When the user returns from the settings screen, only two of its
     * three entries are rechecked.
     */
    public static final String[] appInitPM = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                              Manifest.permission.ACCESS_COARSE_LOCATION,
                                              Manifest.permission.READ_PHONE_STATE};

    /**
     * The trailing comma is legal in a Java array initializer, so this array has exactly three
     * entries.
     */
    public static final String[] lpm = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,};

    /**
     * Video capture needs camera, storage and audio recording. The settings-return path rechecks
     * all three.
     */
    public static final String[] cvPM = {Manifest.permission.CAMERA,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                         Manifest.permission.RECORD_AUDIO};

    public static final String[] ccPM = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] umPM = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                         Manifest.permission.ACCESS_FINE_LOCATION,
                                         Manifest.permission.CALL_PHONE,
                                         Manifest.permission.READ_PHONE_STATE,
                                         Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Storage plus audio recording, checked and requested with RC_PM_FOR_SPEEK.
     */
    public static final String[] yyPM = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                         Manifest.permission.RECORD_AUDIO};


    /**
     * 启动相机框拍照
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startCameraForHeader(@NonNull Activity activityOrFragment,
                                                                                            T callback) {
        // If both cpm permissions are already granted, the head-photo camera opens synchronously.
        // Otherwise nothing opens now: the request runs, and a denial comes back through
        // onPermissionsDenied with RC_PM_CAMERA_STORAGE. The prompt is R.string.permission_tip
        // formatted with a short feature label.
        if (PermissionManager.hasPermissions(activityOrFragment, cpm)) {
            // 已经获取了权限 直接启动相机
            PhotoUtil.startCameraForHead(activityOrFragment);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "设置头像"),
                                      RC_PM_CAMERA_STORAGE, cpm);
        }
    }

    /**
     * Activity version of the plain camera launch. It follows the same check-then-request flow as
     * startCameraForHeader but calls PhotoUtil.startCamera, and it leaves sPermissionListener
     * untouched.
     */
    public static <T extends PermissionManager.PermissionCallback> void startCamera(@NonNull
                                                                                            Activity activityOrFragment,
                                                                                    T callback) {
        if (PermissionManager.hasPermissions(activityOrFragment, cpm)) {
            // 已经获取了权限 直接启动相机
            PhotoUtil.startCamera(activityOrFragment);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "拍摄照片"),
                                      RC_PM_CAMERA_STORAGE, cpm);
        }
    }

    /**
     * Fragment version. checkContext resolves the context from the support Fragment's getContext
     * for the permission check. requestCode is used only when the camera is launched directly; the
     * permission request itself always uses RC_PM_CAMERA_STORAGE.
     */
    public static <T extends PermissionManager.PermissionCallback> void startCamera(@NonNull
                                                                                            Fragment activityOrFragment,
                                                                                    T callback,
                                                                                    int requestCode
    ) {
        Context context = checkContext(activityOrFragment);
        if (PermissionManager.hasPermissions(context, cpm)) {
            // 已经获取了权限 直接启动相机
            PhotoUtil.startCamera(activityOrFragment, requestCode);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "拍摄照片"),
                                      RC_PM_CAMERA_STORAGE, cpm);
        }
    }

    /**
     * 启动相机框拍照
     * @param activityOrFragment
     * @param requestCode
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startCameraWithRequestCode(@NonNull
                                                                                            Activity activityOrFragment,
                                                                                                   int requestCode,
                                                                                                   T callback,
                                                                                                   OnPermissionListener listener) {
        // The caller's requestCode reaches PhotoUtil.startCamera only when permissions are already
        // held. A request still goes out under RC_PM_CAMERA_STORAGE, so its denial is handled by
        // onPermissionsDeniedForCameraHeader.
        if (PermissionManager.hasPermissions(activityOrFragment, cpm)) {
            // 已经获取了权限 直接启动相机
            PhotoUtil.startCamera(activityOrFragment, requestCode);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "拍摄照片"),
                                      RC_PM_CAMERA_STORAGE, cpm);
        }
    }

    /**
     * 手机相册开启设置头像界面
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startAlbumForHeader(@NonNull Activity activityOrFragment,
                                                                                            T callback) {
        // Album picker for the head photo, gated by apm. A denial returns with RC_PM_ALBUM_STORAGE
        // and is handled by onPermissionsDeniedForAlbumHeader, which shows a dialog only after a
        // permanent storage denial.
        if (PermissionManager.hasPermissions(activityOrFragment, apm)) {
            // 已经获取了权限 直接进行相册框选照片
            PhotoUtil.selectPhotoForHead(activityOrFragment);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "设置头像"),
                                      RC_PM_ALBUM_STORAGE, apm);
        }
    }

    /**
     * 启动本地相册获取图片
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startAlbum(@NonNull Activity activityOrFragment,
                                                                                   int imageCount,
                                                                                   T callback) {
        // imageCount is passed to PhotoUtil.selectPhotos together with the fixed
        // PhotoUtil.REQUEST_IMAGES, so the caller receives the picked images under that code.
        if (PermissionManager.hasPermissions(activityOrFragment, apm)) {
            // 已经获取了权限 直接进行相册框选照片
            PhotoUtil.selectPhotos(activityOrFragment, imageCount, PhotoUtil.REQUEST_IMAGES);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "获取本地照片"),
                                      RC_PM_ALBUM_STORAGE, apm);
        }
    }

    /**
     * 启动本地相册获取图片
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startAlbum(@NonNull Fragment activityOrFragment,
                                                                                   int imageCount,
                                                                                   T callback,
                                                                                   int requestCode) {
        // The context for the check comes from checkContext. The picker result returns to the
        // fragment under the caller's requestCode, while the permission request keeps
        // RC_PM_ALBUM_STORAGE.
        Context context = checkContext(activityOrFragment);
        if (PermissionManager.hasPermissions(context, apm)) {
            // 已经获取了权限 直接进行相册框选照片
            PhotoUtil.selectPhotos(activityOrFragment, imageCount, requestCode);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "获取本地照片"),
                                      RC_PM_ALBUM_STORAGE, apm);
        }
    }

    /**
     * 启动本地相册获取图片
     * @param activityOrFragment
     * @param requestCode
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startAlbumWithRequestCode(@NonNull Activity
                                                                                     activityOrFragment,
                                                                                                  int requestCode,
                                                                                                  int limit,
                                                                                     T callback,
                                                                                     OnPermissionListener
                                                                                    listener) {
        // limit is forwarded as the maximum image count and requestCode as the picker's result
        // code, but only on the already-granted path.
        if (PermissionManager.hasPermissions(activityOrFragment, apm)) {
            // 已经获取了权限 直接进行相册框选照片
            PhotoUtil.selectPhotos(activityOrFragment, limit, requestCode);
        } else {
            // 还没有获取权限
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "获取本地照片"),
                                      RC_PM_ALBUM_STORAGE, apm);
        }
    }

    /**
     * 初始化应用程序
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void initSplashApp(@NonNull
                                                                                              Activity activityOrFragment,
                                                                                      T callback,
                                                                                      OnPermissionListener
                                                                                                listener) {
        // The listener is stored before the check so that the immediate-grant call and any later
        // onPermissionsDenied or onActivityResult callback reach the same object. Storing it also
        // replaces any listener left by an earlier entry point.
        sPermissionListener = listener;
        // When all three appInitPM permissions are held, onPermissionGranted runs synchronously
        // before this method returns, with no dialog and no request.
        if (PermissionManager.hasPermissions(activityOrFragment, appInitPM)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            // If any permission is missing, a denial later arrives with RC_PM_INIT_APPLICATION.
            // onPermissionsDeniedForAppInit may then report success if only coarse location was
            // refused.
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "为了达到更好的用户体验"),
                                      RC_PM_INIT_APPLICATION,
                                      appInitPM);
        }
    }

    /**
     *  启动定位
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startLocation(@NonNull
                                                                                            Activity activityOrFragment,
                                                                                      T callback,
                                                                                      OnPermissionListener
                                                                                                listener) {
        // The listener is stored first because the location denial dialog and the settings return
        // both notify sPermissionListener rather than the parameter.
        sPermissionListener = listener;
        if (PermissionManager.hasPermissions(activityOrFragment, lpm)) {
            // The parameter and the field refer to the same object here, since the field was
            // assigned just above.
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else {
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "获取定位信息"),
                                      RC_PM_LOCATION,
                                      lpm);
        }
    }

    /**
     *  启动定位
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startLocation(@NonNull
                                                                                              Fragment activityOrFragment,
                                                                                      T callback,
                                                                                      OnPermissionListener
                                                                                                listener) {
        // Fragment variant. Its denial reaches onPermissionsDeniedForLocation with the fragment
        // itself, and that handler resolves the hosting activity.
        sPermissionListener = listener;
        Context context = checkContext(activityOrFragment);
        if (PermissionManager.hasPermissions(context, lpm)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else {
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "获取定位信息"),
                                      RC_PM_LOCATION,
                                      lpm);
        }
    }

    /**
     * 开启相机拍摄视频
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startCaptureVideo(@NonNull
                                                                                            Activity activityOrFragment,
                                                                                          T callback,
                                                                                          OnPermissionListener
                                                                                                                  listener) {
        // On success the listener starts the recording itself; this method only reports that all
        // three cvPM permissions are granted.
        sPermissionListener = listener;
        if (PermissionManager.hasPermissions(activityOrFragment, cvPM)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "录制视频"),
                                      RC_PM_CAPTURE_VIDEO,
                                      cvPM);
        }
    }

    /**
     * 清理缓存
     * @param activityOrFragment
     * @param callback
     * @param <T>
     */
    public static <T extends PermissionManager.PermissionCallback> void startClearCache(@NonNull
                                                                                            Activity activityOrFragment,
                                                                                        T callback,
                                                                                        OnPermissionListener
                                                                                                listener) {
        // ccPM holds only storage, so a single granted permission is enough to call
        // onPermissionGranted immediately.
        sPermissionListener = listener;
        if (PermissionManager.hasPermissions(activityOrFragment, ccPM)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else {
            PermissionManager.request(callback,
                                      activityOrFragment.getString(R.string.permission_tip, "清理缓存"),
                                      RC_PM_CLEAR_CACHE,
                                      ccPM);
        }
    }

    /**
     * activityOrFragment may be an Activity, a support Fragment or a platform Fragment, resolved
     * by checkContext. The prompt is built from the caller's tip instead of a fixed label, through
     * context.getString, so the context must be resolvable.
     */
    public static <T extends PermissionManager.PermissionCallback> void givePermissionForUMENG(@NonNull Object
                                                                                                       activityOrFragment,
                                                                                               T callback,
                                                                                               String tip,
                                                                                               OnPermissionListener
                                                                                                listener) {
        sPermissionListener = listener;
        Context context = checkContext(activityOrFragment);
        if (PermissionManager.hasPermissions(context, umPM)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            PermissionManager.request(callback,
                                      context.getString(R.string.permission_tip, tip),
                                      RC_PM_FOR_UMENG,
                                      umPM);
        }
    }

    /**
     * Same flow as givePermissionForUMENG, but it uses yyPM, a fixed label and RC_PM_FOR_SPEEK.
     */
    public static <T extends PermissionManager.PermissionCallback> void startToSpeek(@NonNull Object
                                                                                        activityOrFragment,
                                                                                     T callback,
                                                                                     OnPermissionListener
                                                                                             listener) {
        sPermissionListener = listener;
        Context context = checkContext(activityOrFragment);
        if (PermissionManager.hasPermissions(context, yyPM)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            PermissionManager.request(callback,
                                      context.getString(R.string.permission_tip, "发送语音"),
                                      RC_PM_FOR_SPEEK,
                                      yyPM);
        }
    }

    /**
     * 释放
     */
    public static void releaseReference(){
        // Clearing the static field stops it from holding the listener and whatever the listener
        // references. Every read of sPermissionListener in this class is null-checked, so later
        // dialog buttons or settings returns then do nothing.
        sPermissionListener = null;
    }

    /**
     * 权限拒绝
     * @param activityOrFragment
     * @param perms
     */
    public static void onPermissionsDenied(Object activityOrFragment, int requestCode,
                                           List<String> perms) {
        // Called by the host with the request code and the list of denied permissions. A code
        // outside the eight RC_PM values is ignored silently.
        switch (requestCode) {
            case RC_PM_CAMERA_STORAGE:
                onPermissionsDeniedForCameraHeader(activityOrFragment, perms);
                break;
            case RC_PM_ALBUM_STORAGE:
                onPermissionsDeniedForAlbumHeader(activityOrFragment, perms);
                break;
            case RC_PM_INIT_APPLICATION:
                onPermissionsDeniedForAppInit(activityOrFragment, perms);
                break;
            case RC_PM_CAPTURE_VIDEO:
                onPermissionsDeniedForVideoCapture(activityOrFragment, perms);
                break;
            case RC_PM_LOCATION:
                onPermissionsDeniedForLocation(activityOrFragment, perms);
                break;
            case RC_PM_CLEAR_CACHE:
                onPermissionsDeniedForClearCache(activityOrFragment, perms);
                break;
            case RC_PM_FOR_UMENG:
                onPermissionsDeniedForUMENG(activityOrFragment, perms);
                break;
            case RC_PM_FOR_SPEEK:
                onPermissionsDeniedForSpeek(activityOrFragment, perms);
                break;
        }
    }

    public static void onActivityResult(Object activityOrFragment, int requestCode, int resultCode,
                                        Intent data) {
        // Only the location, app-init and video-capture settings codes are handled; any other
        // code, including RC_SETTINGS_CAMERA_STORAGE, does nothing. The result comes from
        // rechecking the permissions, not from resultCode or data.
        switch (requestCode) {
            case RC_SETTINGS_FOR_LOCATION:
                onActivityResultForLocation(activityOrFragment);
                break;
            case RC_SETTINGS_INIT_STORAGE:
                onActivityResultForAppInit(activityOrFragment);
                break;
            case RC_SETTINGS_VIDEO_CAPTURE:
                onActivityResultForCaptureVideo(activityOrFragment);
                break;
        }
    }

    /**
     * Only an AppCompatActivity is accepted, so a Fragment or a plain Activity throws
     * IllegalArgumentException. All three cvPM permissions must now be held for
     * onPermissionGranted; otherwise onPermissionDenied is called.
     */
    private static void onActivityResultForCaptureVideo(Object activityOrFragment) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = (AppCompatActivity) activityOrFragment;
        }
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        final AppCompatActivity finalActivity = activity;
        if (PermissionManager.hasPermissions(finalActivity, cvPM)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionDenied();
            }
        }
    }

    /**
     * Requires an AppCompatActivity and throws IllegalArgumentException for anything else, just
     * like the video and location result handlers.
     */
    private static void onActivityResultForAppInit(Object activityOrFragment) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = (AppCompatActivity) activityOrFragment;
        }
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        final AppCompatActivity finalActivity = activity;
        // Storage and phone state are rechecked after returning from settings. Success is reported
        // even if coarse location from appInitPM is still missing.
        if (PermissionManager.hasPermissions(finalActivity,
                                             Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                             Manifest.permission.READ_PHONE_STATE)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionDenied();
            }
        }
    }

    /**
     * Only storage and coarse location are rechecked. For example, with storage granted, coarse
     * location granted and fine location still refused, the listener gets onPermissionGranted.
     */
    private static void onActivityResultForLocation(Object activityOrFragment) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = (AppCompatActivity) activityOrFragment;
        }
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        final AppCompatActivity finalActivity = activity;
        if (PermissionManager.hasPermissions(finalActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionManager.hasPermissions(finalActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        } else {
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionDenied();
            }
        }
    }

    /**
     * The dialog appears only when a listener is set. With none, the denial is dropped and nothing
     * is shown. The builder receives the fragment variable, which is non-null only when a support
     * Fragment was passed.
     */
    private static void onPermissionsDeniedForSpeek(Object activityOrFragment, List<String> perms) {
        Context context = checkContext(activityOrFragment);
        Fragment fragment = null;
        if (activityOrFragment instanceof Fragment) {
            fragment = ((Fragment) activityOrFragment);
        }

        // This is a final copy so the anonymous cancel listener can capture the context.
        final Context finalContext = context;
        if (sPermissionListener != null) {
            // The negative button reports denial at once. The positive button is given only a
            // label, and any further action is left to AppSettingsDialog.
            new AppSettingsDialog.Builder(fragment, "发送语音需要一下权限,否则无法正常使用")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (sPermissionListener != null) {
                                sPermissionListener.onPermissionDenied();
                            }
                        }
                    })
                    .setPositiveButton("设置")
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // On cancel, denial is reported only if some yyPM permission is still
                            // missing. If both were granted meanwhile, no callback fires at all.
                            if (!PermissionManager.hasPermissions(finalContext, yyPM)) {
                                if (sPermissionListener != null) {
                                    sPermissionListener.onPermissionDenied();
                                }
                            }
                        }
                    }).build().show();
        }
    }

    /**
     * The dialog is built on the Activity when one was passed; otherwise it uses the support
     * Fragment. A platform Fragment gives null for both casts, but checkContext still resolves its
     * context for the cancel recheck.
     */
    private static void onPermissionsDeniedForUMENG(Object activityOrFragment, List<String> perms) {
        Context context = checkContext(activityOrFragment);
        Fragment fragment = null;
        if (activityOrFragment instanceof Fragment) {
            fragment = ((Fragment) activityOrFragment);
        }
        Activity activity = null;
        if (activityOrFragment instanceof Activity) {
            activity = ((Activity) activityOrFragment);
        }
        final Context finalContext = context;
        final Fragment finalFragment = fragment;
        final Activity finalActivity = activity;
        // The dialog is shown only when PermissionManager.somePermissionHasDenied reports a match
        // between umPM and the denied list, and only when a listener is set.
        if (PermissionManager.somePermissionHasDenied(umPM, perms)) {
            // 需要重新授权
            if (sPermissionListener != null) {
                // A null activity means the caller passed something other than an Activity, so the
                // fragment-based builder is used. Both branches show the same text and attach the
                // same callbacks.
                if (finalActivity == null) {
                    new AppSettingsDialog.Builder(finalFragment, "使用此服务前必须获取所需的权限,否则无法正常使用")
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (sPermissionListener != null) {
                                        sPermissionListener.onPermissionDenied();
                                    }
                                }
                            })
                            .setPositiveButton("设置")
                            .setCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // On cancel, the whole umPM group is rechecked and denial is
                                    // reported only if something is still missing.
                                    if (!PermissionManager.hasPermissions(finalContext, umPM)) {
                                        if (sPermissionListener != null) {
                                            sPermissionListener.onPermissionDenied();
                                        }

                                    }
                                }
                            }).build().show();

                } else {
                    // This is the Activity branch. It mirrors the fragment branch line for line
                    // except for the builder's first argument.
                    new AppSettingsDialog.Builder(finalActivity, "使用此服务前必须获取所需的权限,否则无法正常使用")
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (sPermissionListener != null) {
                                        sPermissionListener.onPermissionDenied();
                                    }
                                }
                            })
                            .setPositiveButton("设置")
                            .setCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (!PermissionManager.hasPermissions(finalContext, umPM)) {
                                        if (sPermissionListener != null) {
                                            sPermissionListener.onPermissionDenied();
                                        }

                                    }
                                }
                            }).build().show();
                }
            }
        }
    }

    /**
     * Clearing the cache requires an AppCompatActivity; any other argument throws
     * IllegalArgumentException before a dialog is built.
     */
    private static void onPermissionsDeniedForClearCache(Object activityOrFragment, List<String> perms) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) activityOrFragment);
        }
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        final AppCompatActivity finalActivity = activity;
        // The dialog depends only on storage being in the denied list, and ccPM contains nothing
        // else. No settings request code is set, so onActivityResult plays no part in this
        // feature.
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AppSettingsDialog.Builder(activity,
                                          "清理缓存需要获取存储权限否则无法进行清理")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (sPermissionListener != null) {
                                sPermissionListener.onPermissionDenied();
                            }
                        }
                    })
                    .setPositiveButton("设置")
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // After a cancel, the listener hears of denial only if storage is
                            // still not granted.
                            if (!PermissionManager.hasPermissions(finalActivity,
                                                                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                if (sPermissionListener != null) {
                                    sPermissionListener.onPermissionDenied();
                                }

                            }
                        }
                    }).build().show();
        }
    }

    /**
     * An AppCompatActivity is used directly, and a support Fragment is replaced by its host
     * activity. A detached fragment yields null and leads to IllegalArgumentException. A host that
     * is not an AppCompatActivity makes the cast throw ClassCastException.
     */
    private static void onPermissionsDeniedForLocation(Object activityOrFragment, List<String> perms) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) activityOrFragment);
        } else if (activityOrFragment instanceof Fragment) {
            activity = (AppCompatActivity) ((Fragment) activityOrFragment).getActivity();
        }
        // A request from the Fragment overload is answered through the fragment's activity.
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        final AppCompatActivity finalActivity = activity;
        // The dialog is shown when somePermissionHasDenied matches lpm against the denied list.
        // Its RC_SETTINGS_FOR_LOCATION code routes the return from settings to
        // onActivityResultForLocation.
        if (PermissionManager.somePermissionHasDenied(lpm, perms)) {
            new AppSettingsDialog.Builder(activity,
                                          "定位权限和存储权限必须赋予,否则无法获取定位信息")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (sPermissionListener != null) {
                                sPermissionListener.onPermissionDenied();
                            }
                        }
                    })
                    .setPositiveButton("设置")
                    .setRequestCode(RC_SETTINGS_FOR_LOCATION)
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // This uses the same two-permission rule as the settings return: if either
                    // storage or coarse location is still missing, denial is reported, and fine
                    // location is not checked.
                    if (!PermissionManager.hasPermissions(finalActivity, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE)
                            || !PermissionManager.hasPermissions(finalActivity, Manifest
                                    .permission.ACCESS_COARSE_LOCATION)) {
                        if (sPermissionListener != null) {
                            sPermissionListener.onPermissionDenied();
                        }

                    }
                }
            }).build().show();
        }
    }

    /**
     * Accepts only an AppCompatActivity. No cancel listener is registered here, so cancelling the
     * dialog triggers no callback from this method.
     */
    private static void onPermissionsDeniedForVideoCapture(Object activityOrFragment,
                                                           List<String> perms) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) activityOrFragment);
        }
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        // The negative button closes the dialog and reports denial to the listener. Returning from
        // settings reaches the listener through onActivityResult with RC_SETTINGS_VIDEO_CAPTURE.
        if (PermissionManager.somePermissionHasDenied(cvPM, perms)) {
            new AppSettingsDialog.Builder(activity,
                                          "拍摄审核视频必须获取摄像头/存储/录音权限")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the listener runs, so a listener that
                            // finishes the screen or opens another flow does not leave this dialog
                            // showing.
                            dialog.dismiss();
                            if (sPermissionListener != null) {
                                sPermissionListener.onPermissionDenied();
                            }
                        }
                    })
                    .setPositiveButton("设置")
                    .setRequestCode(RC_SETTINGS_VIDEO_CAPTURE)
                    .build().show();
        }
    }

    /**
     * The dialog appears only if storage or phone state is in the denied list. Coarse location
     * alone does not block start-up.
     */
    private static void onPermissionsDeniedForAppInit(Object activityOrFragment,
                                                      List<String> perms) {
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) activityOrFragment);
        }
        if (activity == null) {
            throw new IllegalArgumentException("activityOrFragment must be a activity");
        }
        final AppCompatActivity finalActivity = activity;
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || perms.contains(Manifest
                .permission.READ_PHONE_STATE)) {
            // RC_SETTINGS_INIT_STORAGE ties the return from the settings screen to
            // onActivityResultForAppInit, which rechecks storage and phone state.
            new AppSettingsDialog.Builder(activity,
                                          "当前应用缺少必要权限(读写手机存储权限和读取电话状态权限)将导致应用不可用\n请点击[设置]按钮前往设置中心进行权限授权")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (sPermissionListener != null) {
                                sPermissionListener.onPermissionDenied();
                            }
                        }
                    })
                    .setPositiveButton("设置")
                    .setRequestCode(RC_SETTINGS_INIT_STORAGE)
                    .setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // On cancel, only storage is rechecked, so a cancel with storage
                            // granted but phone state still refused reports nothing.
                            if (!PermissionManager.hasPermissions(finalActivity,
                                                                  Manifest
                                                                          .permission
                                                                          .WRITE_EXTERNAL_STORAGE)) {
                                if (sPermissionListener != null) {
                                    sPermissionListener.onPermissionDenied();
                                }

                            }
                        }
                    }).build().show();
        } else {
            // This path is reached when neither storage nor phone state was denied. For example,
            // with perms equal to [ACCESS_COARSE_LOCATION], the listener gets onPermissionGranted
            // and start-up continues without location.
            if (sPermissionListener != null) {
                sPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * 相册权限申请失败回调
     * @param activityOrFragment
     * @param perms
     */
    private static void onPermissionsDeniedForAlbumHeader(Object activityOrFragment,
                                                          List<String> perms) {
        // The listener is never notified here. Anything that is not an AppCompatActivity takes the
        // fragment branch. In both branches the dialog appears only when storage was denied and
        // PermissionManager reports a permanent denial.
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) activityOrFragment);
        }
        Fragment fragment = null;
        if (activityOrFragment instanceof Fragment) {
            fragment = ((Fragment) activityOrFragment);
        }
        final AppCompatActivity finalActivity = activity;
        final Fragment finalFragment = fragment;
        if (finalActivity != null) {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 用户永久拒绝 弹出对话框
                if (PermissionManager.somePermissionPermanentlyDenied(activity, perms)) {
                    // The negative button only dismisses. The RC_SETTINGS_CAMERA_STORAGE code has
                    // no case in onActivityResult, so returning from settings produces no callback
                    // here.
                    new AppSettingsDialog.Builder(activity, "从相册中选取图片必须获取存储权限")
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置")
                            .setRequestCode(RC_SETTINGS_CAMERA_STORAGE)
                            .build().show();
                }
            }
        } else {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 用户永久拒绝 弹出对话框
                if (PermissionManager.somePermissionPermanentlyDenied(finalFragment, perms)) {
                    // Fragment form of the same dialog, checked with PermissionManager's fragment
                    // overload for permanent denial.
                    new AppSettingsDialog.Builder(finalFragment, "从相册中选取图片必须获取存储权限")
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置")
                            .setRequestCode(RC_SETTINGS_CAMERA_STORAGE)
                            .build().show();
                }
            }
        }
    }

    /**
     * 拍照权限申请失败回调
     * @param activityOrFragment
     * @param perms
     */
    private static void onPermissionsDeniedForCameraHeader(@NonNull Object activityOrFragment,
                                                           List<String> perms) {
        // The structure matches the album handler, but a denial of either camera or storage
        // qualifies. A denial that is not permanent shows nothing, and the caller can simply ask
        // again later.
        AppCompatActivity activity = null;
        if (activityOrFragment instanceof AppCompatActivity) {
            activity = ((AppCompatActivity) activityOrFragment);
        }
        Fragment fragment = null;
        if (activityOrFragment instanceof Fragment) {
            fragment = ((Fragment) activityOrFragment);
        }
        final AppCompatActivity finalActivity = activity;
        final Fragment finalFragment = fragment;
        if (finalActivity != null) {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || perms.contains(Manifest.permission.CAMERA)) {
                // 用户永久拒绝 弹出对话框
                if (PermissionManager.somePermissionPermanentlyDenied(activity, perms)) {
                    // The negative button only dismisses, and no listener is notified, since the
                    // camera entry points never set sPermissionListener.
                    new AppSettingsDialog.Builder(activity, "手机拍照必须要获取到存储权限和相机权限")
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置")
                            .setRequestCode(RC_SETTINGS_CAMERA_STORAGE)
                            .build().show();
                }
            }
        } else {
            if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || perms.contains(Manifest.permission.CAMERA)) {
                // 用户永久拒绝 弹出对话框
                if (PermissionManager.somePermissionPermanentlyDenied(finalFragment, perms)) {
                    // Fragment form of the same dialog; it is shown only after a permanent denial
                    // of camera or storage.
                    new AppSettingsDialog.Builder(finalFragment, "手机拍照必须要获取到存储权限和相机权限")
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("设置")
                            .setRequestCode(RC_SETTINGS_CAMERA_STORAGE)
                            .build().show();
                }
            }
        }
    }

    /**
     * The checks run in order: an Activity is its own context, a support Fragment gives
     * getContext, and a platform Fragment gives its activity. Any other object, or a fragment with
     * no attached context, makes this return null.
     */
    private static Context checkContext(Object object) {
        Context context = null;
        if (object instanceof Activity) {
            context = ((Activity) object);
        }
        if (context == null) {
            if (object instanceof Fragment) {
                context = ((Fragment) object).getContext();
            }
        }
        if (context == null) {
            if (object instanceof android.app.Fragment) {
                context = ((android.app.Fragment) object).getActivity();
            }
        }
        return context;
    }

    /**
     * A single static slot shared by the location, init, video, cache, voice and UMENG flows. Each
     * entry point overwrites it, so only the most recent caller receives the later denial and
     * settings-return callbacks until releaseReference clears it.
     */
    private static OnPermissionListener sPermissionListener;
}
