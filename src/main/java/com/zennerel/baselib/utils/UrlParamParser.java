/*
 * Splits k=v&k=v text into pairs in input order; a later duplicate key overwrites an earlier one,
 * and values are not decoded.
 */
package com.zennerel.baselib.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 解析 k=v&... 参数；完整URL取?之后的部分
 */
public class UrlParamParser {
    public static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        int query = text.indexOf('?');
        // A '?' marks the query start only if it comes before the first '='; "a=b?c" keeps "b?c"
        // as its value.
        if (query >= 0 && (text.indexOf('=') < 0 || query < text.indexOf('='))) {
            text = text.substring(query + 1);
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are dropped.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
