/*
 * Checks whether the device's NFC adapter is switched on and, if it is off, asks the user to open
 * the system NFC settings. The result is true only when an adapter exists and is enabled. A device
 * without an adapter returns false with no dialog, and a disabled adapter returns false at once
 * while the dialog is still showing.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.dorrafen.www.frameworks.ui.CustomDialog;

public class NfcUtils {

    /**
     * 检测NFC是否打开
     * @param context
     * @return
     */
    public static boolean checkNFCEnabled(final Context context) {
        boolean nfcEnabled = false;

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter != null) {
            if (!adapter.isEnabled()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("检测到您并没有开启NFC设置，是否打开NFC？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String action = "android.settings.WIRELESS_SETTINGS";
                        try {
                            // Reads the settings action constant by reflection, so a platform that
                            // lacks it or holds null there keeps the wireless settings action; any
                            // exception here only selects that fallback.
                            String tempAction = (String) Settings.class.getDeclaredField("ACTION_NFC_SETTINGS")
                                    .get(null);
                            if (tempAction == null) {
                                throw new IllegalStateException();
                            }
                            action = tempAction;
                        } catch (Exception e) {
                            // ignore
                        }

                        Intent intent = new Intent(action);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                nfcEnabled = true;
            }
        }
        return nfcEnabled;
    }
}
