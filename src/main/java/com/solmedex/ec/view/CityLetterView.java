/*
 * Vertical index bar of thirty equal rows: four labels, then A to Z. A touch maps its y position
 * to a row, records it in choose, tells the listener, and shows the label in the optional
 * TextView. Any action other than down or move clears the choice and hides the TextView. Both the
 * listener and the TextView are set by the caller and may be left null.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母条：按住或滑动时回调所在的字母，并在提示TextView中显示它
 */

public class CityLetterView extends View {

    private static final String[] LETTERS = {"定位", "最近", "热门", "全部", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlidingListener onSlidingListener;
    private TextView textView;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    private int choose = -1;

    public CityLetterView(Context context) {
        super(context);
        init();
    }

    public CityLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 10 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnSlidingListener(OnSlidingListener onSlidingListener) {
        this.onSlidingListener = onSlidingListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 600 gives rows of 20, so row 0's centre is at 10.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // and centres the text on its row.
            float baseline = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 45 on a height of 600 gives 45/600*30 = 2.25, which is row 2. Dragging past
        // either end gives an index outside 0–29, which the range check ignores. A slightly
        // negative y truncates to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Repeated events within the same row are skipped, so the listener hears each row
                // once per entry.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onSlidingListener != null) {
                        onSlidingListener.sliding(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
            default:
                // 抬手后清除选中，隐藏提示
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnSlidingListener {
        void sliding(String s);
    }
}
