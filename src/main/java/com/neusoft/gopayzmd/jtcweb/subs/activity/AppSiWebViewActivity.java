/*
 * Opens a URL in the AdContentActivity web page under this subclass. Both start methods build the
 * same intent with the "AdContentUrl" and "title" extras, and both ignore the flag.
 */
package com.neusoft.gopayzmd.jtcweb.subs.activity;

import android.content.Context;
import android.content.Intent;

import com.neusoft.gopayzmd.main.AdContentActivity;

/**
 * 开放平台网页
 */
public class AppSiWebViewActivity extends AdContentActivity {

    /**
     * @param flag 与startActivityWithParams相同，本页不区分
     */
    public static void startJ2CActivity(Context context, String url, String title, boolean flag) {
        // This only delegates, so both entry points behave exactly alike.
        startActivityWithParams(context, url, title, flag);
    }

    /**
     * @param flag 本页不区分
     */
    public static void startActivityWithParams(Context context, String url, String title, boolean flag) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not added here.
        Intent intent = new Intent(context, AppSiWebViewActivity.class);
        intent.putExtra("AdContentUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
