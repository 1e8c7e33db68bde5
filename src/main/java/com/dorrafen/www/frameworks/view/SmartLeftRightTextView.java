/*
 * Text view that resets its horizontal gravity after each layout: right when the text fits within
 * its measured width, and left when it does not.
 */
package com.dorrafen.www.frameworks.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 当内容过多时左对齐，内容少时右对齐
 */
public class SmartLeftRightTextView extends TextView {
    public SmartLeftRightTextView(Context context) {
        super(context);
    }

    public SmartLeftRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Paint paint = new Paint();
        Log.d("","textSize:" + getTextSize() );
        paint.setTextSize(getTextSize());
        // Measures the whole text as a single line, using a new Paint that copies only the text
        // size.
        float width = paint.measureText(getText().toString());
        Log.d("","width:" + width);
        width += (getPaddingLeft()+getPaddingRight());
        Log.d("","width:" + width);
        Log.d("","getMeasuredWidth:" + getMeasuredWidth());
        // Example: text 120px wide plus 10px padding on each side gives 140; in a 200px view this
        // gives right alignment, and in a 130px view left. Equal widths also choose left.
        if (width < getMeasuredWidth()) {
            Log.d("","gravity:" + "right");
            setGravity(Gravity.RIGHT);
        }else{
            Log.d("","gravity:" + "left");
            setGravity(Gravity.LEFT);
        }
    }
}
