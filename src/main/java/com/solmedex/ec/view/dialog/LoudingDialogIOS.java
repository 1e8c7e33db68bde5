/*
 * Sets up the dialog content from one layout in the constructor and keeps references to its two
 * text views and two buttons. Every setter only changes those views, so anything a caller sets
 * stays in place for later shows of the same instance.
 */
package com.solmedex.ec.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;

/**
 * Confirm dialog with an optional title, a message and a cancel / confirm button pair. Cancel
 * only closes the dialog unless setNegativeButton gives it another action; confirm does nothing
 * until setPositiveButton gives it one. Callers keep one instance and reset its text and actions
 * before each show.
 */
public class LoudingDialogIOS extends Dialog {
    private TextView mTitle;
    private TextView mMessage;
    private Button mNegative;
    private Button mPositive;

    public LoudingDialogIOS(Context context) {
        // The views can be looked up right after setContentView, so the constructor wires them at
        // once.
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.dialog_louding_ios);
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mMessage = (TextView) findViewById(R.id.dialog_message);
        mNegative = (Button) findViewById(R.id.dialog_cancel);
        mPositive = (Button) findViewById(R.id.dialog_ok);
        mNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the message and shows the dialog at once.
     */
    public void showOperateMessage(String message) {
        mMessage.setText(message);
        show();
    }

    /**
     * Gives callers direct access to the message view for styling beyond setMessage.
     */
    public TextView getMessageView() {
        return mMessage;
    }

    /**
     * The title stays hidden until one of the setTitle calls sets it; colorId is a colour resource.
     */
    public void setTitle(String title, int colorId) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mTitle.setTextColor(getContext().getResources().getColor(colorId));
    }

    /**
     * Resolves the string resource and delegates, so the title is shown the same way.
     */
    public void setTitle(int titleId, int colorId) {
        setTitle(getContext().getString(titleId), colorId);
    }

    public void setMessage(String message, int colorId) {
        mMessage.setText(message);
        mMessage.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositive.setText(text);
        // The dialog does not close on a positive click unless this listener dismisses it.
        mPositive.setOnClickListener(listener);
    }

    /**
     * backgroundId is a drawable resource used as the button background.
     */
    public void setPositiveButton(String text, int backgroundId, View.OnClickListener listener) {
        // The other overload does not reset this background, so it carries over to later uses of
        // the instance.
        mPositive.setBackgroundResource(backgroundId);
        setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegative.setText(text);
        // Replaces the default dismiss listener, so the new listener must close the dialog itself.
        mNegative.setOnClickListener(listener);
    }
}
