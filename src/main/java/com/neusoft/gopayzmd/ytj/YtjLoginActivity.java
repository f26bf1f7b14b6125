/*
 * Shows the string from the "ytjCode" extra in a single text view. A missing extra leaves the view
 * empty.
 */
package com.neusoft.gopayzmd.ytj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 一体通登录：显示扫到的码
 */
public class YtjLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("ytjCode"));
        setContentView(textView);
    }
}
