/*
 * ExpandableListView that measures to the full height of all its rows, so an outer scroll
 * container does the scrolling.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 购物车列表：嵌在ScrollView里显示全部分组和条目的ExpandableListView
 */

public class CartExpandableListView extends ExpandableListView {

    public CartExpandableListView(Context context) {
        super(context);
    }

    public CartExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大可用高度AT_MOST测量，高度随全部条目展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits.
        // Every row is created and laid out at once.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
