/*
 * Checks login, logout and the account-driven refresh of the home screen. Each test opens
 * HomeActivity through launch() and drives LoginActivity through login(), which fills both fields,
 * clicks and then waits until no request is running. The assertions read views, toasts,
 * LoginModel's session flag and the insured person that InsuranceUtils caches. next() and
 * started() each take one activity off the queue of started activities, so the order of those
 * calls matters.
 */
package com.neusoft.gopayzmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.neusoft.gopayzmd.function.account.LoginActivity;
import com.neusoft.gopayzmd.function.account.LoginModel;
import com.neusoft.gopayzmd.insurance.utils.InsuranceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends HomeTestBase {

    @Test
    public void gatedEntryOpensLoginThenItsScreenOnceLoggedIn() {
        launch();
        // Entry code 6 needs a login, so while logged out it starts LoginActivity in place of the
        // order screen.
        home.executeFunc("1", "6", "我的订单");
        assertEquals("LoginActivity", started());
        // A wrong password opens nothing, which next() confirms by returning null.
        login("zhangsan", "123");
        assertNull(next());
        // The right password finishes LoginActivity and then opens the entry that asked for the
        // login, so that pending entry survives the failed attempt.
        assertTrue(login("zhangsan", "123456").isFinishing());
        assertEquals("OrderManagementActivity", started());
    }

    @Test
    public void loginBringsTheAccountTheDefaultMemberAndTheOwnEntries() {
        launch();
        login("zhangsan", "123456");
        // Account and phone are joined by a full-width space, so a plain space would not match.
        assertEquals("账号：zhangsan　手机：13800000001", text(R.id.textViewAccount));
        assertEquals("张三", InsuranceUtils.getSelf(home).getName());
        // Right after login the user's own entries are still empty. They arrive only when the
        // screen is paused and resumed, and settle() waits for that request.
        assertEquals(0, home.getDiyEntryList().size());
        controller.pause().resume();
        settle();
        assertEquals("医疗账户查询|参保情况查询|扫一扫|异地就医备案", texts(R.id.gridMenus));
    }

    @Test
    public void logoutClearsEntriesInsuranceAndTheSession() {
        // Logging in before launch() makes the home screen start in a session.
        login("zhangsan", "123456");
        launch();
        // While a session exists, buttonLogin on the home screen logs out.
        home.findViewById(R.id.buttonLogin).performClick();
        settle();
        assertFalse(LoginModel.hasLogin());
        assertEquals("未登录", text(R.id.textViewAccount));
        assertNull(InsuranceUtils.getInsurance(home));
        assertEquals(0, home.getDiyEntryList().size());
        // Reloading after logout ends in "请先登录", the text BackendServer sends for any .do request
        // without a session cookie.
        home.loadHomeDatas(false);
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifiedPersonInfoRefreshesMine() {
        launch();
        ((TextView) home.findViewById(R.id.textViewAccount)).setText("");
        home.sendBroadcast(new Intent("MAINACTIVITY_MODIFY_PERSONINFO"));
        settle();
        assertEquals("未登录", text(R.id.textViewAccount));
    }

    @Test
    public void keptLoginFetchesTheDefaultMemberOnStart() {
        login("lisi", "654321");
        // Clearing the cache after login makes launch() fetch the default insured person again,
        // which gives lisi's name.
        InsuranceUtils.clearInsuranceCache(org.robolectric.RuntimeEnvironment.getApplication());
        launch();
        assertEquals("李四", InsuranceUtils.getInsurance(home).getName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswords() {
        // An empty password gives a prompt toast, while a wrong one gives the login refusal text
        // that BackendServer uses.
        LoginActivity empty = login("zhangsan", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login("zhangsan", "123");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Neither attempt may finish its activity or leave a session behind.
        assertFalse(empty.isFinishing() || wrong.isFinishing() || LoginModel.hasLogin());
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
