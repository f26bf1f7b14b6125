/*
 * Error logging helpers; String.valueOf turns a null message into the text null before logging.
 */
package com.neusoft.gopayzmd.base.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Class<?> cls, String msg) {
        e(cls.getSimpleName(), msg);
    }
}
