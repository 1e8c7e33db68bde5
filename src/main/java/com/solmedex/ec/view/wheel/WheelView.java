/*
 * Draws a vertical picker with no attached child views. The rows near currentItem are built into a
 * detached LinearLayout, which onDraw shifts by scrollingOffset and paints under an optional
 * centre frame and shadows. Drags and animations both feed pixel deltas to doScroll. doScroll
 * moves currentItem each time the offset passes a whole row and keeps the remainder as the offset.
 * On release, justify animates to the nearest row, and isScrolling pairs the started and finished
 * callbacks.
 */
package com.solmedex.ec.view.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solmedex.ec.view.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：从WheelViewAdapter取条目view，当前项显示在正中，上下各显示visibleItems/2项。
 * 拖动或setCurrentItem(index, true)滚动选择，松手后停在最近的一项；
 * 当前项改变、滚动开始/结束、点击条目时回调各监听
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private int scrollTime = 400;
    private boolean drawShadows = true;
    private Drawable centerDrawable;
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xddffffff, 0x00ffffff});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xddffffff, 0x00ffffff});

    // 当前项前后各visibleItems/2+1项的view，竖排在一个不挂到窗口上的LinearLayout里绘制
    private LinearLayout itemsLayout;
    private boolean itemsDirty = true;
    /**
     * Height of the first built row, used for every row. It is 0 until rows exist, which disables
     * tapping, dragging and animated selection.
     */
    private int itemHeight;
    // 条目相对居中位置的偏移，正数表示向下拖（露出前面的项）
    private int scrollingOffset;
    private boolean isScrolling;
    private ValueAnimator animator;
    private GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Adapter changes only flag a rebuild for the next draw; they don't re-measure the
            // view.
            itemsDirty = true;
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up. Negating it makes the offset
                // negative, which brings later items toward the centre.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    // Example with a 200px view, 40px rows and no offset: a tap at y 150 is 1.25
                    // rows below centre, rounds to 1, and clicks currentItem + 1.
                    int index = currentItem + Math.round((e.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
                    if (index >= 0 && index < getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, index);
                        }
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemsLayout.removeAllViews();
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        itemsDirty = true;
        requestLayout();
    }

    /**
     * 动画滚动每一项所用的时间（毫秒）
     */
    public void setScollTime(int time) {
        scrollTime = time;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * 画在当前项上的前景（选中框），0为不画
     */
    public void setWheelForeground(int resource) {
        centerDrawable = resource == 0 ? null : ContextCompat.getDrawable(getContext(), resource);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * animated时逐项滚过去，否则直接跳到该项；超出范围的取最近的一端
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) return;
        // An out-of-range index is clamped; for example, 12 with 10 items becomes 9. With no
        // items, nothing happens.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) return;
        if (animated && itemHeight > 0) {
            startScrolling();
            // Example: moving from 2 to 5 with 40px rows animates -120px over 3 × 400 ms. doScroll
            // passes through 3 and 4 on the way, firing a change for each.
            animateScroll((currentItem - index) * itemHeight - scrollingOffset, Math.abs(index - currentItem) * scrollTime);
        } else {
            int old = currentItem;
            currentItem = index;
            // A direct jump resets the offset. doScroll relies on this and writes its own
            // remainder back afterwards.
            scrollingOffset = 0;
            itemsDirty = true;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 按当前项重建要画的条目view，复用上次的view
     */
    private void buildItems(int width) {
        List<View> cached = new ArrayList<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            cached.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        // One extra row on each side covers a partly scrolled wheel. With 5 visible items, half is
        // 3 and 7 slots are built, with the current item in slot 3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // Previous views are offered in order as convertView. Slots before the first index or
            // after the last take the adapter's empty item.
            View convertView = cached.isEmpty() ? null : cached.remove(0);
            View view = i >= 0 && i < getItemsCount()
                    ? viewAdapter.getItem(i, convertView, itemsLayout)
                    : viewAdapter.getEmptyItem(convertView, itemsLayout);
            if (view != null) {
                itemsLayout.addView(view);
            }
        }
        // The layout is never attached, so it is measured and laid out here by hand: exact width,
        // natural height for each row.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getItemsCount() > 0 && width > 0) {
            buildItems(width);
        }
        // The preferred height is visibleItems rows plus padding, resolved against the parent's
        // spec.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (getItemsCount() > 0) {
            if (itemsDirty || itemsLayout.getWidth() != width) {
                buildItems(width);
            }
            int half = visibleItems / 2 + 1;
            canvas.save();
            canvas.clipRect(0, 0, width, height);
            // Centres the current row, which starts half rows down the layout, then adds the
            // offset. Example: height 200, rows 40, half 3 gives 100 - 20 - 120 = -40, so the
            // current row's top lands at 80.
            canvas.translate(0, height / 2 - itemHeight / 2 - half * itemHeight + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, height / 2 - itemHeight / 2, width, height / 2 + itemHeight / 2);
            centerDrawable.draw(canvas);
        }
        if (drawShadows) {
            topShadow.setBounds(0, 0, width, height / 3);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, height - height / 3, width, height);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && animator != null) {
            // Cancelling an Animator also calls onAnimationEnd, so a new touch reports the running
            // scroll as finished.
            animator.cancel();
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Every release or cancel snaps to a row, even after a plain tap.
            justify();
        }
        return true;
    }

    /**
     * 偏移每满一项就换当前项；到了首尾不再往外滚
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) return;
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole rows move the current item.
        // Example with 40px rows: an offset of 95 gives count 2, currentItem drops by 2 and 15px
        // remains.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        // Past the first or last item, the move stops at that end. Any leftover offset pointing
        // further out is dropped below, so the wheel can't be dragged beyond its ends.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= getItemsCount()) {
            count = currentItem - getItemsCount() + 1;
            pos = getItemsCount() - 1;
        }
        int offset = scrollingOffset - count * itemHeight;
        if (pos != currentItem) {
            // setCurrentItem zeroes scrollingOffset and notifies the change listeners, so the
            // remainder is stored only after this call.
            setCurrentItem(pos, false);
        }
        if (pos == 0 && offset > 0 || pos == getItemsCount() - 1 && offset < 0) {
            offset = 0;
        }
        scrollingOffset = offset;
        invalidate();
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 松手后滚到最近的一项
     */
    private void justify() {
        int target = 0;
        // Example with 40px rows: an offset of 25 is more than half a row, so it animates 15px to
        // 40, which doScroll turns into the previous item. An offset of 15 settles back to 0. At
        // either end the target stays 0.
        if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            target = itemHeight;
        } else if (scrollingOffset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
            target = -itemHeight;
        }
        animateScroll(target - scrollingOffset, scrollTime);
    }

    private void animateScroll(int distance, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        // The animator yields absolute progress. last keeps the previous value so doScroll
        // receives only each frame's difference.
        final int[] last = {0};
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(Math.max(duration, 1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                doScroll(value - last[0]);
                last[0] = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a scroll that was started reports finishing, once, and clears the flag.
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
        animator.start();
    }
}
