/*
 * Clips the image drawing to a rounded rectangle that covers the whole view. The rectangle is
 * rebuilt on every draw from the current size and the radius set through setRound, which redraws
 * at once.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：绘制时裁成圆角矩形，圆角半径由setRound设置（px）
 */

public class RoundImageView extends ImageView {

    /**
     * Reused on each draw so onDraw does not allocate.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int round;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRound(int round) {
        this.round = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, round, round, Path.Direction.CW);
        // Saving and restoring limits the clip to the image drawing; a radius of 0 gives a plain
        // rectangle.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
