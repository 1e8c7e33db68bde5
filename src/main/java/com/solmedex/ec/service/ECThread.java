/*
 * Asks the server whether a newer app version exists and, when it does, signals whichever activity
 * is currently on top. The request is posted through HttpUtil, and all the work happens in the
 * success callback. That callback checks the return code, then the isnew flag, then the activity's
 * type to choose which message to send.
 */
package com.solmedex.ec.service;

import android.app.Activity;

import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorConstant;
import com.solmedex.ec.http.req.base.VersionQueryReq;
import com.solmedex.ec.http.resp.base.VersionQueryResp;
import com.solmedex.ec.utils.BundleUtil;

public class ECThread {
    public void versionCheck() {
        VersionQueryReq req = new VersionQueryReq();
        HttpUtil.post(req, new HttpBaseCallback<VersionQueryResp>() {
            public void onFinished() {}
            
            public void onSuccess(VersionQueryResp result) {
                // Both checks must pass: a return code other than OK, or any isnew value other
                // than "1", ends the callback without any effect.
                if (HttpErrorConstant.Http_Ret_Code_Ok.equals(result.getRetCode())) {
                    if ("1".equals(result.getIsnew())) {
                        // notify the top activity that a new version is available
                        Activity activity = AppManager.getInstance().getTopActivity();
                        if (activity != null) {
                            if (activity instanceof BaseActivity) {
                                BaseActivity b1 = (BaseActivity) activity;
                                // BaseActivity handlers get a message that BundleUtil builds from
                                // the whole response. BaseFragmentActivity handlers get only an
                                // empty message with what set to 1. Any other type of top activity
                                // gets nothing.
                                b1._Handler.sendMessage(BundleUtil.getBundle2Version(result));
                            } else if (activity instanceof BaseFragmentActivity) {
                                BaseFragmentActivity b2 = (BaseFragmentActivity) activity;
                                b2._Handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        });
    }
    

}
