package com.zennerel.client.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * app:// 链接交给应用处理，其余由WebView加载
 */
public class CustomWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && url.startsWith("app://");
    }
}
