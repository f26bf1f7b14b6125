package com.neusoft.gopayzmd.orderscan;

import android.app.Activity;

/**
 * 扫码支付(首页只打开此页)
 */
public class ScanPayEntryActivity extends Activity {
}
