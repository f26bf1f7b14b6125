/*
 * Only sets the window title from the intent's "title" extra and adds no content of its own.
 */
package com.neusoft.gopayzmd.hospital;

import android.app.Activity;
import android.os.Bundle;

/**
 * 医院列表，标题为extra "title"
 */
public class HospitalListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}
