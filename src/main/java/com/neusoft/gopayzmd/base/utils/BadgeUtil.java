/*
 * Sends a badge-count broadcast that sets the launcher icon's count to 0 for this app's launch
 * activity.
 */
package com.neusoft.gopayzmd.base.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class BadgeUtil {

    /**
     * 清除角标：向支持角标广播的桌面发送数量0
     *
     * @param iconRes 角标图标，广播方式不需要
     */
    public static void resetBadgeCount(Context context, int iconRes) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is no class name to address, so nothing is sent.
        if (launcher == null || launcher.getComponent() == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
