/* Stand-in for the brivofen NFC reader SDK (com.brivofen.nfcstd): opens the reader screen for a card check. */
package com.brivofen.nfcstd;

import android.app.Activity;
import android.content.Intent;

public class BrivoFen {
    /** Request code with which the reader screen answers the caller. */
    public static int reqCod = 2701;

    public static void genWepayPayRequestJar(Activity activity, Class<?> payActivity, String params, boolean mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("params", params).putExtra("mode", mode), reqCod);
    }
}
