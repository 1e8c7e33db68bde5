/*
 * Payment-center header with a title and a left text item, built by inflating a layout in
 * initViews and binding the two text views from it. The setters dereference those fields, so
 * initViews must have run first. Until setLeftClickListener replaces it, tapping the left item
 * finishes the hosting screen when the context is an Activity.
 */
package com.dorrafen.www.frameworks.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

/**
 * 头部布局
 */
public class PaymentCenterHeader2 extends BasePaymentCenterHeader {

    TextView leftTv;

    TextView titleTv;

    public PaymentCenterHeader2(Context context) {
        this(context, null);
    }

    public PaymentCenterHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLeftClickListener(OnClickListener onClickListener) {
        leftTv.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String text) {
        titleTv.setText(text);
    }

    @Override
    public void setLeftTitle(String text) {
        leftTv.setText(text);
    }

    @Override
    public void setLeftShown(boolean shown) {
        leftTv.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * No right-side view is held by this header, so this call changes nothing.
     */
    @Override
    public void setRightShown(boolean shown) {

    }

    @Override
    void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.paymentcenter_widget_header2, this);
        this.titleTv = (TextView) findViewById(R.id.paymentcenter_header2_title_tv);
        this.leftTv = (TextView) findViewById(R.id.paymentcenter_header2_left_tv);
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other kind of context the tap has no effect.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
