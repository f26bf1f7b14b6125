package com.neusoft.gopayzmd.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.neusoft.gopayzmd.R;
import com.neusoft.gopayzmd.appoint.data.HisRegisterEntity;
import com.neusoft.gopayzmd.base.http.HttpHelper;
import com.neusoft.gopayzmd.base.net.NCallback;
import com.neusoft.gopayzmd.base.net.NRestAdapter;
import com.neusoft.gopayzmd.base.ui.DrugLoadingDialog;
import com.neusoft.gopayzmd.base.update.helper.UpdateHelper;
import com.neusoft.gopayzmd.base.utils.BadgeUtil;
import com.neusoft.gopayzmd.base.utils.BusProvider;
import com.neusoft.gopayzmd.base.utils.DateUtil;
import com.neusoft.gopayzmd.base.utils.LogUtil;
import com.neusoft.gopayzmd.base.utils.StatusBarUtil;
import com.neusoft.gopayzmd.base.utils.StrUtil;
import com.neusoft.gopayzmd.city.data.AreaEntity;
import com.neusoft.gopayzmd.city.utils.CityUtils;
import com.neusoft.gopayzmd.core.net.cookie.PersistentCookieStore;
import com.neusoft.gopayzmd.core.ui.activity.v4.SiFragmentActivity;
import com.neusoft.gopayzmd.core.ui.view.NonSwipeableViewPager;
import com.neusoft.gopayzmd.ecard.data.ECardSignDto;
import com.neusoft.gopayzmd.ecard.net.EcardNetOperate;
import com.neusoft.gopayzmd.ecard.util.ECardAgent;
import com.neusoft.gopayzmd.favorite.FavoriteActivity;
import com.neusoft.gopayzmd.function.account.LoginAgent;
import com.neusoft.gopayzmd.function.account.LoginManager;
import com.neusoft.gopayzmd.function.account.LoginModel;
import com.neusoft.gopayzmd.function.pagination.PaginationEntity;
import com.neusoft.gopayzmd.getoffer.GetOfferListActivity;
import com.neusoft.gopayzmd.home.adapter.HomeFragmentPagerAdapter;
import com.neusoft.gopayzmd.home.data.ButtonRequest;
import com.neusoft.gopayzmd.home.data.ComEbDynamicEntity;
import com.neusoft.gopayzmd.home.data.GetComNoticeRequest;
import com.neusoft.gopayzmd.home.data.GetComNoticeResponse;
import com.neusoft.gopayzmd.home.data.HomePageResponseDto;
import com.neusoft.gopayzmd.home.data.MainEntryModel;
import com.neusoft.gopayzmd.home.fragments.MainFragment;
import com.neusoft.gopayzmd.home.fragments.MineFragment;
import com.neusoft.gopayzmd.home.fragments.ServiceFragment;
import com.neusoft.gopayzmd.home.utils.NoticeUtil;
import com.neusoft.gopayzmd.hospital.HospitalListActivity;
import com.neusoft.gopayzmd.inhospital.InHosMainActivity;
import com.neusoft.gopayzmd.insurance.InsuranceAuthInfoActivity;
import com.neusoft.gopayzmd.insurance.InsuranceQrListActivity;
import com.neusoft.gopayzmd.insurance.data.AgentEvent;
import com.neusoft.gopayzmd.insurance.data.PersonInfoEntity;
import com.neusoft.gopayzmd.insurance.utils.DefaultInsuranceAgent;
import com.neusoft.gopayzmd.insurance.utils.InsuranceUtils;
import com.neusoft.gopayzmd.jtcweb.subs.activity.AppSiWebViewActivity;
import com.neusoft.gopayzmd.jtjWeb.JTJWebViewActivityCZ;
import com.neusoft.gopayzmd.main.AdContentActivity;
import com.neusoft.gopayzmd.main.MainActivity;
import com.neusoft.gopayzmd.message.MessageCategoryListActivity;
import com.neusoft.gopayzmd.orderscan.OrderScanActivity;
import com.neusoft.gopayzmd.orderscan.ScanPayEntryActivity;
import com.neusoft.gopayzmd.orderscan.ScannerActivity;
import com.neusoft.gopayzmd.orderscan.data.MedStoreOrderEntity;
import com.neusoft.gopayzmd.orderscan.data.QrCodeDto;
import com.neusoft.gopayzmd.orderscan.data.QrResult;
import com.neusoft.gopayzmd.orderscan.net.OrderScanNetOperate;
import com.neusoft.gopayzmd.paycost.clinic.ClinicPaymentListActivity;
import com.neusoft.gopayzmd.paycost.clinic.data.HisBalanceInfoEntity;
import com.neusoft.gopayzmd.report.ReportListActivity;
import com.neusoft.gopayzmd.siquery.SiQueryActivity;
import com.neusoft.gopayzmd.waiting.IntelligentWaitingActivity;
import com.neusoft.gopayzmd.ybt.YbtNetOperate;
import com.neusoft.gopayzmd.ytj.YtjLoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public class HomeActivity extends SiFragmentActivity {
    private int sysType;

    public static final int MAIN_TAB_POS_MAIN = 0;
    public static final int MAIN_TAB_POS_SERVICE = 1;
    public static final int MAIN_TAB_POS_MINE = 2;
    // 本页消息的唯一ID如下
    public static final int RESULT_CODE_MAIN_ORDER_REG = 1;     // 挂号订单请求ID
    public static final int RESULT_CODE_MAIN_SCAN = 11;        // 扫码请求ID
    public static final int RESULT_CODE_MAIN_DIY = 12;         // 个性化设定结果

    private RelativeLayout layoutMain;
    private NonSwipeableViewPager viewPager;
    private TabLayout tabLayout;
    private int curTab = MAIN_TAB_POS_MAIN;

    private boolean doubleBackToExitPressedOnce = false;
    private Toast toast;

    private HomeFragmentPagerAdapter fragmentPagerAdapter;

    // 当前个性化首页选项集合
    private List<MainEntryModel> diyEntryList = new ArrayList<>();
    // 最新列表
    private List<ComEbDynamicEntity> newsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // sysType from the light-mode call is kept for the later statusBarDarkMode call when the
        // Mine tab is selected.
        sysType = StatusBarUtil.statusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black);

        // Bus registration happens only below API 21, so onAgentEvent receives nothing on newer
        // systems. onDestroy unregisters under the same condition, and the two checks must stay
        // identical, since otto throws when unregistering an object it never registered.
        if (android.os.Build.VERSION.SDK_INT < 21) BusProvider.getInstance().register(this);

        // The order matters. initView creates viewPager, tabLayout and loadingDialog, which the
        // later steps use. initData saves the city whose id later requests parse as a number, and
        // captures normalLight before any tab listener restores it. initEvent registers the
        // receiver that onDestroy unregisters.
        initView();
        initData();
        initEvent();

        // This runs last. checkNotice is started only from the update callbacks, so the notice
        // request is sent only after the update check reports up to date or the update is
        // dismissed.
        checkPkgUpdate();
    }

    /*
       UI
    */
    @Override
    protected void initView() {
        layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Swiping is turned off, so page changes come from tab selection and switchPage.
        viewPager.setPagingEnabled(false);

        fragmentPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(fragmentPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // This keeps every page attached as an offscreen page; for the three tab positions
        // declared above, a count of 3 gives a limit of 2. instantiateItem is called throughout
        // this class to reach a tab's fragment, and the casts assume MainFragment at 0,
        // ServiceFragment at 1 and MineFragment at 2.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount() - 1);

        // When switchPage changes the page, this listener moves the tab selection too, which in
        // turn runs onTabSelected below.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // set tab views
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(fragmentPagerAdapter.getTabView(i));
            }
        }

        // Load
        loadingDialog = DrugLoadingDialog.createProgrssDialog(this);
    }

    @Override
    protected void initData() {
        // init location
        AreaEntity areaEntity = new AreaEntity();
        // The code and name are saved as the fixed current city. Later requests read the id back
        // through CityUtils.getCityId and pass it to Long.parseLong or Integer.parseInt, so it
        // must stay numeric.
        areaEntity.setCode("411700");
        areaEntity.setName("驻马店市");
        CityUtils.saveCity(this, areaEntity);

        BadgeUtil.resetBadgeCount(HomeActivity.this, R.drawable.ico_red_circle);

        //获取当前亮度
        normalLight = getLight(this);
    }

    @Override
    protected void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case MAIN_TAB_POS_MAIN:
                        curTab = MAIN_TAB_POS_MAIN;
                        viewPager.setCurrentItem(tab.getPosition());
                        sysType = StatusBarUtil.statusBarLightMode(HomeActivity.this);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, R.color.black);
                        setLight(HomeActivity.this, normalLight);
                        break;
                    case MAIN_TAB_POS_SERVICE:
                        curTab = MAIN_TAB_POS_SERVICE;
                        viewPager.setCurrentItem(tab.getPosition());
                        sysType = StatusBarUtil.statusBarLightMode(HomeActivity.this);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, R.color.black);
                        setLight(HomeActivity.this, normalLight);
                        break;
                    case MAIN_TAB_POS_MINE:
                        curTab = MAIN_TAB_POS_MINE;
                        viewPager.setCurrentItem(tab.getPosition());
                        StatusBarUtil.statusBarDarkMode(HomeActivity.this, sysType);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, R.color.blue_button);
                        setLight(HomeActivity.this, normalLight);
                        // Only the Mine tab asks the adapter to refresh its page on selection. It
                        // also switches the status bar to dark mode with the sysType from the last
                        // statusBarLightMode call.
                        fragmentPagerAdapter.update(MAIN_TAB_POS_MINE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("MAINACTIVITY_LOGIN_ACTION");
        filter.addAction("MAINACTIVITY_LOGOUT_ACTION");
        filter.addAction("MAINACTIVITY_MODIFY_PERSONINFO");
        filter.addAction("MAINACTIVITY_NEW_ORDER");
        // This is registered once per activity instance and unregistered in onDestroy, so it must
        // stay in code that runs exactly once per creation.
        registerReceiver(broadcastReceiver, filter);

        // 如果已经登录则加载默认参保信息
        getDefaultMember();
    }

    // 页面切换
    public void switchPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 加载数据 - 未登录情况
     *
     * @param isAdLoad 是否加载广告
     */
    public void loadHomeDatasWithoutLogin(final boolean isAdLoad) {
        //创建RestAdapter
        HomeDataFetchUnify fetchUnify = new NRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this), HomeDataFetchUnify.class).create();
        // If no rest adapter is created, this returns without touching the main tab, whereas
        // loadHomeDatas still initialises it with null.
        if (fetchUnify == null) return;
        // 请求
        fetchUnify.loadDataWithoutLogin(Long.parseLong(CityUtils.getCityId(this)),
                new NCallback<HomePageResponseDto>(this,
                        new TypeReference<HomePageResponseDto>() {
                        }) {
                    @Override
                    public void onSuccess(int code,
                                          List<Header> headers,
                                          HomePageResponseDto entity) {
                        MainFragment fragmentMain = (MainFragment) viewPager.getAdapter().
                                instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        fragmentMain.initMain(entity, isAdLoad);
                    }

                    @Override
                    public void onFailure(int errCode,
                                          List<Header> headers,
                                          int status,
                                          String errMsg,
                                          Throwable throwable) {
                        // The toast appears only for a status from -9 to 9: 0 or 5 shows errMsg,
                        // while 10 or -10 only logs. An empty errMsg is never shown. The main tab
                        // is then built with null data, so it still renders.
                        if (status > -10 && status < 10)
                            if (StrUtil.isNotEmpty(errMsg))
                                Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_LONG).show();
                        LogUtil.e(HomeActivity.class.getSimpleName(), errMsg);
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter().
                                instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(null, isAdLoad);
                    }
                }
        );
    }

    /**
     * 加载数据 - 已登录情况
     *
     * @param isAdLoad 是否加载广告
     */
    public void loadHomeDatas(final boolean isAdLoad) {
        // 创建RestAdapter
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        HomeDataFetchUnify fetchUnify = new NRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this), HomeDataFetchUnify.class)
                .setCookie(persistentCookieStore)
                .create();
        // A missing adapter initialises the main tab with null data, the same as a failed request.
        if (fetchUnify == null) {
            MainFragment mainFragment = (MainFragment) viewPager.getAdapter().
                    instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
            mainFragment.initMain(null, isAdLoad);
            return;
        }
        // 请求
        fetchUnify.loadData(Long.parseLong(CityUtils.getCityId(this)),
                new NCallback<HomePageResponseDto>(this,
                        new TypeReference<HomePageResponseDto>() {
                        }) {
                    @Override
                    public void onSuccess(int code,
                                          List<Header> headers,
                                          HomePageResponseDto entity) {
                        // Main Fragment
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(entity, isAdLoad);

                        // Mine Fragment - UnReadMessageCount
                        MineFragment mineFragment = (MineFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        // Only the logged-in path updates the Mine tab badge from the unread
                        // message count.
                        if (entity != null) mineFragment.setMsgBadge(entity.getUnReadMsgCnt());
                    }

                    @Override
                    public void onFailure(int errCode,
                                          List<Header> headers,
                                          int status,
                                          String errMsg,
                                          Throwable throwable) {
                        if (status > -10 && status < 10)
                            if (StrUtil.isNotEmpty(errMsg))
                                Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_LONG).show();
                        LogUtil.e(HomeActivity.class.getSimpleName(), errMsg);
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMain(null, isAdLoad);
                    }
                }
        );
    }

    /**
     * 查询默认预定参保人
     */
    public void getDefaultMember() {
        if (LoginModel.hasLogin()) {
            new DefaultInsuranceAgent(HomeActivity.this) {
                @Override
                protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {

                }

                @Override
                protected void onGetDataError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                }
            }.getData();
        }
    }

    /**
     * 加载Diy功能
     */
    public void loadDiyFunc() {
        // check
        if (diyEntryList == null) return;
        // This is a one-shot guard: once the list holds entries it is not fetched again. The login
        // and logout receivers clear it, so the next call loads afresh. A null list, which a DIY
        // result without its extra leaves behind, also stops here.
        if (diyEntryList.size() > 0) return;
        // 如果没有登录，加载默认列表
        if (!LoginModel.hasLogin()) {
            loadDefaultFunc();
            return;
        }
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        HomeDataFetchUnify fetchUnify = new NRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this), HomeDataFetchUnify.class)
                .setCookie(persistentCookieStore)
                .create();
        if (fetchUnify == null) return;
        // 有登录则获取
        fetchUnify.getDiyEntryList(CityUtils.getCityId(this),
                new NCallback<List<MainEntryModel>>(
                        this, new TypeReference<List<MainEntryModel>>() {
                }) {
                    @Override
                    public void onSuccess(int code,
                                          List<Header> headers,
                                          List<MainEntryModel> entity) {
                        // A null or empty server list falls back to the local defaults, so this
                        // path never leaves the menus empty.
                        diyEntryList.clear();
                        if (entity != null && entity.size() > 0) {
                            diyEntryList.addAll(entity);
                        } else {
                            diyEntryList.addAll(generateDefEntryList());
                        }

                        // Main Fragment
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMenus();
                        // Service Fragment
                        ServiceFragment serviceFragment = (ServiceFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_SERVICE);
                        serviceFragment.diyListNotifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errCode,
                                          List<Header> headers,
                                          int status,
                                          String errMsg,
                                          Throwable throwable) {
                        if (status > -10 && status < 10)
                            if (StrUtil.isNotEmpty(errMsg))
                                Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_LONG).show();
                        LogUtil.e(HomeActivity.class.getSimpleName(), errMsg);
                        // 如果个性化请求失败，则使用默认
                        loadDefaultFunc();
                    }
                }
        );
    }

    /**
     * This loads the server default entries without the cookie store. On an empty result or a
     * failure the local list is used, so once a callback runs the list is non-empty.
     */
    private void loadDefaultFunc() {
        // 创建RestAdapter
        HomeDataFetchUnify fetchUnify = new NRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this), HomeDataFetchUnify.class)
                .create();
        if (fetchUnify == null) return;
        // 加载默认
        fetchUnify.getDefaultEntryList(CityUtils.getCityId(this),
                new NCallback<List<MainEntryModel>>(
                        this, new TypeReference<List<MainEntryModel>>() {
                }) {
                    @Override
                    public void onSuccess(int code,
                                          List<Header> headers,
                                          List<MainEntryModel> entity) {
                        diyEntryList.clear();
                        if (entity != null && entity.size() > 0) {
                            diyEntryList.addAll(entity);
                        } else {
                            diyEntryList.addAll(generateDefEntryList());
                        }

                        // Main Fragment
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMenus();

                        // Service Fragment
                        ServiceFragment serviceFragment = (ServiceFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_SERVICE);
                        serviceFragment.diyListNotifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errCode,
                                          List<Header> headers,
                                          int status,
                                          String errMsg,
                                          Throwable throwable) {
                        if (status > -10 && status < 10)
                            if (StrUtil.isNotEmpty(errMsg))
                                Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_LONG).show();
                        LogUtil.e(HomeActivity.class.getSimpleName(), errMsg);

                        diyEntryList.clear();
                        diyEntryList.addAll(generateDefEntryList());

                        // Main Fragment
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initMenus();

                        // Service Fragment
                        ServiceFragment serviceFragment = (ServiceFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_SERVICE);
                        serviceFragment.diyListNotifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * 生成本地数据
     */
    private List<MainEntryModel> generateDefEntryList() {
        // The offline entry list is built from nine parallel arrays indexed together. An entry
        // added to one array must be added to every array, and eventContent is sized 9 by hand.
        // Orders follow array position, 0 to 8.
        List<MainEntryModel> list = new ArrayList<>();

        String[] idArray = new String[]{
                "9", "60", "61", "62", "63", "64", "20", "21", "999"
        };

        String[] titleArray = new String[]{
                "电子社保卡", "医疗账户查询", "个人参保信息查询", "个人缴费信息查询",
                "养老保险个人权益单查询", "参保证明", "职位搜索", "招聘会查询", "更多"
        };

        String[] descArray = new String[]{
                "我的电子社保卡", "医疗账户查询", "个人参保信息查询",
                "个人缴费信息查询", "养老保险个人权益单查询", "参保证明",
                "全国职位搜索", "全国招聘会查询", "更多"
        };

        String[] pageIconArray = new String[]{
                "9", "60", "61", "62", "63", "64", "20", "21", "0"
        };

        String[] domainArray = new String[]{
                "就医服务", "社保服务-职工", "社保服务-职工", "社保服务-职工",
                "社保服务-职工", "社保服务-职工", "人力资源市场", "人力资源市场", "更多"
        };

        // Types use executeFunc's codes. The two "1" entries are native: content "9" opens the
        // insurance QR list and "0" switches to the service tab. "3p" goes through the e-card
        // password check, "3a" needs an authenticated self record, and "3" only goes through
        // LoginManager.
        String[] typeArray = new String[]{
                "1", "3p", "3a", "3a", "3a", "3a", "3", "3", "1"
        };

        String[] eventContent = new String[9];
        eventContent[0] = "9";
        eventContent[1] = HttpHelper.loadCmclHttpUrl(this) + "/view/zhumadian/view/yibaozhcx.html";
        eventContent[2] = HttpHelper.loadCmclHttpUrl(this) + "/view/zhumadian/view/personalInsured.html";
        eventContent[3] = HttpHelper.loadCmclHttpUrl(this) + "/view/zhumadian/view/personalContribution.html";
        eventContent[4] = HttpHelper.loadCmclHttpUrl(this) + "/view/zhumadian/view/proof_insurance.html";
        eventContent[5] = HttpHelper.loadCmclHttpUrl(this) + "/view/zhumadian/view/zgperson_insurance.html";
        eventContent[6] = "http://www.cjob.gov.cn/cjobs/wechatjoblist/listwechatjoblist";
        eventContent[7] = "http://www.cjob.gov.cn/cjobs/jobfairinfo/listJobcity";
        eventContent[8] = "0";

        for (int i = 0; i < titleArray.length; ++i) {
            MainEntryModel model = new MainEntryModel();
            model.setId(idArray[i]);
            model.setTitle(titleArray[i]);
            model.setSubtitle(descArray[i]);
            model.setIcon(pageIconArray[i]);
            model.setDomains(domainArray[i]);
            model.setEventContent(eventContent[i]);
            model.setEventType(typeArray[i]);
            model.setOrders(i);
            // This throws NumberFormatException if the saved city id is not numeric.
            model.setCityId(Long.valueOf(CityUtils.getCityId(this)));
            list.add(model);
        }

        return list;
    }

    // Tab Badge
    public void toggleTabBadge(int tab, boolean visible) {
        TabLayout.Tab main = tabLayout.getTabAt(tab);
        if (main == null) return;

        // initView sets a custom view on every tab. A position outside the tab range gets null
        // from getTabAt and returns above. INVISIBLE keeps the badge's space in the layout.
        View badge = main.getCustomView().findViewById(R.id.tab_badge);
        if (badge != null)
            badge.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // 最新列表
    public void loadNews() {
        // 创建RestAdapter, 发送请求
        SiNewsActivity.SiNewsNetOperate siNewsNetOperate
                = new NRestAdapter<>(HomeActivity.this, HttpHelper.loadBaseHttpUrl(HomeActivity.this),
                SiNewsActivity.SiNewsNetOperate.class).create();

        if (siNewsNetOperate == null) return;

        // Only page "1" is requested.
        siNewsNetOperate.getSiNewsList(CityUtils.getCityId(HomeActivity.this),
                String.valueOf(1),
                new NCallback<PaginationEntity<ComEbDynamicEntity>>(HomeActivity.this,
                        new TypeReference<PaginationEntity<ComEbDynamicEntity>>() {
                        }) {
                    @Override
                    public void onSuccess(int code, List<Header> headers, PaginationEntity<ComEbDynamicEntity> comEbDynamicEntityPaginationEntity) {
                        // The list is replaced only when a page arrives; a failure only logs and
                        // leaves the previous list in place.
                        if (comEbDynamicEntityPaginationEntity == null) return;
                        newsList.clear();
                        newsList.addAll(comEbDynamicEntityPaginationEntity.getList());
                        // 不足10条时再追加一次
                        if (comEbDynamicEntityPaginationEntity.getList().size() < 10) {
                            newsList.addAll(comEbDynamicEntityPaginationEntity.getList());
                        }

                        // Main Fragment
                        MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                        mainFragment.initNews();
                    }

                    @Override
                    public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        LogUtil.e(SiNewsActivity.class.getSimpleName(), errMsg);
                    }
                }
        );
    }

    /**
     * 一体通登录
     *
     * @param code 扫描结果
     */
    private void ytjLogin(final String code) {
        // The full scanned value, including its "YTJ$$" prefix, is passed as the "ytjCode" extra.
        // The start goes through LoginManager.run, the same wrapper executeFunc uses for
        // login-gated entries.
        LoginAgent loginAgent = new LoginAgent() {
            @Override
            public void execute() {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, YtjLoginActivity.class);
                intent.putExtra("ytjCode", code);
                HomeActivity.this.startActivity(intent);
            }
        };
        LoginManager.run(this, loginAgent);
    }

    /**
     * 扫码查询订单
     */
    private void orderByScan(String value) {
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        OrderScanNetOperate operate =
                new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), OrderScanNetOperate.class)
                        .setCookie(persistentCookieStore).create();
        if (operate == null) return;
        QrCodeDto qrCodeDto = new QrCodeDto();
        qrCodeDto.setQrCodeStr(value);
        operate.queryCode(qrCodeDto, new NCallback<QrResult>(this, QrResult.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, QrResult data) {
                // A null result opens nothing and shows no message.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, OrderScanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MedStoreOrderEntity", data.getMedStoreOrderEntity());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int errorCode, List<Header> headers, int statusCode, String message, Throwable t) {
                if (statusCode > -10 && statusCode < 10)
                    if (StrUtil.isNotEmpty(message))
                        Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG).show();
                LogUtil.e(MineFragment.class.getSimpleName(), message);
            }
        });
    }

    private WindowManager.LayoutParams lp;
    private RelativeLayout popView;
    private PopupWindow popupWindowNeedAuth;

    /**
     * 提醒参保人需要去完成认证
     *
     * @param message 提示信息
     */
    private void showNeedAuthAlert(String message, final PersonInfoEntity personInfoEntity) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = (RelativeLayout) inflater.inflate(R.layout.view_insurance_auth_need_popup, null);
        // The window, its text, its listeners and the personInfoEntity captured by the button are
        // set up afresh on each call, unless the window is showing.
        if (popupWindowNeedAuth == null || !popupWindowNeedAuth.isShowing()) {
            popupWindowNeedAuth = new PopupWindow(popView);
            // The width is four fifths of the visible frame's right edge: 1080 px gives 864 px.
            popupWindowNeedAuth.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNeedAuth.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNeedAuth.update();
            // The drawable is fully transparent (alpha 0), so only the inflated layout is visible.
            popupWindowNeedAuth.setBackgroundDrawable(new ColorDrawable(0x0000000));
            popupWindowNeedAuth.setOutsideTouchable(false);
            popupWindowNeedAuth.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNeedAuth.setFocusable(true);
            // 拦截窗口外的触摸事件
            popupWindowNeedAuth.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_OUTSIDE consumes touches outside the popup, so
                    // tapping outside does not dismiss it.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });

            popupWindowNeedAuth.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // This uses the lp field assigned when a popup was last shown. Both popups
                    // share that field and restore full opacity from it.
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });

            TextView tvNote = (TextView) popView.findViewById(R.id.textViewNote);
            tvNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvNote.setText(message);
            popView.findViewById(R.id.buttonOkay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowNeedAuth.dismiss();
                    new ECardAgent(HomeActivity.this, personInfoEntity) {
                        @Override
                        protected void onApplySuccess(PersonInfoEntity personInfoEntity) {

                        }

                        @Override
                        protected void onApplyError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {

                        }

                        @Override
                        protected void onLocalFlow() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, InsuranceAuthInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("personInfoEntity", personInfoEntity);
                            bundle.putBoolean("directSelect", false);
                            intent.putExtras(bundle);
                            // Request code 333 must match the cases in onActivityResult and
                            // onAgentEvent. There the returned entity is checked again, and the
                            // alert reopens while it is still not authenticated.
                            startActivityForResult(intent, 333);
                        }
                    }.startCheck();
                }
            });
        }

        // The activity window is dimmed to 30% opacity while the popup is up; the dismiss listener
        // resets it to 1.
        if (popupWindowNeedAuth != null && !popupWindowNeedAuth.isShowing()) {
            // 设置背景颜色变暗
            lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);

            popupWindowNeedAuth.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 更新APK
     */
    private void checkPkgUpdate() {
        UpdateHelper updateHelper = new UpdateHelper(this);
        updateHelper.setCallback(new UpdateHelper.IUpdateCallback() {
            @Override
            public void onUptoLatest() {
                checkNotice();
            }

            @Override
            public void onDismissUpdate() {
                checkNotice();
            }
        });
        updateHelper.checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(broadcastReceiver);
        if (Build.VERSION.SDK_INT < 21) BusProvider.getInstance().unregister(this);
    }

    /**
     * 两次返回退出
     */
    @Override
    public void onBackPressed() {
        // A second press while the flag is set clears the image memory cache, broadcasts the exit
        // action and then runs the default back handling.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent();
            intent.setAction("SIMOBILE_EXIT_ACTION");
            ImageLoader.getInstance().clearMemoryCache();
            sendBroadcast(intent);
            super.onBackPressed();
        }

        toast = Toast.makeText(this, getResources().getString(R.string.action_exit), Toast.LENGTH_LONG);
        // The toast appears only on the first press of a pair.
        if (!doubleBackToExitPressedOnce) toast.show();

        doubleBackToExitPressedOnce = true;

        // Each press posts its own reset after 2000 ms. A press at 0 ms and another at 1500 ms
        // exits; a second press at 2500 ms only shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * 计算屏幕宽度
     *
     * @return 屏幕宽度
     */
    private int caculateScreenWidth() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The right edge of the visible display frame is used as the screen width in pixels.
        return rect.right;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                if (resultCode == Activity.RESULT_OK) {
                    PersonInfoEntity personInfoEntity =
                            (PersonInfoEntity) data.getSerializableExtra("personInfoEntity");
                    // With RESULT_OK, data and its "personInfoEntity" extra must be present. The
                    // alert is shown again until isAuth is true.
                    if (!personInfoEntity.isAuth()) {
                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req),
                                personInfoEntity.getName()), personInfoEntity);
                    }
                }
                break;
            case RESULT_CODE_MAIN_SCAN:
                if (resultCode == RESULT_OK) {
                    String value = data.getStringExtra("value");
                    if (value != null) {
                        // Values starting with "YTJ$$" go to the ytj login; everything else is
                        // sent as an order QR code. A missing "value" extra does nothing.
                        if (value.startsWith("YTJ$$")) {
                            ytjLogin(value);
                        } else {
                            orderByScan(value);
                        }
                    }
                }
                break;
            case RESULT_CODE_MAIN_DIY:
                if (resultCode == RESULT_OK) {
                    // This replaces the list object rather than copying into it, so
                    // getDiyEntryList returns the new instance. A missing extra leaves the field
                    // null.
                    diyEntryList = (List<MainEntryModel>) data.getSerializableExtra("diyEntryList");

                    // 通知Main刷新个性化菜单布局
                    MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                    mainFragment.initMenus();

                    // 通知Service刷新在个性化列表
                    ServiceFragment serviceFragment = (ServiceFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, MAIN_TAB_POS_SERVICE);
                    serviceFragment.diyListNotifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 订阅AgentEvent
     *
     * @param event 事件
     */
    @Subscribe
    public void onAgentEvent(AgentEvent event) {
        int requestCode = event.getRequestCode();
        int resultCode = event.getResultCode();
        Intent data = event.getData();

        switch (requestCode) {
            case 333:
                if (resultCode == Activity.RESULT_OK) {
                    PersonInfoEntity personInfoEntity =
                            (PersonInfoEntity) data.getSerializableExtra("personInfoEntity");
                    if (!personInfoEntity.isAuth()) {
                        showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req),
                                personInfoEntity.getName()), personInfoEntity);
                    }
                }
                break;
            case RESULT_CODE_MAIN_DIY:
                if (resultCode == RESULT_OK) {
                    diyEntryList = (List<MainEntryModel>) data.getSerializableExtra("diyEntryList");

                    // 通知Main刷新个性化菜单布局
                    MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                    mainFragment.initMenus();

                    // 通知Service刷新在个性化列表
                    ServiceFragment serviceFragment = (ServiceFragment) viewPager.getAdapter()
                            .instantiateItem(viewPager, MAIN_TAB_POS_SERVICE);
                    serviceFragment.diyListNotifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if ("MAINACTIVITY_LOGIN_ACTION".equals(intent.getAction())) {
                // 延迟执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (diyEntryList != null) diyEntryList.clear();
                        // 获取默认参保人
                        getDefaultMember();

                        MineFragment mineFragment =
                                (MineFragment) viewPager.getAdapter()
                                        .instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        mineFragment.setData();
                    }
                }, 10);
            }

            if ("MAINACTIVITY_LOGOUT_ACTION".equals(intent.getAction())) {
                // 延迟执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (diyEntryList != null) diyEntryList.clear();
                        // Logout also clears the cached insurance data before the Mine page is
                        // refreshed.
                        InsuranceUtils.clearInsuranceCache(HomeActivity.this);

                        MineFragment mineFragment =
                                (MineFragment) viewPager.getAdapter()
                                        .instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        mineFragment.setData();
                    }
                }, 10);
            }

            if ("MAINACTIVITY_MODIFY_PERSONINFO".equals(intent.getAction())) {
                // 延迟执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MineFragment mineFragment =
                                (MineFragment) viewPager.getAdapter()
                                        .instantiateItem(viewPager, MAIN_TAB_POS_MINE);
                        mineFragment.setData();
                    }
                }, 50);
            }
        }
    };

    /**
     * 获取diyEntryList
     *
     * @return List<MainEntryModel>
     */
    public List<MainEntryModel> getDiyEntryList() {
        return diyEntryList;
    }

    /**
     * 获取ServiceFragment页面中的totalEntryList
     *
     * @return List<MainEntryModel>
     */
    public List<MainEntryModel> getTotalEntryList() {
        ServiceFragment serviceFragment = (ServiceFragment) viewPager.getAdapter()
                .instantiateItem(viewPager, MAIN_TAB_POS_SERVICE);
        return serviceFragment.getTotalEntryList();
    }

    /**
     * 获取newsList
     *
     * @return List<ComEbDynamicEntity>
     */
    public List<ComEbDynamicEntity> getNewsList() {
        return newsList;
    }

    /**
     * 执行功能
     *
     * @param type         菜单类型
     * @param eventContent 内容
     * @param title        标题
     */
    public void executeFunc(final String type, final String eventContent, String title) {
        // An empty type or content shows the "not open" message. A non-empty type that matches no
        // branch below does nothing, and so does an unknown native code.
        if (StrUtil.isEmpty(type) || StrUtil.isEmpty(eventContent)) {
            Toast.makeText(HomeActivity.this,
                    R.string.main_title_not_open, Toast.LENGTH_SHORT).show();
            return;
        }
        if ("1".equals(type)) {       //native
            Intent intent = new Intent();
            // 0   服务页
            // 1   预约挂号
            // 2   智能候诊
            // 3   诊间缴费
            // 4   检验检查
            // 5   住院
            // 6   我的订单
            // 7   扫码
            // 8   获取优惠
            // 9   电子社保卡
            // 10  扫码支付
            // 40  社保查询
            // 71  我的消息
            // 72  我的收藏
            // 108 参保情况查询
            // 109 报销情况查询
            switch (eventContent) {
                // Codes "0" and "1" run directly; every other native code here goes through
                // LoginManager.run.
                case "0":
                    switchPage(MAIN_TAB_POS_SERVICE);
                    break;
                case "1":
                    intent.setClass(this, HospitalListActivity.class);
                    intent.putExtra("from", "REG");
                    intent.putExtra("title", getString(R.string.register_hospital_title));
                    startActivity(intent);
                    break;
                case "10":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent yttIntent = new Intent();
                            yttIntent.setClass(HomeActivity.this, ScanPayEntryActivity.class);
                            startActivity(yttIntent);
                        }
                    });
                    break;
                case "108":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            // "01" and "02" select the ybt page; getYbtUrl maps the same codes
                            // back to titles.
                            getYbtUrl("01");
                        }
                    });
                    break;
                case "109":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            getYbtUrl("02");
                        }
                    });
                    break;
                case "2":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intelligentIntent = new Intent();
                            intelligentIntent.setClass(HomeActivity.this, IntelligentWaitingActivity.class);
                            startActivity(intelligentIntent);
                        }
                    });
                    break;
                case "3":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent clinicPaymentIntent = new Intent();
                            clinicPaymentIntent.setClass(HomeActivity.this, ClinicPaymentListActivity.class);
                            startActivity(clinicPaymentIntent);
                        }
                    });
                    break;
                case "4":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent checkIntent = new Intent();
                            checkIntent.setClass(HomeActivity.this, ReportListActivity.class);
                            startActivity(checkIntent);
                        }
                    });
                    break;
                case "40":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, SiQueryActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case "5":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent inhosIntent = new Intent();
                            inhosIntent.setClass(HomeActivity.this, InHosMainActivity.class);
                            startActivity(inhosIntent);
                        }
                    });
                    break;
                case "6":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent orderIntent = new Intent();
                            orderIntent.setClass(HomeActivity.this, OrderManagementActivity.class);
                            startActivity(orderIntent);
                        }
                    });
                    break;
                case "7":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent orderScanIntent = new Intent();
                            orderScanIntent.setClass(HomeActivity.this, ScannerActivity.class);
                            HomeActivity.this.startActivityForResult(orderScanIntent, RESULT_CODE_MAIN_SCAN);
                        }
                    });
                    break;
                case "71":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, MessageCategoryListActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case "72":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, FavoriteActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case "8":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent siIntent = new Intent();
                            siIntent.setClass(HomeActivity.this, GetOfferListActivity.class);
                            startActivity(siIntent);
                        }
                    });
                    break;
                case "9":
                    LoginManager.run(this, new LoginAgent() {
                        @Override
                        public void execute() {
                            Intent insuranceIntent = new Intent();
                            insuranceIntent.setClass(HomeActivity.this, InsuranceQrListActivity.class);
                            startActivity(insuranceIntent);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else if ("2".equals(type)) {  //h5
            AppSiWebViewActivity.startActivityWithParams(this,
                    eventContent, title, false);
        } else if ("2d".equals(type)) {      //需参保信息的h5
            LoginManager.run(this, new LoginAgent() {
                @Override
                public void execute() {
                    // "2d" reads getInsurance rather than getSelf. With nothing cached, the
                    // default member is fetched and the page opens on success; a fetch error does
                    // nothing.
                    PersonInfoEntity selfInsuranceEntity = InsuranceUtils.getInsurance(HomeActivity.this);
                    if (selfInsuranceEntity != null) {
                        JTJWebViewActivityCZ.startActivityWithActionBarAndParams(HomeActivity.this,
                                eventContent, title, true);
                        return;
                    }
                    new DefaultInsuranceAgent(HomeActivity.this) {
                        @Override
                        protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                            JTJWebViewActivityCZ.startActivityWithActionBarAndParams(HomeActivity.this,
                                    eventContent, title, true);
                        }

                        @Override
                        protected void onGetDataError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        }
                    }.getData();
                }
            });
        } else if ("3y".equals(type)) {      //至开放平台h5(不校验登录)
            AppSiWebViewActivity.startJ2CActivity(this, eventContent, title, false);
        } else if ("3".equals(type)) {       //至开放平台h5(校验登录)
            LoginManager.run(this, new LoginAgent() {
                @Override
                public void execute() {
                    AppSiWebViewActivity.startJ2CActivity(HomeActivity.this, eventContent, title, false);
                }
            });
        } else if ("3a".equals(type) || "3n".equals(type)) {       //至开放平台h5(校验认证)
            LoginManager.run(this, new LoginAgent() {
                @Override
                public void execute() {
                    // "3n" is handled exactly like "3a". The page opens only when the self record
                    // is both authenticated and isSitype; otherwise the auth alert is shown. With
                    // no cached self record, the default member is fetched and getSelf is read
                    // again; if it is still null, nothing happens.
                    PersonInfoEntity selfInsuranceEntity = InsuranceUtils.getSelf(HomeActivity.this);
                    if (selfInsuranceEntity != null) {
                        PersonInfoEntity personInfoEntity = InsuranceUtils.getSelf(HomeActivity.this);
                        if (personInfoEntity != null) {
                            if (personInfoEntity.isAuth() && personInfoEntity.isSitype()) {
                                AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                        eventContent, title, false);
                            } else {
                                showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req2),
                                        personInfoEntity.getName()), personInfoEntity);
                            }
                        }
                        return;
                    }
                    new DefaultInsuranceAgent(HomeActivity.this) {
                        @Override
                        protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                            PersonInfoEntity personInfoEntityTmp = InsuranceUtils.getSelf(HomeActivity.this);
                            if (personInfoEntityTmp != null) {
                                if (personInfoEntityTmp.isAuth() && personInfoEntityTmp.isSitype()) {
                                    AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                            eventContent, title, false);
                                } else {
                                    showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req2),
                                            personInfoEntityTmp.getName()), personInfoEntityTmp);
                                }
                            }
                        }

                        @Override
                        protected void onGetDataError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        }
                    }.getData();
                }
            });
        } else if ("3p".equals(type)) {       //至开放平台h5(需先校验电子社保卡密码)
            LoginManager.run(this, new LoginAgent() {
                @Override
                public void execute() {
                    PersonInfoEntity selfInsuranceEntity = InsuranceUtils.getSelf(HomeActivity.this);
                    if (selfInsuranceEntity != null) {
                        PersonInfoEntity personInfoEntity = InsuranceUtils.getSelf(HomeActivity.this);
                        if (personInfoEntity != null) {
                            // Authentication is checked inside loadH5CheckPwdBu before the
                            // password flow starts.
                            loadH5CheckPwdBu(eventContent, title, personInfoEntity);
                        }
                        return;
                    }
                    new DefaultInsuranceAgent(HomeActivity.this) {
                        @Override
                        protected void onGetDataSuccess(PersonInfoEntity personInfoEntity) {
                            PersonInfoEntity personInfoEntityTmp = InsuranceUtils.getSelf(HomeActivity.this);
                            if (personInfoEntityTmp != null) {
                                loadH5CheckPwdBu(eventContent, title, personInfoEntityTmp);
                            }
                        }

                        @Override
                        protected void onGetDataError(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        }
                    }.getData();
                }
            });
        }
    }

    /**
     * 检查是否有公告需要提醒用户
     */
    private void checkNotice() {
        // 创建RestAdapter
        HomeDataFetchUnify fetchUnify = new NRestAdapter<>(
                this, HttpHelper.loadBaseHttpUrl(this), HomeDataFetchUnify.class).create();
        if (fetchUnify == null) return;

        GetComNoticeRequest getComNoticeRequest = new GetComNoticeRequest();
        // The request carries platform 1 and the numeric city id. The version name is added only
        // when the package lookup succeeds.
        getComNoticeRequest.setPlateform(1);
        getComNoticeRequest.setCityId(Long.parseLong(CityUtils.getCityId(this)));
        PackageInfo info = null;
        try {
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) getComNoticeRequest.setVersion(info.versionName);

        fetchUnify.getNotice(getComNoticeRequest,
                new NCallback<GetComNoticeResponse>(this, new TypeReference<GetComNoticeResponse>() {
                }) {
                    @Override
                    public void onSuccess(int code, List<Header> headers, GetComNoticeResponse response) {
                        if (response == null) return;
                        // Type 1 shows the version readme on the main tab, type 2 shows a notice
                        // at most once a day, and any other type is ignored.
                        if (response.getType() == 1) {
                            // 弹出框提醒版本说明
                            MainFragment mainFragment = (MainFragment) viewPager.getAdapter()
                                    .instantiateItem(viewPager, MAIN_TAB_POS_MAIN);
                            mainFragment.showReadmeByVersion(response);
                        } else if (response.getType() == 2) {
                            String lastNotice = NoticeUtil.getLastNotice(HomeActivity.this);
                            String curDate = DateUtil.getCurrentDate("yyyyMMdd");
                            // This compares eight-digit yyyyMMdd strings. The day is saved only
                            // after showing, so any later type 2 response on the same day is
                            // skipped, even with different content.
                            if (!curDate.equals(lastNotice)) {
                                showNotice(response);
                                NoticeUtil.saveLastNotice(HomeActivity.this,
                                        curDate);     // 每天仅弹出提醒一次
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        LogUtil.e(MainActivity.class, errMsg);
                    }
                }
        );
    }

    private RelativeLayout popViewNotice;
    private PopupWindow popupWindowNotice;

    private void showNotice(final GetComNoticeResponse response) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popViewNotice = (RelativeLayout) inflater.inflate(R.layout.view_home_notice_popup, null);
        // The window, title, content and button target are set up on the first call only; each
        // activity asks for the notice once, after its update check.
        if (popupWindowNotice == null) {
            popupWindowNotice = new PopupWindow(popViewNotice);
            popupWindowNotice.setWidth(caculateScreenWidth() * 4 / 5);
            popupWindowNotice.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowNotice.update();
            popupWindowNotice.setBackgroundDrawable(new ColorDrawable(0x0000000));
            popupWindowNotice.setOutsideTouchable(false);
            popupWindowNotice.setAnimationStyle(R.style.PopupAnimation);
            popupWindowNotice.setFocusable(true);
            // 拦截窗口外的触摸事件
            popupWindowNotice.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });

            popupWindowNotice.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });

            TextView textViewTitle = (TextView) popViewNotice.findViewById(R.id.textViewTitle);
            if (StrUtil.isNotEmpty(response.getTitle())) {
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(response.getTitle());
            } else {
                textViewTitle.setVisibility(View.GONE);
            }

            TextView tvNote = (TextView) popViewNotice.findViewById(R.id.textViewNote);
            tvNote.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Appending "" shows the text "null" when the content is null.
            tvNote.setText(response.getContent() + "");

            Button button = (Button) popViewNotice.findViewById(R.id.buttonOkay);
            // The button label and action depend on detailUrl. With a URL, a tap dismisses the
            // popup and opens the URL in AdContentActivity; otherwise it only dismisses.
            button.setText(getString(StrUtil.isNotEmpty(response.getDetailUrl()) ?
                    R.string.main_notice_detail : R.string.main_notice_know));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowNotice.dismiss();
                    if (StrUtil.isNotEmpty(response.getDetailUrl())) {
                        Intent intent = new Intent();
                        intent.putExtra("AdContentUrl", response.getDetailUrl());
                        intent.putExtra("title", response.getTitle());
                        intent.setClass(HomeActivity.this, AdContentActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        if (popupWindowNotice != null && !popupWindowNotice.isShowing()) {
            // 设置背景颜色变暗
            lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);

            popupWindowNotice.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
        }
    }

    private DrugLoadingDialog loadingDialog;

    /**
     * 校验电子社保卡密码后跳转h5服务
     *
     * @param eventContent URL
     * @param title        Title
     */
    private void loadH5CheckPwdBu(final String eventContent, final String title, final PersonInfoEntity personInfoEntity) {
        // Unauthenticated holders get the alert instead of the password check.
        if (!personInfoEntity.isAuth()) {
            showNeedAuthAlert(MessageFormat.format(getString(R.string.insurance_addmod_auth_req2),
                    personInfoEntity.getName()), personInfoEntity);
            return;
        }
        // 创建RestAdapter
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        EcardNetOperate ecardNetOperate =
                new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), EcardNetOperate.class)
                        .setCookie(persistentCookieStore).create();
        if (ecardNetOperate == null) return;
        String cityId = CityUtils.getCityId(this);
        // This changes the caller's entity, and it throws NumberFormatException for a non-numeric
        // city id.
        personInfoEntity.setCityId(Integer.parseInt(cityId));
        ECardSignDto eCardSignDTO = new ECardSignDto();
        eCardSignDTO.setCityId(cityId);
        eCardSignDTO.setIdNo(personInfoEntity.getIdCardNo());
        eCardSignDTO.setName(personInfoEntity.getName());
        eCardSignDTO.setSignNo(personInfoEntity.getMgwId());
        // The loading dialog shown here is hidden in both callbacks. An empty sign string only
        // hides it and opens nothing.
        if (loadingDialog != null && !loadingDialog.isShow())
            loadingDialog.showLoading(null);
        ecardNetOperate.getSign("5", "1", eCardSignDTO, new NCallback<String>(this, String.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, String data) {
                if (loadingDialog != null && loadingDialog.isShow()) loadingDialog.hideLoading();
                if (StrUtil.isNotEmpty(data)) {
                    // 调用
                    EsscSDK esscSDK = EsscSDK.getInstance();
                    // The sign data becomes the query string of the password-validation URL from
                    // Biap.
                    String esscUrl = Biap.getInstance().getPwdValidate() +
                            "?" + data;
                    esscSDK.startSdk(HomeActivity.this,
                            esscUrl, new ESSCCallBack() {
                                @Override
                                public void onESSCResult(final String result) {
                                    JSONObject resultObject = JSONObject.parseObject(result);
                                    String actionType = resultObject.getString("actionType");
                                    resultObject.getString("busiSeq");
                                    // Only actionType "009" closes the SDK and opens the page; any
                                    // other result is ignored in this callback. busiSeq is read
                                    // and discarded.
                                    if ("009".equals(actionType)) {
                                        EsscSDK.getInstance().closeSDK();
                                        AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                                eventContent, title, false);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                if (status > -10 && status < 10)
                    if (StrUtil.isNotEmpty(errMsg))
                        Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_LONG).show();
                LogUtil.e(HomeActivity.class, errMsg);
                if (loadingDialog != null && loadingDialog.isShow()) loadingDialog.hideLoading();
            }
        });
    }

    /**
     * 获取Ybt页面Url
     */
    private void getYbtUrl(final String type) {
        // 创建RestAdapter
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(this);
        YbtNetOperate ybtNetOperate =
                new NRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), YbtNetOperate.class)
                        .setCookie(persistentCookieStore).create();
        if (ybtNetOperate == null) return;
        if (loadingDialog != null && !loadingDialog.isShow())
            loadingDialog.showLoading(null);
        ybtNetOperate.getYbtUrl(LoginModel.getLoginAccount(), type,
                LoginModel.getLoginPhone(), new NCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, String data) {
                        if (loadingDialog != null && loadingDialog.isShow())
                            loadingDialog.hideLoading();
                        if (data != null) {
                            String title = "";
                            // Any other type leaves the title empty, and a null URL opens nothing.
                            if ("01".equals(type)) title = "参保情况查询";
                            else if ("02".equals(type)) title = "报销情况查询";
                            AppSiWebViewActivity.startJ2CActivity(HomeActivity.this,
                                    data, title, false);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, List<Header> headers, int status, String errMsg, Throwable throwable) {
                        if (status > -10 && status < 10)
                            if (StrUtil.isNotEmpty(errMsg))
                                Toast.makeText(HomeActivity.this, errMsg, Toast.LENGTH_LONG).show();
                        LogUtil.e(HomeActivity.class.getSimpleName(), errMsg);
                        if (loadingDialog != null && loadingDialog.isShow()) loadingDialog.hideLoading();
                    }
                });
    }

    /**
     * 屏幕亮度
     */
    private int normalLight;

    private int getLight(Activity activity) {
        // screenBrightness is a 0..1 float, or -1 when the window does not override the system
        // level. Scaling by 255 keeps the sign, so the usual default reads back as -255, and 0.5
        // reads back as 127 after the int cast.
        return (int) (activity.getWindow().getAttributes().screenBrightness * 255);
    }

    private void setLight(Activity activity, int light) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This is the inverse of getLight: -255 maps back to -1, handing brightness back to the
        // system, and 127 maps to about 0.498. Every tab selection writes the value captured in
        // initData, replacing any brightness set on the window in between.
        lp.screenBrightness = light * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * HomeDataFetchUnify
     * 所有请求
     */
    public interface HomeDataFetchUnify {
        @POST("/page/v1.0/home/{cityid}.do")
        void loadData(@Path("cityid") Long cityId,
                      NCallback<HomePageResponseDto> callback);

        @POST("/page/v1.0/home/{cityid}.action")
        void loadDataWithoutLogin(@Path("cityid") Long cityId,
                                  NCallback<HomePageResponseDto> callback);

        @POST("/homebutton/v1.0/def/{cityId}.action")
        void getDefaultEntryList(@Path("cityId") String cityId,
                                 NCallback<List<MainEntryModel>> callback);

        @POST("/homebutton/v1.0/custom/{cityId}.do")
        void getDiyEntryList(@Path("cityId") String cityId,
                             NCallback<List<MainEntryModel>> callback);

        @POST("/homebutton/v1.0/list/{cityId}.action")
        void getAllEntryList(@Path("cityId") String cityId,
                             NCallback<List<MainEntryModel>> callback);

        @POST("/homebutton/v1.0/put/{cityId}.do")
        void setDiyEntryList(@Path("cityId") String cityId,
                             @Body ButtonRequest request,
                             NCallback<String> callback);

        @POST("/register/v1.0/getPageList/{pageno}.do")
        void loadDataOrderReg(@Path("pageno") String pageno,
                              NCallback<PaginationEntity<HisRegisterEntity>> callback);

        @POST("/scan/medicine/v1.0/getPageList/{pageno}.do")
        void loadDataOrderScan(@Path("pageno") String pageno,
                               NCallback<PaginationEntity<MedStoreOrderEntity>> callback);

        @POST("/balanceinfo/v1.0/getPageList/{pageno}.do")
        void loadDataOrderClinic(@Path("pageno") String pageno,
                                 NCallback<PaginationEntity<HisBalanceInfoEntity>> callback);

        @POST("/notice/v1.0/getNormalNotice.action")
        void getNotice(@Body GetComNoticeRequest request,
                      NCallback<GetComNoticeResponse> callback);
    }

}
