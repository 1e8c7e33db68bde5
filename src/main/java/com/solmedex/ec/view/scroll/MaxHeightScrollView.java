/*
 * Caps a ScrollView's height by rewriting the height spec in onMeasure to AT_MOST a limit before
 * the normal measure runs. The limit comes from the MaxHeight styled attribute, which only the two
 * attribute constructors read. When that attribute is absent or zero, the limit falls back to two
 * fifths of the display height.
 */
package com.solmedex.ec.view.scroll;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.solmedex.ec.R;

/**
 * 限制最大高度的ScollView(默认为屏幕高度的2/5)
 */

public class MaxHeightScrollView extends ScrollView {
    private Context mContext;
    private float maxHeight;
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight);
        // Index 0 is the first attribute of the MaxHeight styleable; the 0f default means unset
        // and selects the screen-fraction limit.
        maxHeight = a.getDimension(0, 0f);
        a.recycle();
        init(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeight, defStyleAttr, 0);
        maxHeight = a.getDimension(0, 0f);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the context is not an Activity or was never stored (the one-argument constructor
        // skips init), the cast or call throws. The exception is caught and the original height
        // spec is measured unchanged.
        try
        {
            Activity activity = (Activity) mContext;
            Display currentDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            currentDisplay.getMetrics(dm);
            //默认最大高度为屏幕的2/5
            int defaultHeight = 0f == maxHeight ? dm.heightPixels * 2 / 5 : (int) maxHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.AT_MOST);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
