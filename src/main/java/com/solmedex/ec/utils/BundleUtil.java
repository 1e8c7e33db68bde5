/*
 * Builds android.os.Message objects for a handler, each with its own what code and Bundle: 1 for
 * an IM sender, 2 for a push message, 7 for a notification and 3 for a version update. A
 * VersionQueryResp reaches code 3 through getVersionMessage. The IM message is returned at once,
 * and a user lookup fills its bundle later.
 */
package com.solmedex.ec.utils;

import android.os.Bundle;
import android.os.Message;

import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.GetUserByIdReq;
import com.solmedex.ec.http.resp.base.VersionQueryResp;
import com.solmedex.ec.http.resp.uc.GetUserByIdResp;
import com.solmedex.ec.push.MessagePushModel;

public class BundleUtil {
    /**
     * Static, so they keep the last lookup result across calls; the log lines after the request
     * print an earlier reply's values, or null before any reply.
     */
    private static String nickName;
    private static String Userid;

    public static Message getMessage2IM(io.rong.imlib.model.Message msg) {
        LogUtils.I("BundleUtil", "getMessage2IM getSenderUserId==" + msg.getSenderUserId());
        LogUtils.I("BundleUtil", "getMessage2IM getObjectName==" + msg.getObjectName());
        LogUtils.I("BundleUtil", "getMessage2IM getUId==" + msg.getUId());
        final Bundle bundle = new Bundle();
        GetUserByIdReq req = new GetUserByIdReq();
        // A non-numeric target id makes parseInt throw before any request is sent.
        req.setUserId(Integer.parseInt(msg.getTargetId()));
        // The request runs asynchronously: the sender's id and name go into the bundle when the
        // reply arrives, so a tap on the notice before that does nothing.
        HttpUtil.postByUser(req, new HttpBaseCallback<GetUserByIdResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(GetUserByIdResp getUserByIdResp) {
                // A false result from the error check leaves the bundle with no targetId or
                // username.
                boolean b = HttpErrorUtil.processHttpError(getUserByIdResp);
                if (!b) {
                    return;
                }
                nickName = getUserByIdResp.getNickname();
                Userid = String.valueOf(getUserByIdResp.getUserId());
                bundle.putString("targetId", Userid);
                bundle.putString("username", nickName);
            }
        });
        LogUtils.I("BundleUtil", "getMessage2IM Userid==" + Userid);
        LogUtils.I("BundleUtil", "getMessage2IM nickName==" + nickName);

        Message mes = Message.obtain();
        mes.what = 1;
        mes.setData(bundle);
        return mes;
    }

    public static Message getPushMessage(MessagePushModel message) {
        Message msg = Message.obtain();
        msg.what = 2;
        Bundle bundle = new Bundle();
        // The receiver has to read the model back under the key "Msg" as a Serializable.
        bundle.putSerializable("Msg", message);
        msg.setData(bundle);
        return msg;
    }

    public static Message getNotifyMessage(MessagePushModel notify) {
        Message msg = Message.obtain();
        msg.what = 7;
        Bundle bundle = new Bundle();
        // Same layout as the push message, but under the key "Notify" and code 7.
        bundle.putSerializable("Notify", notify);
        msg.setData(bundle);
        return msg;
    }

    /**
     * what = 3 carries a new version: version, url, remark and isup.
     */
    public static Message getVersionMessage(String version, String url, String remark, String isup) {
        Message msg = Message.obtain();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("version", version);
        bundle.putString("url", url);
        bundle.putString("remark", remark);
        bundle.putString("isup", isup);
        msg.setData(bundle);
        return msg;
    }

    public static Message getBundle2Version(VersionQueryResp result) {
        // Passes the response fields straight through, so they arrive under code 3 with the keys
        // version, url, remark and isup.
        return getVersionMessage(result.getVersion(), result.getUrl(), result.getRemark(), result.getIsup());
    }

}
