/*
 * Shows one web page in a full-screen WebView with JavaScript turned on. The "title" and
 * "AdContentUrl" extras are the contract that the subclasses' start methods fill.
 */
package com.neusoft.gopayzmd.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页：标题为extra "title"，打开extra "AdContentUrl"的地址
 */
public class AdContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // JavaScript is enabled before loading, so scripts already run on the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("AdContentUrl"));
    }
}
