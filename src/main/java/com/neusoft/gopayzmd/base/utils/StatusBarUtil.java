/*
 * Switches the status bar icons between dark and light, and sets the bar's background colour, each
 * only on platform levels that support it. statusBarLightMode returns how it worked, so
 * statusBarDarkMode undoes only a change that was actually made.
 */
package com.neusoft.gopayzmd.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标模式
 */
public class StatusBarUtil {
    /** 未能设置 */
    public static final int TYPE_NONE = 0;
    /** 通过Android 6.0的SYSTEM_UI_FLAG_LIGHT_STATUS_BAR设置 */
    public static final int TYPE_ANDROID_M = 1;

    /**
     * 状态栏深色图标
     *
     * @return 设置所用的方式，供statusBarDarkMode还原
     */
    public static int statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return TYPE_NONE;
        View decor = activity.getWindow().getDecorView();
        // OR keeps every other UI flag and adds the light-bar flag that draws dark icons.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return TYPE_ANDROID_M;
    }

    /**
     * 状态栏浅色图标，还原statusBarLightMode
     */
    public static void statusBarDarkMode(Activity activity, int type) {
        // Any type other than TYPE_ANDROID_M, such as TYPE_NONE from below Android 6.0, leaves the
        // flags alone.
        if (type != TYPE_ANDROID_M) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        // The colour only takes effect while the window draws system bar backgrounds; colorRes is
        // a resource id, not a colour value.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
