package com.zennerel.client.web;

import android.webkit.WebChromeClient;

/**
 * 页面的WebChromeClient
 */
public class CustomWebChromeClient extends WebChromeClient {
}
