/*
 * 替身(stand-in)：com.orhanobut.logger 不在可用的仓库中。
 * 只含本项目调用的成员，写到 android.util.Log。
 */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    public static Printer t(String tag) {
        return new Printer(tag);
    }

    /**
     * Logs the message as-is, without the library's formatting.
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void e(String message) {
            Log.e(tag, message);
        }
    }
}
