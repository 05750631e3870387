/*
 * Activity base that owns a presenter for its whole life. bindPresenter runs inside the bindData
 * step of the base onCreate, the presenter is attached once onCreate finishes, and it is detached
 * after the base onDestroy. Permission results go to PermissionManager, which calls back the empty
 * onPermissionsGranted and onPermissionsDenied hooks that subclasses override.
 */
package com.belvono.app.core.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.manager.permission.PermissionManager;

import java.util.List;

/**
 * 带 Presenter 的 Activity：bindPresenter 在 bindData 中创建 Presenter，页面建好后 onAttached，onDestroy 时 onDetached。
 * 权限申请结果交给 PermissionManager，再回调到 onPermissionsGranted / onPermissionsDenied。
 */
public abstract class BaseIntricateActivity<P extends BasePresenter> extends BaseCompatActivity
        implements PermissionManager.PermissionCallback {

    /**
     * Null until bindData runs, and still null when preSetContentView has finished the activity
     * early.
     */
    private P mPresenter;

    @NonNull
    public abstract P bindPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run every bind hook, so the presenter attaches only after
        // views and data are set up; the null check covers the early-finish path.
        if (mPresenter != null) {
            mPresenter.onAttached();
        }
    }

    /**
     * 子类在 bindData 中先准备好 Presenter 需要的对象（如 Fragment），再调用 super.bindData() 创建 Presenter。
     */
    @Override
    protected void bindData() {
        // An override that does not call super leaves the presenter null, and onAttached and
        // onDetached are then skipped.
        mPresenter = bindPresenter();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has already unregistered the activity from EventBus.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager reads the request code and results, then calls this activity back as
        // its PermissionCallback.
        PermissionManager.onActivityRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * 在屏幕上方显示提示，isLong 为 true 时显示较长时间。
     */
    public void showToastTop(Context context, String message, boolean isLong) {
        Toast toast = Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The y offset is the toolbar height dimension, so the toast sits just below a toolbar of
        // that height.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources().getDimensionPixelSize(com.belvono.app.R.dimen.dimenToolbarHeight));
        toast.show();
    }
}
