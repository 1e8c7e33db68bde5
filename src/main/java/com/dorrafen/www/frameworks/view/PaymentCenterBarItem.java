/*
 * Row view with a left icon and label and, on the right, a text, an arrow and a loading spinner.
 * The constructor inflates the row layout into itself and looks up the five child views. It then
 * applies the XML attributes through the public setters, which callers can also use later to
 * change the row.
 */
package com.dorrafen.www.frameworks.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PaymentCenterBarItem extends RelativeLayout {

    TextView leftTv;

    TextView rightTv;

    ImageView rightArrowIv;

    ImageView leftDrawableIv;

    ProgressBar loadingPb;

    public PaymentCenterBarItem(Context context) {
        this(context, null);
    }

    public PaymentCenterBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are applied, since every setter uses the views it finds.
        initViews();

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs,
                    com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem);

            try {
                Drawable leftDrawable = arr
                        .getDrawable(com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem_leftDrawable);

                // Without a left drawable, the icon keeps the visibility given in the layout.
                if (null != leftDrawable) {
                    setLeftDrawable(leftDrawable);
                }

                String leftText = arr
                        .getString(com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem_leftTitle);
                setLeftText(leftText);

                String rightText = arr
                        .getString(com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem_rightTitle);
                setRightText(rightText);

                int rightTextColor = arr
                        .getColor(
                                com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem_rightTitleColor,
                                -1);

                // -1 stands for a colour that was not given, and only a different value changes
                // the colour from the layout.
                if (-1 != rightTextColor) {
                    setRightTextColor(rightTextColor);
                }

                // The arrow is shown by default when the attribute is absent.
                boolean rightArrowShown = arr
                        .getBoolean(
                                com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem_showRightArrow,
                                true);

                setRightArrowShown(rightArrowShown);

                boolean rightLoadingShown = arr
                        .getBoolean(
                                com.dorrafen.www.paymentcenter.R.styleable.PaymentCenterBarItem_showRightLoading,
                                false);

                setLoading(rightLoadingShown);
            } finally {
                arr.recycle();
            }
        }
    }

    public void setRightTextColor(int color) {
        rightTv.setTextColor(color);
    }

    public void setLoading(boolean isLoading) {
        // While loading, the spinner takes the place of the right text. The text becomes INVISIBLE
        // rather than GONE, so it keeps its place in the layout.
        loadingPb.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        rightTv.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (null != drawable) {
            // A null drawable is ignored, so this method can show the icon but never hides it.
            leftDrawableIv.setImageDrawable(drawable);
            leftDrawableIv.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftText(CharSequence text) {
        leftTv.setText(text);
    }

    public void setRightText(CharSequence text) {
        rightTv.setText(text);
    }

    public void setRightArrowShown(boolean isShown) {
        // INVISIBLE keeps the arrow's space in the layout when it is hidden.
        rightArrowIv.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    private void initViews() {
        // Inflated with attachToRoot false and then added with MATCH_PARENT params, so the
        // inflated root fills this view whatever size its own XML gives.
        View view = LayoutInflater.from(getContext()).inflate(
                com.dorrafen.www.paymentcenter.R.layout.paymentcenter_widget_baritem, this, false);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // The lookups search the inflated child, so these ids must exist in
        // paymentcenter_widget_baritem or the fields stay null.
        leftTv = (TextView) findViewById(com.dorrafen.www.paymentcenter.R.id.paymentcenter_widget_baritem_left_tv);
        rightTv = (TextView) findViewById(com.dorrafen.www.paymentcenter.R.id.paymentcenter_widget_baritem_right_tv);
        rightArrowIv = (ImageView) findViewById(com.dorrafen.www.paymentcenter.R.id.paymentcenter_widget_baritem_arrow_iv);
        leftDrawableIv = (ImageView) findViewById(com.dorrafen.www.paymentcenter.R.id.paymentcenter_widget_baritem_left_iv);
        loadingPb = (ProgressBar) findViewById(com.dorrafen.www.paymentcenter.R.id.paymentcenter_widget_baritem_loading_pb);
    }

}
