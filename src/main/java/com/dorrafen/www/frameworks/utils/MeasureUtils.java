/*
 * Measures a view before layout so its size can be read early.
 */
package com.dorrafen.www.frameworks.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 在显示前测量View，之后可读getMeasuredWidth/getMeasuredHeight
 */
public class MeasureUtils {

    public static void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed pixel height such as 120
        // becomes an exact spec; the width is always unconstrained.
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
    }
}
