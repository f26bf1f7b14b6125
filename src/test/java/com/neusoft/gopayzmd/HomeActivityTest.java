/*
 * Covers the home screen: its tabs, ads, entry grids, news, daily notice, update dialogs, badge,
 * diy results and the back-to-exit rule. Before launch(), tests change the replies by editing
 * BackendServer.data(), or cut the app off by stopping the server. The base class restarts the
 * server with fresh data around each test, so these edits do not carry over to other tests. Views
 * are read through texts() and popup(), and started activities through next().
 */
package com.neusoft.gopayzmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.neusoft.gopayzmd.home.HomeActivity;
import com.neusoft.gopayzmd.home.data.MainEntryModel;
import com.neusoft.gopayzmd.insurance.data.AgentEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends HomeTestBase {
    /**
     * These are city 411700's default entries in display order, joined by "|" the way texts()
     * joins them.
     */
    private static final String CITY_ENTRIES = "预约挂号|智能候诊|扫一扫|电子社保卡|医疗账户查询|个人参保信息|社保政策|更多";

    @Test
    public void startsWithThreeTabsEachWithItsBadgeView() {
        launch();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) assertNotNull(tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_badge));
    }

    @Test
    public void guestSeesAdsCityEntriesNewsTwiceAndEveryServiceEntry() {
        launch();
        ViewGroup ads = home.findViewById(R.id.layoutAds);
        assertEquals("异地就医直接结算", ads.getChildAt(1).getContentDescription());
        ads.getChildAt(1).performClick();
        // When the server starts it replaces {host} in the data with its own address, so only the
        // URL suffix is stable enough to compare.
        assertTrue(next().getStringExtra("AdContentUrl").endsWith("/ad/2.html"));
        assertEquals(CITY_ENTRIES, texts(R.id.gridMenus));
        assertEquals(CITY_ENTRIES, texts(R.id.gridDiy));
        // The full entry list has 16 items, and each of them gets a child in gridAll.
        assertEquals(16, home.getTotalEntryList().size());
        assertEquals(16, ((ViewGroup) home.findViewById(R.id.gridAll)).getChildCount());
        // The server pages news ten at a time (from = (page-1)*10). Getting 12 items therefore
        // needs two requests: page 1 gives items 0–9 and page 2 gives items 10–11.
        assertEquals(12, home.getNewsList().size());
        assertTrue(texts(R.id.layoutNews).startsWith("驻马店市启动电子社保卡线上申领|城乡居民医保集中缴费期开始|"));
        ((ViewGroup) home.findViewById(R.id.gridMenus)).getChildAt(7).performClick();
        assertEquals(HomeActivity.MAIN_TAB_POS_SERVICE, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void unknownCityFallsBackQuietlyAndUnreachableBackendShowsItsToast() {
        ((ObjectNode) BackendServer.data().get("cities")).remove("411700");
        launch();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.layoutAds)).getChildCount());
        // These are the built-in entries the app shows when no city entries arrive. The same list
        // comes back when the server is down.
        String localEntries = "电子社保卡|医疗账户查询|个人参保信息查询|个人缴费信息查询|养老保险个人权益单查询|参保证明|职位搜索|招聘会查询|更多";
        assertEquals(localEntries, texts(R.id.gridMenus));
        assertEquals(0, home.getNewsList().size());
        BackendServer.stop();
        launch();
        // With the server stopped, the connection error's own message becomes the toast.
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
        assertEquals(localEntries, texts(R.id.gridMenus));
    }

    @Test
    public void noticePopsUpOncePerDayAndItsButtonOpensTheDetail() {
        launch();
        assertEquals("系统维护通知", ((TextView) popup(R.id.textViewTitle)).getText().toString());
        popup(R.id.buttonOkay).performClick();
        Intent detail = next();
        assertEquals("系统维护通知", detail.getStringExtra("title"));
        assertTrue(detail.getStringExtra("AdContentUrl").endsWith("/notice/1.html"));
        // The second launch falls on the same day, so the notice is not shown again.
        controller.pause().stop().destroy();
        launch();
        assertNull(popup(R.id.textViewTitle));
    }

    @Test
    public void newerVersionIsOfferedFirstThenTheReadmeOfTheInstalledVersion() {
        ((ObjectNode) BackendServer.data().get("versions").get("android")).put("versionCode", 2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.neusoft.gopayzmd").versionName = "2.0.0";
        launch();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(update).getTitle().toString().startsWith("发现新版本"));
        // Declining the update leads to the readme dialog for the installed version.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("2.0.0版本说明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(popup(R.id.textViewTitle));
    }

    @Test
    public void tabsMoveThePagerColourTheStatusBarAndRefreshMine() {
        launch();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        TextView account = home.findViewById(R.id.textViewAccount);
        // Blanking the text means selecting the mine tab has to rewrite it.
        account.setText("");
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // The mine tab turns the status bar blue_button and the service tab turns it black.
        assertEquals(home.getResources().getColor(R.color.blue_button), home.getWindow().getStatusBarColor());
        assertEquals("未登录", account.getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(home.getResources().getColor(R.color.black), home.getWindow().getStatusBarColor());
        tabs.getTabAt(2).select();
        // switchPage() also moves the tab selection, and with it the status bar colour.
        home.switchPage(0);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(home.getResources().getColor(R.color.black), home.getWindow().getStatusBarColor());
    }

    @Test
    public void diyResultRedrawsMenusAndServiceAlsoThroughTheBusAndWithoutItsList() {
        launch();
        List<MainEntryModel> list = new ArrayList<>(Arrays.asList(entry("我的收藏", "72")));
        // The cast to a raw ArrayList picks the Serializable overload of putExtra, which a plain
        // List would not match.
        home.onActivityResult(HomeActivity.RESULT_CODE_MAIN_DIY, Activity.RESULT_OK, new Intent().putExtra("diyEntryList", (ArrayList) list));
        assertEquals("我的收藏", texts(R.id.gridMenus));
        assertEquals("我的收藏", texts(R.id.gridDiy));
        list = new ArrayList<>(Arrays.asList(entry("我的收藏", "72"), entry("我的消息", "71")));
        // The same result sent through an AgentEvent redraws both grids the same way as
        // onActivityResult.
        home.onAgentEvent(new AgentEvent(HomeActivity.RESULT_CODE_MAIN_DIY, Activity.RESULT_OK, new Intent().putExtra("diyEntryList", (ArrayList) list)));
        assertEquals("我的收藏|我的消息", texts(R.id.gridMenus));
        assertEquals("我的收藏|我的消息", texts(R.id.gridDiy));
        // A result without a list sets the diy list to null. After a resume both grids stay empty
        // rather than showing the defaults.
        home.onActivityResult(HomeActivity.RESULT_CODE_MAIN_DIY, Activity.RESULT_OK, new Intent());
        assertNull(home.getDiyEntryList());
        controller.pause().resume();
        settle();
        assertEquals("", texts(R.id.gridMenus));
        assertEquals("", texts(R.id.gridDiy));
    }

    private MainEntryModel entry(String title, String code) {
        // texts() reads only the title, so the other arguments only need to fill the constructor.
        return new MainEntryModel(home, title, "", code, "", code, "1", 0);
    }

    @Test
    public void unreadMessagesShowTheMineBadgeNoneHidesItAndAnEmptyReplyLeavesIt() throws Exception {
        login("zhangsan", "123456");
        launch();
        View badge = ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).getCustomView().findViewById(R.id.tab_badge);
        // zhangsan's data has unread messages, so the mine badge shows after login.
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((ObjectNode) BackendServer.data().get("users").get("zhangsan")).put("unread", 0);
        controller.pause().resume();
        settle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        BackendServer.stop();
        // A second server on the same port answers every request with the 4-byte body "null". The
        // badge must keep its hidden state when the reply is empty.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", BackendServer.PORT), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        server.start();
        controller.pause().resume();
        settle();
        server.stop(0);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        launch();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms passes the two-second window. The next press therefore counts as a first
        // press again: it shows another toast and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // A press within the window finishes the screen, and the last broadcast sent is the exit
        // action.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("SIMOBILE_EXIT_ACTION", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
