/*
 * Application entry point: it exposes itself through a static accessor and registers the shared
 * activity stack for lifecycle tracking.
 */
package com.zennerel.client.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.zennerel.baselib.manager.AppStack;

/**
 * 应用入口
 */
public class MddApp extends Application {
    private static MddApp instance;

    public static MddApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance returns null before the application is created;
        // UserInfoUtil depends on this instance.
        instance = this;
        registerActivityLifecycleCallbacks(AppStack.getInstance());
    }

    /**
     * 屏幕分辨率，如 1080x1920
     */
    public String getDeviceRatio() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width comes first and reflects the current orientation, so the two values swap when the
        // device rotates.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
