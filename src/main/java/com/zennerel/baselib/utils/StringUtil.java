/*
 * Null-tolerant text checks: whitespace-only text counts as empty, and a URL needs http(s)://
 * followed only by non-space characters.
 */
package com.zennerel.baselib.utils;

/**
 * 字符串工具
 */
public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isUrl(String text) {
        return text != null && text.matches("https?://\\S+");
    }
}
