/*
 * Shows a web page in a WebView, with the URL and an optional title passed as extras. start and
 * launch do the same thing.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almevel.mumuclass.lib_common.base.BaseViewActivity;

/**
 * 网页
 */
public class WebActivity extends BaseViewActivity {

    public static void launch(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url));
    }

    /**
     * Kept as a second entry point that only forwards to launch.
     */
    public static void start(Context context, String title, String url) {
        launch(context, title, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links that are tapped load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setBack(true);
        String title = getIntent().getStringExtra("title");
        // A null or empty title leaves the activity's default title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
