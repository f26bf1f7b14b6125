/*
 * Starts this AdContentActivity subclass with the URL and title extras that the base class reads.
 * The flag is accepted but unused, so the result matches AppSiWebViewActivity's start methods.
 */
package com.neusoft.gopayzmd.jtjWeb;

import android.content.Context;
import android.content.Intent;

import com.neusoft.gopayzmd.main.AdContentActivity;

/**
 * 需参保信息的网页，带标题栏
 */
public class JTJWebViewActivityCZ extends AdContentActivity {

    /**
     * @param flag 本页不区分
     */
    public static void startActivityWithActionBarAndParams(Context context, String url, String title, boolean flag) {
        Intent intent = new Intent(context, JTJWebViewActivityCZ.class);
        intent.putExtra("AdContentUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
