/*
 * Reads user fields from a private preferences file through the application instance. Any key that
 * was never stored returns an empty string.
 */
package com.zennerel.client.mvp.ui.helper;

import android.content.Context;

import com.zennerel.client.app.MddApp;

/**
 * 当前登录用户的信息，存于SharedPreferences "user_info"，未登录时为空串
 */
public class UserInfoUtil {
    public static String getUserId() {
        return get("userId");
    }

    public static String getUserMobile() {
        return get("userMobile");
    }

    public static String getUserMd5Password() {
        return get("userMd5Password");
    }

    public static String getCityName() {
        return get("cityName");
    }

    private static String get(String key) {
        // MddApp.onCreate must have run, because getInstance returns the instance set there.
        return MddApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(key, "");
    }
}
