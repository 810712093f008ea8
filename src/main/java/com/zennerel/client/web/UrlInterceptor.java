package com.zennerel.client.web;

import com.zennerel.baselib.utils.UrlParamParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析页面发出的 app://NAME?k=v&... 链接并分发给处理者
 */
public class UrlInterceptor {
    public static void intercept(String url, JsCallbackHandler handler) {
        if (url == null || !url.startsWith("app://")) {
            return;
        }
        int query = url.indexOf('?');
        String name = url.substring("app://".length(), query < 0 ? url.length() : query);
        Map<String, String> params = new HashMap<>();
        if (query >= 0) {
            for (Map.Entry<String, String> param : UrlParamParser.parse(url.substring(query + 1)).entrySet()) {
                params.put(param.getKey(), URLDecoder.decode(param.getValue(), StandardCharsets.UTF_8));
            }
        }
        switch (name) {
            case "into":
                handler.onAction(41, params);
                break;
            case "share":
                handler.onAction(35, params);
                break;
            case "close":
                handler.onAction(32, params);
                break;
            case "refresh":
                handler.onAction(43, params);
                break;
            case "back":
                handler.onBack(params.get("token"));
                break;
            case "load":
                handler.onLoadUrl(params.get("url"));
                break;
            case "callback":
                // An id or tasks value that is missing or not numeric becomes 0; the full
                // parameter map is passed along as well.
                handler.onCallback(params.get("token"), toInt(params.get("id")), toInt(params.get("tasks")), params);
                break;
            default:
                break;
        }
    }

    private static int toInt(String value) {
        try {
            // parseInt throws NumberFormatException for null too, so an absent key also yields 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
