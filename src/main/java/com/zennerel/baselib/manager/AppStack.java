/*
 * Keeps the live activities in creation order by reacting to lifecycle callbacks: an activity is
 * appended when it is created and removed when it is destroyed. The last entry is therefore the
 * most recently created activity that is still alive. All other lifecycle events are ignored.
 */
package com.zennerel.baselib.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Activity栈，随Activity生命周期维护
 */
public class AppStack implements Application.ActivityLifecycleCallbacks {
    /**
     * The single shared instance; MddApp registers it for lifecycle callbacks at startup.
     */
    private static final AppStack INSTANCE = new AppStack();
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static AppStack getInstance() {
        return INSTANCE;
    }

    /**
     * 栈顶Activity
     */
    public Activity getCurrentActivity() {
        // Returns null when no activity is alive, because peekLast returns null on an empty list.
        return activities.peekLast();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
