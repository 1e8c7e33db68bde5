/*
 * Button that, once started, disables itself and counts down sixty one-second ticks in its label.
 * It then restores the saved label and enables itself again. Calling cancel, or detaching the view
 * from the window, ends the countdown early in the same way.
 */
package com.dorrafen.www.frameworks.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 60秒倒计时
 */
public class CountDownButton extends Button {
    private String text;

    private CountDownTimer timeCount;

    private boolean isStarted = false;

    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void start() {
        // Cancelling first lets start restart a running countdown from the full sixty seconds.
        timeCount.cancel();
        // The label is captured here and restored by cancel and onFinish.
        this.text = getText().toString();
        setEnabled(false);
        isStarted = true;
        timeCount.start();
    }

    public void cancel() {
        timeCount.cancel();
        setText(text);
        isStarted = false;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks and restores the button once the view is detached from the window.
        if (isStarted) {
            cancel();
        }
        super.onDetachedFromWindow();
    }

    private void init() {
        timeCount = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds the remaining time down, so 59999 ms shows as 59.
                setText(String.format("%s(%d秒)", text, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setText(text);
                isStarted = false;
                setEnabled(true);

            }
        };
    }
}
