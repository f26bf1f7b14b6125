package com.neusoft.gopayzmd.insurance;

import android.app.Activity;

/**
 * 电子社保卡(首页只打开此页)
 */
public class InsuranceQrListActivity extends Activity {
}
