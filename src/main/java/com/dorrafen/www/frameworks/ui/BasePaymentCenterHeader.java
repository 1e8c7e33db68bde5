/*
 * Custom header layout base. Subclasses build the views in initViews and receive the title, left
 * title and side visibility that the constructor reads from XML attributes. initViews runs first
 * so that the setters can reach the views it built.
 */
package com.dorrafen.www.frameworks.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrafen.www.paymentcenter.R;

public abstract class BasePaymentCenterHeader extends RelativeLayout{


    public BasePaymentCenterHeader(Context context) {
        this(context, null);
    }

    public BasePaymentCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the superclass constructor, so a subclass's own field initializers have not
        // run yet.
        initViews();
        // The single-argument constructor passes null, so headers built in code get only initViews
        // and keep their defaults.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs,
                    R.styleable.BasePaymentCenterHeader);

            try {
                String title = arr
                        .getString(R.styleable.BasePaymentCenterHeader_headerTitle);

                setTitle(title);

                String leftTitle = arr
                        .getString(R.styleable.BasePaymentCenterHeader_headerLeftTitle);
                setLeftTitle(leftTitle);

                boolean leftShown = arr.getBoolean(
                        R.styleable.BasePaymentCenterHeader_headerShowLeft, false);
                setLeftShown(leftShown);

                // This attribute hides rather than shows, so the right side is shown unless
                // headerHideRight is true, while the left side stays hidden unless headerShowLeft
                // is true.
                boolean rightShown = !arr.getBoolean(
                        R.styleable.BasePaymentCenterHeader_headerHideRight, false);
                setRightShown(rightShown);
            } finally {
                arr.recycle();
            }
        }
    }

    public abstract void initViews();

    public abstract void setTitle(String title);

    public abstract void setLeftTitle(String leftTitle);

    public abstract void setLeftShown(boolean shown);

    public abstract void setRightShown(boolean shown);

    public abstract void setLeftClickListener(View.OnClickListener listener);
}
