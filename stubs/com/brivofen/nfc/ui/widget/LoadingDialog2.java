/* Stand-in for the brivofen NFC reader SDK (com.brivofen.nfc.ui.widget): the reader screens' "please wait" dialog. */
package com.brivofen.nfc.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog2 extends ProgressDialog {
    public LoadingDialog2(Context context) {
        super(context);
    }
}
