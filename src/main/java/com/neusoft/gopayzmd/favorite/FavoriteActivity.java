package com.neusoft.gopayzmd.favorite;

import android.app.Activity;

/**
 * 我的收藏(首页只打开此页)
 */
public class FavoriteActivity extends Activity {
}
