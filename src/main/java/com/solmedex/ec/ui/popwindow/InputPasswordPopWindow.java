/*
 * Wraps the inflated password layout in a focusable PopupWindow driven by its EditText. A
 * TextWatcher dismisses the window at the length limit, and a single dismiss listener forwards the
 * text to the one registered listener, so every way of closing ends in the same callback. Callers
 * register with setOnPopWindowDismissListener before opening it with showAsDropDown.
 */
package com.solmedex.ec.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solmedex.ec.R;

/**
 * Bottom panel for the six-digit security password. It closes itself once six digits are typed;
 * on every close (sixth digit, outside touch, back key or the close button) the listener gets the
 * digits typed so far, which callers check for length.
 */
public class InputPasswordPopWindow extends PopupWindow {
    /**
     * The length is compared with ==, so text that jumps past six in one change, such as a
     * seven-character paste, does not close the panel.
     */
    private static final int PASSWORD_LENGTH = 6;
    private EditText mInput;
    private OnPopWindowDismissListener mListener;

    public InputPasswordPopWindow(Context context) {
        // The final true makes the window focusable, so the EditText can take keyboard input and
        // the back key dismisses the window.
        super(LayoutInflater.from(context).inflate(R.layout.popup_input_password, null),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mInput = (EditText) view.findViewById(R.id.password_input);
        // PopupWindow needs a background for outside touches to dismiss it. A colour with zero
        // alpha keeps that background invisible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // This keeps the soft keyboard raised while the panel is shown.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        view.findViewById(R.id.password_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PASSWORD_LENGTH) {
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // mListener stays null if the setter was never called, and closing then drops the
                // text. The text is never cleared, so showing the same instance again starts from
                // the earlier digits.
                if (mListener != null) {
                    mListener.onInputFinish(mInput.getText().toString());
                }
            }
        });
    }

    /**
     * Despite its name, this shows the panel at the bottom of the window that holds v.
     */
    @Override
    public void showAsDropDown(View v) {
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Focus is requested after showing so that the keyboard types into the password field.
        mInput.requestFocus();
    }

    public void setOnPopWindowDismissListener(OnPopWindowDismissListener listener) {
        mListener = listener;
    }

    public interface OnPopWindowDismissListener {
        void onInputFinish(String psw);
    }
}
