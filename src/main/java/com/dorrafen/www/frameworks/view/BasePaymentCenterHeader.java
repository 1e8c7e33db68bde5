/*
 * Base for a header bar whose subclass builds its views in initViews and implements the title,
 * left-button and right-icon setters. The constructor calls initViews first and then passes the
 * XML attributes into those setters.
 */
package com.dorrafen.www.frameworks.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 收银台头部
 */
public abstract class BasePaymentCenterHeader extends RelativeLayout {
    /**
     *左侧按钮点击监听器
     * 
     * @param listener
     */
    public abstract void setLeftClickListener(View.OnClickListener listener);

    /**
     * 设置标题
     * 
     * @param title
     */
    public abstract void setTitle(String title);

    /**
     * 设置左侧标题
     * 
     * @param title
     */
    public abstract void setLeftTitle(String title);

    /**
     * 设置左侧按钮
     */
    public abstract void setLeftShown(boolean isShown);

    /**
     * 设置右侧icon显示
     * 
     * @param isShown
     */
    public abstract void setRightShown(boolean isShown);

    /**
     * 初始化View
     */
    abstract void initViews();

    public BasePaymentCenterHeader(Context context) {
        this(context, null);
    }

    public BasePaymentCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the superclass constructor, before a subclass's field initializers, so
        // initViews must not depend on them; the setters below rely on the views it creates.
        initViews();

        // Without attributes, as with the one-argument constructor, no setter is called and the
        // subclass's defaults stay in place.
        if (attrs != null) {
            TypedArray arr = context
                    .obtainStyledAttributes(attrs,
                            com.dorrafen.www.paymentcenter.R.styleable.BasePaymentCenterHeader);

            try {
                String title = arr
                        .getString(com.dorrafen.www.paymentcenter.R.styleable.BasePaymentCenterHeader_headerTitle);
                // A title that is not given in XML arrives here as null.
                setTitle(title);

                String leftTitle = arr
                        .getString(com.dorrafen.www.paymentcenter.R.styleable.BasePaymentCenterHeader_headerLeftTitle);
                setLeftTitle(leftTitle);

                boolean leftShown = arr
                        .getBoolean(
                                com.dorrafen.www.paymentcenter.R.styleable.BasePaymentCenterHeader_headerShowLeft,
                                false);
                setLeftShown(leftShown);

                boolean rightShown = arr
                        .getBoolean(
                                com.dorrafen.www.paymentcenter.R.styleable.BasePaymentCenterHeader_headerHideRight,
                                false);
                // The attribute asks to hide the icon, so its value is inverted; when it is absent
                // it defaults to false and the right icon is shown.
                setRightShown(!rightShown);
            } finally {
                // Recycled in finally so the array is released even if a setter throws.
                arr.recycle();
            }
        }
    }
}
