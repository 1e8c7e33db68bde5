/*
 * Reports every vertical scroll of this ScrollView to one optional listener with the new scroll y.
 * After that update, it adds a top or bottom callback when the scroll has reached either end.
 */
package com.solmedex.ec.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 回报滚动位置的ScrollView：每次滚动回调当前y，滚到顶部、底部时另有回调
 */

public class SmartScrollView extends ScrollView {

    /**
     * Only one listener is held. Setting another replaces it, and null turns all reporting off.
     */
    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null) return;
        mSmartScrollChangedListener.onScrollChange(t);
        // Top is checked first. If the content is shorter than the view, t stays 0, so only top is
        // reported. Bottom fires whenever no further downward scroll remains.
        if (t == 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (!canScrollVertically(1)) {
            mSmartScrollChangedListener.onScrolledToBottom();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrollChange(int y);
    }
}
