/*
 * Sets the corner radius to 6 dp in pixels at construction, for example 18 px at density 3;
 * RoundImageView does the rounding itself.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（头像、商品图）：默认四角6dp圆角
 */

public class SelectableRoundedImageView extends RoundImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
        setRound((int) (6 * getResources().getDisplayMetrics().density));
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRound((int) (6 * getResources().getDisplayMetrics().density));
    }
}
