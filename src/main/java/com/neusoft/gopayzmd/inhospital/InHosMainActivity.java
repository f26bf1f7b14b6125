package com.neusoft.gopayzmd.inhospital;

import android.app.Activity;

/**
 * 住院(首页只打开此页)
 */
public class InHosMainActivity extends Activity {
}
