package com.neusoft.gopayzmd.paycost.clinic;

import android.app.Activity;

/**
 * 诊间缴费(首页只打开此页)
 */
public class ClinicPaymentListActivity extends Activity {
}
