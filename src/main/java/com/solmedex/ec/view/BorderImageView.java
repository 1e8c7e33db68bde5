/*
 * ImageView that draws a border over its image and carries two strings, a content type and a
 * content, that callers store and read back. setBorderWidth and setBorderColor update the shared
 * Paint and redraw. A width of 0 draws no border.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 首页版块的图片格子：四周画一圈边框，并带着点击时要处理的内容类型和内容
 */

public class BorderImageView extends ImageView {

    private final Paint paint = new Paint();
    private int borderWidth;
    private String contentType;
    private String content;

    public BorderImageView(Context context) {
        super(context);
        // Stroke style draws only the rectangle's outline. Both constructors set it, because a new
        // Paint fills by default.
        paint.setStyle(Paint.Style.STROKE);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the image, so it covers the image's edge.
        super.onDraw(canvas);
        if (borderWidth > 0) {
            // 描边以线宽中心为准，内缩半个线宽使整圈落在view内
            float half = borderWidth / 2f;
            // Example: a width of 4 on a 100×100 view draws the rect from 2 to 98, and the stroke
            // covers 0 to 100.
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }

    /**
     * 边框宽度（px）
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        paint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        // The paint stays black until this is called.
        paint.setColor(color);
        invalidate();
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
