/*
 * Converts dp to pixels using the display density.
 */
package com.dorrafen.www.frameworks.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // 3 dp at density 1.5 is 4.5; adding 0.5 gives 5.0, which casts to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
