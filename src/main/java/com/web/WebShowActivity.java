/*
 * Shows the forum page: a WebView fills the activity and loads the URL carried as the starting
 * intent's data.
 */
package com.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 论坛页：WebView显示传入的地址
 */
public class WebShowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // getDataString is null when the intent carries no data.
        webView.loadUrl(getIntent().getDataString());
    }
}
