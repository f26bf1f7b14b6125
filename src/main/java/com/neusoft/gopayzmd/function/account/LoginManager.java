/*
 * Parks one action in a static slot until LoginActivity calls onLoginSuccess; any later run while
 * logged out replaces it.
 */
package com.neusoft.gopayzmd.function.account;

import android.content.Context;
import android.content.Intent;

/**
 * 登录校验：已登录则执行，未登录则打开登录页，登录成功后再执行
 */
public class LoginManager {
    private static LoginAgent pendingAgent;

    public static void run(Context context, LoginAgent agent) {
        if (LoginModel.hasLogin()) {
            agent.execute();
        } else {
            pendingAgent = agent;
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 登录成功后执行未登录时交来的操作
     */
    static void onLoginSuccess() {
        LoginAgent agent = pendingAgent;
        // Cleared before running, so the action runs only once, even if it starts another run.
        pendingAgent = null;
        if (agent != null) agent.execute();
    }
}
