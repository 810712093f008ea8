/*
 * Pushes a title bar's content below the status bar by adding the system status bar height to its
 * top padding.
 */
package com.zennerel.baselib.utils.statusBar;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏工具
 */
public class StatusBarUtil {
    public static class Compat {
        /**
         * 标题栏让出状态栏的高度
         */
        public static void fitTitleBar(Activity activity, View titleBar) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Uses 0 when the system dimension is not found, which leaves the padding unchanged.
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The height is added to the current padding, so a second call doubles the offset.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
