package com.neusoft.gopayzmd.function.account;

import android.content.Context;
import android.content.Intent;

/**
 * 登录校验：已登录则执行，未登录则打开登录页
 */
public class LoginManager {

    public static void run(Context context, LoginAgent agent) {
        if (LoginModel.hasLogin()) {
            agent.execute();
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
