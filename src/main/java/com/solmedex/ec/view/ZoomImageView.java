/*
 * Shows an image through an image matrix. fitCenter resets the matrix to the whole image centred
 * and records that scale as baseScale. The pinch, double-tap and drag handlers change the same
 * matrix, and each is followed by keepInBounds, which keeps the image centred or edge to edge.
 * canScrollHorizontally reports the image's remaining drag room to a parent pager, and single tap
 * and long press only go to the LongPressCallBack.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图：双指缩放、放大后拖动、双击放大/还原；单击和长按回调LongPressCallBack
 */

public class ZoomImageView extends ImageView {

    /**
     * Upper zoom limit, as a multiple of baseScale.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * The one image transform all handlers change; it is applied with setImageMatrix after each
     * change.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch rectangle that imageRect fills with the drawable's on-screen bounds.
     */
    private final RectF rect = new RectF();
    /**
     * Scale set by the last fitCenter; it is also the lower zoom limit.
     */
    private float baseScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private LongPressCallBack longPressCallBack;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (longPressCallBack != null) longPressCallBack.click();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressCallBack != null) longPressCallBack.longClick();
            }

            // A scale within 1% of baseScale counts as not zoomed, so float drift after pinching
            // back down still counts as the base size.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 已放大则还原，否则以点击处为中心放大两倍
                if (getScale() > baseScale * 1.01f) {
                    fitCenter();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the new one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }
        });
    }

    public void setLongPressCallBack(LongPressCallBack longPressCallBack) {
        this.longPressCallBack = longPressCallBack;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable resets the zoom.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but the gesture detector is skipped during a pinch
        // so the two fingers do not also pan or tap. Returning true keeps the whole gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * ViewPager据此判断：图片横向还能拖动时不翻页
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // The 1 px margin stops float rounding from blocking the pager at an edge the image
        // already touches.
        if (!imageRect()) return false;
        return direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    /**
     * 按比例缩放整张图放在中间（初始状态）
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        // An unsized view returns here before the matrix is used, including any call made while
        // the ImageView constructor runs, before this class's fields are set. onSizeChanged calls
        // again once a size is known.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 2000x1000 drawable give min(0.54, 1.92) = 0.54, so the
        // image shows 1080x540 and is moved down (1920 - 540) / 2 = 690.
        baseScale = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // 缩放倍数限制在初始大小和其MAX_SCALE倍之间
        float target = Math.max(baseScale, Math.min(scale * factor, baseScale * MAX_SCALE));
        // Example: with baseScale 0.5, current scale 0.5 and factor 2, the target is 1.0 and the
        // matrix is scaled by 2 around the focus. At 2.0 (the cap) any factor above 1 gives a
        // ratio of 1 and no change.
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads only the X scale, which equals Y because every scaling here is uniform.
        return values[Matrix.MSCALE_X];
    }

    private boolean imageRect() {
        Drawable d = getDrawable();
        if (d == null) return false;
        // Maps the drawable's intrinsic bounds through the matrix to get its rectangle on screen.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return true;
    }

    /**
     * 图片比view小的方向居中，比view大的方向不留空边
     */
    private void keepInBounds() {
        if (!imageRect()) return;
        float dx = 0, dy = 0;
        // Example: an image 540 wide at left 100 in a view 1080 wide gets dx = 270 - 100 = 170,
        // which centres it. An image 2000 wide at left 50 gets dx = -50, so its left edge meets
        // the view's.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    public interface LongPressCallBack {
        void longClick();

        void click();
    }
}
