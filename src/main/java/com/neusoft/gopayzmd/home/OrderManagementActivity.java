package com.neusoft.gopayzmd.home;

import android.app.Activity;

/**
 * 我的订单(首页只打开此页)
 */
public class OrderManagementActivity extends Activity {
}
