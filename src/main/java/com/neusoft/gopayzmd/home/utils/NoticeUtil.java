/*
 * Reads and writes the date string of the last shown notice under key "last" in a private
 * preferences file. getLastNotice returns null until saveLastNotice has been called.
 */
package com.neusoft.gopayzmd.home.utils;

import android.content.Context;

/**
 * 最近一次弹出公告的日期(yyyyMMdd)
 */
public class NoticeUtil {
    private static final String PREFS = "notice";

    public static String getLastNotice(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("last", null);
    }

    public static void saveLastNotice(Context context, String date) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("last", date).apply();
    }
}
