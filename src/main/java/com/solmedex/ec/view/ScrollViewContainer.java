/*
 * Stacks its first two children as full-height pages and switches between them by moving the
 * container's own scroll offset. onInterceptTouchEvent decides when a drag belongs to the
 * container. onTouchEvent then drags the offset and, on release, picks a page whose Scroller
 * animation is stepped in computeScroll. page, downY and lastY are shared across these calls
 * within one gesture.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的容器（商品详情）：第一页滚到底后继续上拉翻到第二页，第二页在顶部下拉回到第一页。
 * 两个子view各占满一页
 */

public class ScrollViewContainer extends ViewGroup {

    private Scroller scroller;
    private int touchSlop;
    /**
     * Current page, 0 or 1; it also picks the child checked for inner scrolling.
     */
    private int page;
    private float downY;
    private float lastY;

    public ScrollViewContainer(Context context) {
        super(context);
        init(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Children past the second are never laid out.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastY advances only in onTouchEvent, so the first move handled there also covers
                // the distance dragged while the gesture was still watched here.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View current = getChildAt(page);
                // 第一页到底还上拉，或第二页在顶还下拉时，由容器接管
                if (page == 0 && dy < -touchSlop && !current.canScrollVertically(1)) return true;
                if (page == 1 && dy > touchSlop && !current.canScrollVertically(-1)) return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger in reverse and is clamped between the first page
                // (0) and the second (one view height).
                int y = (int) (getScrollY() + lastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(y, getHeight())));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拖过五分之一页就翻页，否则回到原页
                int moved = getScrollY() - page * getHeight();
                // Example: with height 1000 on page 0, a release at offset 250 gives moved 250,
                // which is over 200, so page becomes 1; a release at 150 stays on page 0 and
                // scrolls back.
                if (Math.abs(moved) > getHeight() / 5) {
                    page = moved > 0 ? 1 : 0;
                }
                // Animates from the current offset to the chosen page's offset; computeScroll
                // applies each step.
                scroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY());
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps posting redraws until the animation ends, and each redraw calls back here.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
