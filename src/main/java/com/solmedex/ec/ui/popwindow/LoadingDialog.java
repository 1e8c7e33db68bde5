/*
 * Fixes the style, layout and touch behaviour once in the constructor, so every instance looks the
 * same and holds no state. Callers own show, hide and dismiss.
 */
package com.solmedex.ec.ui.popwindow;

import android.app.Dialog;
import android.content.Context;

import com.solmedex.ec.R;

/**
 * Loading indicator shown while a request runs. The base screens build one per screen and show,
 * hide or dismiss it around their requests; the back key closes it, a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
