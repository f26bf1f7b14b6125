package com.neusoft.gopayzmd.main;

/**
 * 旧主页，现仅作日志标签
 */
public class MainActivity {
}
