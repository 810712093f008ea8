/*
 * Shows a full-screen WebView created in code and loads the "url" extra that start puts in the
 * intent.
 */
package com.zennerel.client.mvp.ui.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页
 */
public class WebAty extends Activity {
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebAty.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // No WebView settings are changed, so defaults apply, with JavaScript left off.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
