package com.belvono.mq.tools.status;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belvono.mq.tools.UIUtil;

/**
 * Immersive status bar: the window draws under a transparent status bar and the head views are
 * stretched by the status bar height so their content stays below it.
 */
public class StatusBarUtil {

    /**
     * Dark status bar icons and text. Returns false below API 23, where the platform cannot do it.
     */
    public static boolean darkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return true;
        }
        return false;
    }

    /**
     * Lays the content out under the status bar: transparent from API 21, translucent on 19 and
     * 20, unchanged below. Flags set earlier (e.g. by darkMode) are kept.
     */
    public static void immersionModelForTarget19(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sets the toolbar to the given height dimension plus the status bar, with the status bar
     * height as top padding. Does nothing below API 19.
     */
    public static void stretchHeadNavigation(Toolbar toolbar, int heightDimenRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int statusBarHeight = UIUtil.getStatusBarHeight(toolbar.getContext());
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        int height = toolbar.getResources().getDimensionPixelSize(heightDimenRes) + statusBarHeight;
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        toolbar.setLayoutParams(lp);
        toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /**
     * For a view whose height is known only after layout: once it is laid out, its height and top
     * padding grow by the status bar height. Does nothing below API 19.
     */
    public static void stretchHeadNavigationDelay(final View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = UIUtil.getStatusBarHeight(view.getContext());
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.height = view.getHeight() + statusBarHeight;
                    view.setLayoutParams(lp);
                }
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                        view.getPaddingRight(), view.getPaddingBottom());
            }
        });
    }
}
