/*
 * Reads the two server base addresses from string resources, so changing a server means editing
 * resources rather than code.
 */
package com.neusoft.gopayzmd.base.http;

import android.content.Context;

import com.neusoft.gopayzmd.R;

/**
 * 服务器地址，取自应用配置(res/values)
 */
public class HttpHelper {

    public static String loadBaseHttpUrl(Context context) {
        return context.getString(R.string.base_http_url);
    }

    public static String loadCmclHttpUrl(Context context) {
        return context.getString(R.string.cmcl_http_url);
    }
}
