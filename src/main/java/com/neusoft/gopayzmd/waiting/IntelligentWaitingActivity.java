package com.neusoft.gopayzmd.waiting;

import android.app.Activity;

/**
 * 智能候诊(首页只打开此页)
 */
public class IntelligentWaitingActivity extends Activity {
}
