/*
 * Base page declaring three setup hooks for view, data and events; nothing here calls them.
 */
package com.neusoft.gopayzmd.core.ui.activity.v4;

import android.support.v4.app.FragmentActivity;

/**
 * 页面基类：子类在onCreate中依次初始化界面、数据和事件
 */
public abstract class SiFragmentActivity extends FragmentActivity {

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}
