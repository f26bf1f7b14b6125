package com.neusoft.gopayzmd.siquery;

import android.app.Activity;

/**
 * 社保查询(首页只打开此页)
 */
public class SiQueryActivity extends Activity {
}
