/*
 * Shows the bundled about.html from assets in a WebView under a fixed title.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;

/**
 * 关于我们：显示 assets 中的 about.html
 */
public class WebTestActivity extends BaseViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setBack(true);
        setTitle("关于我们");
        // No WebViewClient is set here, unlike WebActivity, so links are handled by the WebView's
        // default behaviour.
        webView.loadUrl("file:///android_asset/about.html");
    }
}
