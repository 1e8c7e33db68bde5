/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.solmedex.ec.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp、px 换算
 */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
