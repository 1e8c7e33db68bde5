/*
 * Payment-center header showing a title, a left text item and a close icon, all taken from an
 * inflated layout. initViews inflates that layout into this view and looks up the three child
 * views, so it has to run before any of the setters, each of which dereferences one of those
 * fields. By default, tapping either the left text or the close icon finishes the hosting screen
 * when the view's context is an Activity. setLeftClickListener and setCloseClickListener replace
 * those defaults, because a view keeps only one click listener.
 */
package com.dorrafen.www.frameworks.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

/**
 * 带标题和关闭按钮的头部
 */
public class PaymentCenterHeader1 extends BasePaymentCenterHeader {

    private ImageView closeIv;

    private TextView titleTv;

    private TextView leftTitleTv;

    public PaymentCenterHeader1(Context context) {
        this(context, null);
    }

    public PaymentCenterHeader1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLeftClickListener(OnClickListener onClickListener) {
        leftTitleTv.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String text) {
        titleTv.setText(text);
    }

    @Override
    public void setLeftTitle(String text) {
        leftTitleTv.setText(text);
    }

    @Override
    public void setLeftShown(boolean shown) {
        // INVISIBLE rather than GONE, so the hidden item still takes up its place in the layout.
        leftTitleTv.setVisibility(shown?View.VISIBLE:View.INVISIBLE);
    }

    public void setCloseClickListener(OnClickListener onClickListener) {
        closeIv.setOnClickListener(onClickListener);
    }

    @Override
    public void setRightShown(boolean shown) {
        closeIv.setVisibility(shown?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.paymentcenter_widget_header1, this);
        this.closeIv = (ImageView) findViewById(R.id.paymentcenter_header1_close_iv);
        this.titleTv = (TextView) findViewById(R.id.paymentcenter_header1_title_tv);
        this.leftTitleTv = (TextView) findViewById(R.id.paymentcenter_header1_leftTitle_tv);
        this.leftTitleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, such as an application context, the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        this.closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
