/*
 * Places a content view and a horizontal menu side by side, with the menu just right of the row's
 * width, so it shows only while scrollX is positive. swipe follows the drag, settle decides on
 * release, and the animations move scrollX to 0 or the menu width. bind runs for each adapter
 * position and rebuilds the menu every time.
 */
package com.dorrafen.www.frameworks.libs.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：内容在左，菜单排在内容右侧屏幕外，打开时整行向左滚动菜单的宽度
 */
public class SwipeMenuLayout extends FrameLayout {

    private View mContentView;
    private LinearLayout mMenuView;
    private int mPosition;

    public SwipeMenuLayout(Context context) {
        super(context);
        mMenuView = new LinearLayout(context);
        // Added in the constructor so it always exists; content views are later inserted before it
        // at index 0.
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return mContentView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 放入内容和菜单，菜单按钮的tag为其序号，点击交给listener
     */
    public void bind(View contentView, SwipeMenu menu, int position, View.OnClickListener listener) {
        // A recycled row that gets back the same content view keeps it in place; a different view
        // replaces the old one.
        if (contentView != mContentView) {
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = contentView;
            addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mPosition = position;
        mMenuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextSize(item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            tv.setBackground(item.getBackground());
            tv.setTag(i);
            tv.setOnClickListener(listener);
            mMenuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        // Clears any open or partly open state left from the row's previous position.
        scrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        }
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), bottom - top);
    }

    public boolean isOpen() {
        // True for any positive scroll, including a partial drag or a running animation.
        return getScrollX() > 0;
    }

    /**
     * 跟随手指滑动，限制在关闭与完全打开之间
     */
    public void swipe(int scrollX) {
        // Clamped between 0 and the menu width: with a 200 px menu, 250 becomes 200 and -30
        // becomes 0.
        scrollTo(Math.max(0, Math.min(scrollX, mMenuView.getWidth())), 0);
    }

    /**
     * 松手后打开超过一半则打开，否则关闭
     */
    public void settle() {
        // With a 200 px menu, scrollX 120 gives 240 > 200 and opens; exactly 100 gives 200 and
        // closes.
        if (getScrollX() * 2 > mMenuView.getWidth()) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), mMenuView.getWidth()).setDuration(200).start();
    }

    public void smoothCloseMenu() {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), 0).setDuration(200).start();
    }
}
