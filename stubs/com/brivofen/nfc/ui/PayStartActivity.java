/*
 * Stand-in for the brivofen NFC reader SDK's card screen (com.brivofen.nfc.ui): there is no reader and no
 * card here, so it reports at once that no card is present (code 101, which the plug-in shows as a failed check).
 */
package com.brivofen.nfc.ui;

import android.content.Intent;
import android.os.Bundle;

public class PayStartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToast("未检测到银行卡");
        setResult(RESULT_CANCELED, new Intent().putExtra("code", 101));
        finish();
    }
}
