/*
 * Reuses the loading layout, replaces its text with the uploading string, and wraps it in a
 * screen-sized PopupWindow. One instance is shown with showAsDropDown and removed with miss, and
 * it can be shown again afterwards.
 */
package com.solmedex.ec.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmedex.ec.R;

/**
 * Full-screen upload indicator over a dimmed background. It is not focusable, so it stays until
 * miss() is called.
 */
public class LoadingPopWindows {
    private PopupWindow mPopupWindow;

    public LoadingPopWindows(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.loading_text)).setText(R.string.dlg_uploading);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Alpha 0x66 is 102 of 255, so black at that alpha dims the screen underneath to roughly
        // 40 percent darkness.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * Despite its name, this centres the window over the screen that holds parent.
     */
    public void showAsDropDown(View parent) {
        // parent only supplies the window to attach to, so it must already be attached; any view
        // on the screen will do.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void miss() {
        mPopupWindow.dismiss();
    }
}
