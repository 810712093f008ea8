/*
 * Converts dp to whole pixels using the system density; at density 2, 10.4dp rounds to 21.
 */
package com.zennerel.baselib.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
