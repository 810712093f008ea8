/*
 * Reports whether the app was built debuggable by testing the FLAG_DEBUGGABLE bit in its
 * ApplicationInfo flags.
 */
package com.zennerel.client.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 是否为可调试版本
 */
public class AppDebugChecker {
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
