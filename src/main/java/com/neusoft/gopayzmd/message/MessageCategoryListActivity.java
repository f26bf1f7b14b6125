package com.neusoft.gopayzmd.message;

import android.app.Activity;

/**
 * 我的消息(首页只打开此页)
 */
public class MessageCategoryListActivity extends Activity {
}
