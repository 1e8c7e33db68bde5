/*
 * Builds a modal loading dialog whose layout shows a title, a message and a frame animation.
 * Callers set the text on Builder and then call create. create inflates the layout, fills it and
 * starts the animation before returning the dialog, and showing it is left to the caller.
 */
package com.dorrafen.www.paymentcenter.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The setters return void, so they cannot be chained; each create call reads the current title
     * and message and builds a new, separate dialog.
     */
    public static class Builder {
        private Context mContext;
        private String title;
        private String message;

        public Builder(Context context) {
            this.mContext = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext, R.style
                    .paymentcenter_custom_dialog_dialogStyle);
            View layout = LayoutInflater.from(mContext).inflate(R.layout
                    .paymentcenter_loading_dialog, null);
            TextView mTitleTv = (TextView) layout.findViewById(R.id.toast_title);
            mTitleTv.setText(title);
            TextView mMessageTv = (TextView) layout.findViewById(R.id.toast_content);
            mMessageTv.setText(message);

            ImageView img1 = (ImageView) layout.findViewById(R.id.toast_img1);
            img1.setImageResource(R.drawable.paymentcenter_anim_loading1);
            // The cast holds only while the drawable resource is an animation list; any other
            // drawable type fails here with ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) img1.getDrawable();
            animationDrawable.start();
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
