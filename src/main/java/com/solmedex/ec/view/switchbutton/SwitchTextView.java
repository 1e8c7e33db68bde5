/*
 * Two-segment toggle built from an inflated layout holding a left and a right TextView. Tapping
 * the left segment sets the open state to true and tapping the right sets it to false. setOpen
 * then swaps text colors and the green and plain background drawables between the two sides, and
 * any registered listener is told the new state. The setters change each side's text, size, color
 * and background, but setOpen overwrites color and background on every toggle. In the layout
 * editor nothing is inflated, so both TextViews stay null.
 */
package com.solmedex.ec.view.switchbutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;

public class SwitchTextView extends RelativeLayout{
    private static final String TAG = "SwitchTextView";
    private Context mContext;
    private TextView leftTextView;
    private TextView rightTextView;
    /**
     * Starts true, but no colors are applied until setOpen is first called, so the initial look
     * comes from the layout.
     */
    private boolean isOpen = true;
    private OnSwithChangeListener listener;

    public SwitchTextView(Context context) {
        super(context);
        mContext = context;

        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.switch_text_layout, this);
        leftTextView = (TextView) v.findViewById(R.id.tv_left);
        rightTextView = (TextView) v.findViewById(R.id.tv_right);
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appearance is updated before the listener runs, so isOpen() already returns true
                // inside the callback. The listener fires even if the switch was already open.
                setOpen(true);
                if (listener != null) {
                    listener.OnSwitchChange(true);
                }
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setOpen(false);
                if (listener != null) {
                    listener.OnSwitchChange(false);
                }
            }
        });
    }

    public void setLeftText(int resId) {
        leftTextView.setText(resId);
    }
    public void setLeftText(String resId) {
        leftTextView.setText(resId);
    }

    /**
     * TextView.setTextSize with a single argument takes the value in scaled pixels (sp).
     */
    public void setLeftTextSize(int size) {
        leftTextView.setTextSize(size);
    }

    public void setLeftTextViewColor(int color) {
        leftTextView.setTextColor(color);
    }

    public void setLeftTextBG(int resId) {
        leftTextView.setBackgroundResource(resId);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }
    public void setRightText(int resId) {
        rightTextView.setText(resId);
    }

    public void setRightTextSize(int size) {
        rightTextView.setTextSize(size);
    }

    public void setRightTextViewColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightTextBG(int resId) {
        rightTextView.setBackgroundResource(resId);
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Only changes state and appearance; unlike the clicks, it never notifies the listener, so
     * changes made in code are silent.
     */
    @SuppressLint("NewApi")
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
        if (this.isOpen) {
            setLeftTextViewColor(ContextCompat.getColor(mContext, R.color.white));
            setLeftTextBG(R.drawable.common_button_shape_left_green);
            setRightTextViewColor(ContextCompat.getColor(mContext, R.color.color_dark_search_word));
            setRightTextBG(R.drawable.common_button_shape_right);
        } else {
            setLeftTextViewColor(ContextCompat.getColor(mContext, R.color.color_dark_search_word));
            setLeftTextBG(R.drawable.common_button_shape_left);
            setRightTextViewColor(ContextCompat.getColor(mContext, R.color.white));
            setRightTextBG(R.drawable.common_button_shape_right_green);
        }
    }

    public void setOnSwithChangeListener(OnSwithChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwithChangeListener {
        /**
         * The parameter is a boxed Boolean, but both click handlers pass a literal true or false.
         */
        void OnSwitchChange(Boolean isOpen);
    }
}
