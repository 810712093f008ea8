/*
 * Reports the active connection as a ConnectivityManager type constant, or TYPE_NONE when there is
 * no connection. It also maps a type to a display label.
 */
package com.zennerel.baselib.utils.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkTypeUtils {
    public static final int TYPE_NONE = -1;

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network that is not connected counts as no network, and so does a missing
        // ConnectivityManager.
        return info == null || !info.isConnected() ? TYPE_NONE : info.getType();
    }

    public static String getNetworkTypeName(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "移动网络";
            case TYPE_NONE:
                return "无网络";
            // Any type other than WiFi, mobile or none, such as ethernet, gets the generic label.
            default:
                return "其他";
        }
    }
}
