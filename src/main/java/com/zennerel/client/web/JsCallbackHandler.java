/*
 * Keeps the Context it was built with, and its four callbacks do nothing, so a subclass overrides
 * only the ones it needs.
 */
package com.zennerel.client.web;

import android.content.Context;

import java.util.Map;

/**
 * app:// 链接的处理者，页面按需覆写
 */
public class JsCallbackHandler {
    /**
     * Set once in the constructor and readable by subclasses inside their overridden callbacks.
     */
    protected final Context context;

    public JsCallbackHandler(Context context) {
        this.context = context;
    }

    public void onAction(int type, Map parameters) {
    }

    public void onBack(String token) {
    }

    public void onLoadUrl(String url) {
    }

    public void onCallback(String token, int id, int tasks, Map param) {
    }
}
