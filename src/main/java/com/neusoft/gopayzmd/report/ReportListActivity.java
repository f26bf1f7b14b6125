package com.neusoft.gopayzmd.report;

import android.app.Activity;

/**
 * 检验检查(首页只打开此页)
 */
public class ReportListActivity extends Activity {
}
