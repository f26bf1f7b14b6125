package com.neusoft.gopayzmd.getoffer;

import android.app.Activity;

/**
 * 获取优惠(首页只打开此页)
 */
public class GetOfferListActivity extends Activity {
}
