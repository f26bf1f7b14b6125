/*
 * Keeps the login account and phone in a private preferences file named login. The file is reached
 * through the application context, so callers need no Context. A non-empty account is what counts
 * as logged in.
 */
package com.neusoft.gopayzmd.function.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.gopayzmd.SiApplication;
import com.neusoft.gopayzmd.base.utils.StrUtil;

/**
 * 登录状态，保存在本地配置中，重启后仍有效
 */
public class LoginModel {

    public static boolean hasLogin() {
        return StrUtil.isNotEmpty(getLoginAccount());
    }

    public static String getLoginAccount() {
        return prefs().getString("account", null);
    }

    public static String getLoginPhone() {
        return prefs().getString("phone", null);
    }

    static void login(String account, String phone) {
        prefs().edit().putString("account", account).putString("phone", phone).apply();
    }

    public static void logout() {
        // Clears every key in the file, account and phone alike.
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        return SiApplication.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
    }
}
