/*
 * Keeps cookies in a private preferences file, with one entry per cookie name holding only its
 * value. add stores or removes cookies from a Set-Cookie value, and getCookieHeader joins them
 * back into a request header.
 */
package com.neusoft.gopayzmd.core.net.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.util.Map;

/**
 * 保存在本地配置中的Cookie，重启后仍随请求发送
 */
public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    /**
     * 保存服务器Set-Cookie头中的Cookie，过期的删除
     */
    public void add(String setCookie) {
        SharedPreferences.Editor editor = prefs.edit();
        for (HttpCookie cookie : HttpCookie.parse(setCookie)) {
            // Keyed by name alone, so a later cookie with the same name replaces an earlier one,
            // and an already expired cookie deletes it.
            if (cookie.hasExpired()) editor.remove(cookie.getName());
            else editor.putString(cookie.getName(), cookie.getValue());
        }
        editor.apply();
    }

    /**
     * @return Cookie请求头的值，没有Cookie时为空串
     */
    public String getCookieHeader() {
        StringBuilder header = new StringBuilder();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (header.length() > 0) header.append("; ");
            // Joins entries as name=value separated by a semicolon and space, e.g. a=1; b=2, in
            // the map's order.
            header.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return header.toString();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
