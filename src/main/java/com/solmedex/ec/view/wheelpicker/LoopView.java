/*
 * Custom view that draws a vertical list of strings with the selected one between two lines. The
 * user drags it, and on release it animates to the nearest row and reports that row's index. A
 * GestureDetector feeds drag, which moves offset and shifts selectedItem each time offset passes
 * half a row. onDraw draws the rows around selectedItem, shifted by offset. settle then animates
 * offset back to zero and calls the listener when the animation ends. Row height is twice the text
 * size, so setTextSize drives both measuring and drawing.
 */
package com.solmedex.ec.view.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：文字竖排，选中项在两条线之间居中加深显示；上下拖动，松手后停在最近的一项并回调
 * OnItemSelectedListener。默认首尾相接循环，setNotLoop后停在两端
 */
public class LoopView extends View {

    /**
     * This is the number of rows the measured height holds. onDraw draws one extra row above and
     * below, so rows sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_COUNT = 7;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /**
     * The initial position is kept apart from selectedItem so that setItems can apply it again
     * once the list arrives. If it is set before setItems, it is first clamped against an empty
     * list and only takes effect later.
     */
    private int initPosition;
    private int selectedItem;
    // 相对选中项居中位置的偏移（px），正数表示向下拖
    private float offset;
    private GestureDetector gestureDetector;
    private ValueAnimator animator;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuter.setColor(0xffafafaf);
        paintCenter.setColor(0xff313131);
        paintLine.setColor(0xffc5c5c5);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        // Default size of 16 sp, converted to pixels.
        setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the detector go on to report scrolls for
                // the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so its negation is the downward
                // movement that offset counts as positive.
                drag(-distanceY);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The new list may be shorter, so the kept initial position is clamped again. Measuring is
        // redone because the width depends on the widest item.
        setSelected(initPosition);
        requestLayout();
    }

    /**
     * 设置初始项并选中它
     */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        setSelected(initPosition);
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * 字号（px）
     */
    public void setTextSize(float size) {
        paintOuter.setTextSize(size);
        paintCenter.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void setSelected(int position) {
        if (animator != null) {
            // Stops a running settle so it no longer writes offset. ValueAnimator.cancel still
            // calls onAnimationEnd, so the listener hears the index that was selected before this
            // change.
            animator.cancel();
        }
        // Clamped to 0..size-1, e.g. position 9 with 5 items gives 4. An empty list gives 0.
        selectedItem = items.isEmpty() ? 0 : Math.max(0, Math.min(position, items.size() - 1));
        offset = 0;
        invalidate();
    }

    private float getItemHeight() {
        return paintCenter.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, paintCenter.measureText(item));
        }
        // Width is the widest item plus two text sizes of margin on each side. Height is seven
        // rows of two text sizes each, e.g. 48 px text gives 672 px. resolveSize then fits both to
        // the parent's limits.
        int width = (int) (textWidth + paintCenter.getTextSize() * 4);
        int height = (int) (getItemHeight() * VISIBLE_COUNT);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        int size = items.size();
        if (size == 0) return;
        // With seven visible rows, k runs from -4 to 4.
        for (int k = -VISIBLE_COUNT / 2 - 1; k <= VISIBLE_COUNT / 2 + 1; k++) {
            int index = selectedItem + k;
            if (loop) {
                // This wraps negative indexes too, e.g. size 5 and index -2 give (-2 % 5 + 5) % 5
                // = 3, so the last items show above the first.
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * itemHeight + offset;
            // Only the row lying within half a row of the center gets the dark paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs are centered on y.
            canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, drag would take a modulo by zero, so touches are swallowed instead.
        if (items.isEmpty()) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN && animator != null) {
            // A new touch stops the settle animation at its current offset, so the drag carries on
            // from where the rows are drawn.
            animator.cancel();
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        return true;
    }

    /**
     * 偏移超过半项就换选中项；不循环时到了两端不再往外滚
     */
    private void drag(float dy) {
        float itemHeight = getItemHeight();
        int size = items.size();
        offset += dy;
        // This counts the whole rows the offset has passed, rounded so the switch comes at half a
        // row. With 48 px rows and offset 30, steps is 1, selectedItem goes back by one and offset
        // becomes -18, which draws the same picture.
        int steps = Math.round(offset / itemHeight);
        // A positive offset means the list is dragged down, which brings earlier items to the
        // center, hence the subtraction.
        selectedItem -= steps;
        offset -= steps * itemHeight;
        if (loop) {
            selectedItem = (selectedItem % size + size) % size;
        } else {
            // At the first item the list may not move further down, so only a non-positive offset
            // is kept. At the last item only a non-negative offset is kept. With a single item
            // both apply and offset ends at 0.
            if (selectedItem <= 0) {
                selectedItem = 0;
                offset = Math.min(offset, 0);
            }
            if (selectedItem >= size - 1) {
                selectedItem = size - 1;
                offset = Math.max(offset, 0);
            }
        }
        invalidate();
    }

    /**
     * 滚回到当前选中项正中，停下后回调
     */
    private void settle() {
        // After drag, the remaining offset is at most half a row, so the animation only closes
        // that gap.
        final float start = offset;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from 1 to 0, which scales the starting offset down to 0
                // over 200 ms.
                offset = start * (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    // This also runs when a new touch or setSelected cancels the animation, and
                    // then reports the index at that moment.
                    listener.onItemSelected(selectedItem);
                }
            }
        });
        animator.start();
    }
}
