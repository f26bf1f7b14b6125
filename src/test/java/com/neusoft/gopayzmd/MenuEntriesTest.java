/*
 * Drives HomeActivity.executeFunc(kind, code or URL, title) across the entry kinds and checks what
 * each one opens. Kind "1" picks a native screen by number. Kind "2" and the kinds starting with
 * "3" open a web page, and the letter suffix decides the gate: none, login, a cached insured
 * person, an authenticated person, or a sign answer. Gated entries open once login() or settle()
 * completes the pending step, and results for screens started for a result are fed back through
 * shadowOf(home) or onActivityResult.
 */
package com.neusoft.gopayzmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.neusoft.gopayzmd.base.utils.DateUtil;
import com.neusoft.gopayzmd.home.HomeActivity;
import com.neusoft.gopayzmd.home.utils.NoticeUtil;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;
import com.neusoft.gopayzmd.insurance.utils.InsuranceUtils;
import com.neusoft.gopayzmd.orderscan.ScannerActivity;
import com.neusoft.gopayzmd.orderscan.data.MedStoreOrderEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuEntriesTest extends HomeTestBase {

    @Test
    public void nativeEntriesOpenTheirScreensBehindTheLoginGate() {
        launch();
        home.executeFunc("1", "0", "更多");
        // Code 0, "更多", switches the pager instead of starting an activity.
        assertEquals(HomeActivity.MAIN_TAB_POS_SERVICE, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        home.executeFunc("1", "1", "预约挂号");
        Intent hospital = next();
        // Code 1 opens the hospital list with from=REG and the title, without needing a login.
        assertEquals("HospitalListActivity|REG|预约挂号", hospital.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + "|" + hospital.getStringExtra("from") + "|" + hospital.getStringExtra("title"));
        home.executeFunc("1", "2", "智能候诊");
        assertEquals("LoginActivity", started());
        // These three calls use an unknown code, an empty kind and an empty code. None of them
        // starts a screen, and by the end of them the test expects exactly two toasts.
        home.executeFunc("1", "99", "");
        home.executeFunc("", "2", "");
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        home.executeFunc("1", "", "");
        assertEquals(2, ShadowToast.shownToastCount());
        // The login completes the pending code 2 entry, so its screen opens next.
        login("zhangsan", "123456");
        assertEquals("IntelligentWaitingActivity", started());
        // Each row pairs an entry code with the screen it starts once logged in.
        String[][] screens = {{"3", "ClinicPaymentListActivity"},
                {"4", "ReportListActivity"}, {"5", "InHosMainActivity"}, {"6", "OrderManagementActivity"},
                {"8", "GetOfferListActivity"}, {"9", "InsuranceQrListActivity"}, {"10", "ScanPayEntryActivity"},
                {"40", "SiQueryActivity"}, {"71", "MessageCategoryListActivity"}, {"72", "FavoriteActivity"}};
        for (String[] screen : screens) {
            home.executeFunc("1", screen[0], "");
            assertEquals(screen[1], started());
        }
        // An unknown code starts nothing even with a session.
        home.executeFunc("1", "99", "");
        assertNull(next());
    }

    @Test
    public void webEntriesOpenAtOnceOrBehindTheLoginOrTheInsuredPerson() {
        launch();
        // Kind "2" opens its URL at once, passing it in AdContentUrl.
        home.executeFunc("2", "http://h/2.html", "政策");
        assertEquals("http://h/2.html", next().getStringExtra("AdContentUrl"));
        // Kind "3y" opens without a login, while plain "3" waits for one.
        home.executeFunc("3y", "http://h/3y.html", "职位");
        assertEquals("AppSiWebViewActivity", started());
        home.executeFunc("3", "http://h/3.html", "招聘会");
        assertEquals("LoginActivity", started());
        login("zhangsan", "123456");
        assertEquals("AppSiWebViewActivity", started());
        home.executeFunc("2d", "http://h/2d.html", "备案");
        assertEquals("JTJWebViewActivityCZ", started());
        // With no cached insured person, "2d" starts nothing until settle() lets the default
        // person arrive. After that the page opens.
        InsuranceUtils.clearInsuranceCache(home);
        home.executeFunc("2d", "http://h/2d.html", "备案");
        assertNull(next());
        settle();
        assertEquals("JTJWebViewActivityCZ", started());
    }

    @Test
    public void authEntriesOpenForAnAuthenticatedSelfElseThePopupLeadsToAuthentication() {
        login("zhangsan", "123456");
        // Today's notice is suppressed because its popup also has a buttonOkay, and popup() would
        // return that one first.
        noNoticeToday();
        launch();
        // zhangsan is authenticated, so both "3a" and "3n" open at once.
        home.executeFunc("3a", "http://h/3a.html", "个人参保信息");
        assertEquals("AppSiWebViewActivity", started());
        home.executeFunc("3n", "http://h/3n.html", "个人缴费信息");
        assertEquals("AppSiWebViewActivity", started());
        login("lisi", "654321");
        home.executeFunc("3a", "http://h/3a.html", "个人参保信息");
        // lisi is not authenticated, so a popup naming the person appears instead.
        assertTrue(((TextView) popup(R.id.textViewNote)).getText().toString().startsWith("李四"));
        popup(R.id.buttonOkay).performClick();
        assertNull(popup(R.id.textViewNote));
        // Okay closes the popup and starts authentication for result with request code 333,
        // carrying the person.
        ShadowActivity.IntentForResult auth = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(333, auth.requestCode);
        PersonInfoEntity person = (PersonInfoEntity) auth.intent.getSerializableExtra("personInfoEntity");
        // Returning that result shows the popup again.
        home.onActivityResult(333, Activity.RESULT_OK, new Intent().putExtra("personInfoEntity", person));
        assertNotNull(popup(R.id.textViewNote));
        popup(R.id.buttonOkay).performClick();
        ObjectNode zhangsan = (ObjectNode) BackendServer.data().get("users").get("zhangsan").get("person");
        // Clearing auth in the live data and logging in again gives zhangsan the popup. Okay then
        // posts to the e-card apply path, which sets auth back to true on this same node.
        zhangsan.put("auth", false);
        login("zhangsan", "123456");
        home.executeFunc("3a", "http://h/3a.html", "个人参保信息");
        assertTrue(((TextView) popup(R.id.textViewNote)).getText().toString().startsWith("张三"));
        popup(R.id.buttonOkay).performClick();
        settle();
        assertTrue(zhangsan.get("auth").asBoolean());
    }

    @Test
    public void popupAppliesWithTheCardsSignNumber() {
        ObjectNode lisi = (ObjectNode) BackendServer.data().get("users").get("lisi").get("person");
        // The apply path accepts only a request whose mgwId equals the stored one, so lisi's is
        // set to ZMD0002. The test expects auth to become true, and after that the entry opens
        // directly.
        lisi.put("mgwId", "ZMD0002");
        login("lisi", "654321");
        noNoticeToday();
        launch();
        home.executeFunc("3n", "http://h/3n.html", "个人缴费信息");
        popup(R.id.buttonOkay).performClick();
        settle();
        assertTrue(lisi.get("auth").asBoolean());
        home.executeFunc("3n", "http://h/3n.html", "个人缴费信息");
        assertEquals("AppSiWebViewActivity", started());
    }

    @Test
    public void passwordCheckedEntryOpensAfterTheSignAndTheCardsAnswerUnlessUnauthenticated() {
        login("zhangsan", "123456");
        noNoticeToday();
        launch();
        home.executeFunc("3p", "http://h/3p.html", "医疗账户查询");
        // For "3p" the page opens only after the sign and card requests return, and the progress
        // dialog must be closed by then.
        settle();
        Intent page = next();
        assertEquals("AppSiWebViewActivity", page.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("http://h/3p.html", page.getStringExtra("AdContentUrl"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        login("lisi", "654321");
        // An unauthenticated person gets the popup instead, and nothing is started.
        home.executeFunc("3p", "http://h/3p.html", "医疗账户查询");
        settle();
        assertTrue(((TextView) popup(R.id.textViewNote)).getText().toString().startsWith("李四"));
        assertNull(next());
    }

    @Test
    public void ybtEntriesOpenTheAccountsPages() {
        login("zhangsan", "123456");
        launch();
        home.executeFunc("1", "108", "");
        settle();
        Intent page = next();
        assertEquals("参保情况查询", page.getStringExtra("title"));
        // Codes 108 and 109 fetch their page URL from the server, which appends the account sent
        // in the query.
        assertTrue(page.getStringExtra("AdContentUrl").endsWith("/ybt/insured.html?account=zhangsan"));
        home.executeFunc("1", "109", "");
        settle();
        assertEquals("报销情况查询", next().getStringExtra("title"));
    }

    @Test
    public void scannedValuesOpenYtjLoginOrTheOrderOrShowTheRefusal() {
        login("zhangsan", "123456");
        launch();
        // A "YTJ$$" value is passed on as ytjCode, and a known order code opens the order. Any
        // other value gets the server's refusal text as a toast.
        scan("YTJ$$42");
        assertEquals("YTJ$$42", next().getStringExtra("ytjCode"));
        scan("ORDER002");
        assertEquals("天中医药超市", ((MedStoreOrderEntity) next().getSerializableExtra("MedStoreOrderEntity")).getStoreName());
        scan("NOPE");
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the scanner from its entry, types the value, confirms and hands the result back. */
    private void scan(String value) {
        home.executeFunc("1", "7", "扫一扫");
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, request.intent).setup().get();
        // This relies on the scanner layout's first child holding the text field at index 0 and
        // the confirm button at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(value);
        layout.getChildAt(1).performClick();
        // receiveResult hands the scanner's result code and intent back to home, as if the scanner
        // had returned them.
        shadowOf(home).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
    }

    private static void noNoticeToday() {
        // Saving today's date, as yyyyMMdd, as the last notice date stops the daily notice popup
        // on the next launch.
        NoticeUtil.saveLastNotice(RuntimeEnvironment.getApplication(), DateUtil.getCurrentDate("yyyyMMdd"));
    }
}
