/*
 * Login screen that checks both fields locally, then posts them as a JSON map with persistent
 * cookies. On success it stores the account and phone from the reply, broadcasts
 * MAINACTIVITY_LOGIN_ACTION, runs the action LoginManager kept and closes. On failure it shows the
 * error text.
 */
package com.neusoft.gopayzmd.function.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.base.http.HttpHelper;
import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.net.NRestAdapter;
import com.neusoft.gopayzmd.base.utils.StrUtil;
import com.neusoft.gopayzmd.core.net.cookie.PersistentCookieStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Header;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 登录页：账号与密码
 */
public class LoginActivity extends Activity {
    private EditText editTextAccount;
    private EditText editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editTextAccount = (EditText) findViewById(R.id.editTextAccount);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String account = editTextAccount.getText().toString();
        String password = editTextPassword.getText().toString();
        // Nothing is sent unless both fields are non-empty; spaces still count as input.
        if (StrUtil.isEmpty(account) || StrUtil.isEmpty(password)) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cookie store keeps any session cookie the server sets on login, for later requests.
        LoginNetOperate operate = new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), LoginNetOperate.class)
                .setCookie(new PersistentCookieStore(this))
                .create();
        // A null service means the adapter could not be built, and the tap then does nothing.
        if (operate == null) return;
        Map<String, String> request = new HashMap<>();
        request.put("account", account);
        request.put("password", password);
        // A TypeReference keeps the Map<String, String> type, which a Class cannot express.
        operate.login(request, new NCallback<Map<String, String>>(this, new TypeReference<Map<String, String>>() {
        }) {
            @Override
            public void onSuccess(int code, List<Header> headers, Map<String, String> data) {
                // Values come from the reply, not the fields; hasLogin only turns true if the
                // reply has a non-empty account.
                LoginModel.login(data.get("account"), data.get("phone"));
                sendBroadcast(new Intent("MAINACTIVITY_LOGIN_ACTION"));
                // Runs after saving the login, so the pending action sees the user as logged in.
                LoginManager.onLoginSuccess();
                finish();
            }

            @Override
            public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                // errMsg is the server msg when present, otherwise the HTTP reason or the
                // connection error text.
                Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public interface LoginNetOperate {
        @POST("/login/v1.0/login.action")
        void login(@Body Map<String, String> request,
                   NCallback<Map<String, String>> callback);
    }
}
