/*
 * Holds two static helpers. addData appends one list to another. getToken exchanges a third-party
 * login code for a login result and routes the user by the server's return code. getToken posts a
 * ThirdWXLoginReq through HttpUtil, and the callback then either sends the user to LoginActivity
 * to bind accounts, opens RegisterActivity, or, when HttpErrorUtil accepts the result, saves the
 * user and runs the post-login steps.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.content.Intent;

import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.wechat.ThirdWXLoginReq;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.push.PushUtil;
import com.solmedex.ec.ui.user.ChangePasswordActivity;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.user.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class TUtils {

    /**
     * Appends daata to list in place and returns that same list. A null list is replaced by a new
     * ArrayList, so callers must use the return value. Example: list [a] with daata [b, c] gives
     * [a, b, c]; a null daata leaves list unchanged.
     */
    public static <E> List<E> addData(List<E> list, List<E> daata) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (daata != null && !daata.isEmpty()) {
            for (E item : daata) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * @param code 参数
     *             获取登录后的Token
     */
    public static void getToken(String code,final String thirdstype, final Context context) {
        // A null or empty code sends no request at all.
        if (code == null || code.isEmpty()) {
            return;
        }
        ThirdWXLoginReq third = new ThirdWXLoginReq();
        third.setCode(code);
        HttpUtil.post(third, new HttpBaseCallback<LoginResp>() {
            @Override
            public void onSuccess(LoginResp result) {
                LogUtils.I(LogUtils.Log_Tag, "result +++++ " + result);

                if (result == null) {
                    return;
                }
                String retCode = result.getRetCode();
                LogUtils.I(LogUtils.Log_Tag, "onSuccess===" + retCode);
                // Code "119" is, per the toast, an unbound platform account. retMsg and the third
                // type go to LoginActivity, and without a thirdstype only the toast appears.
                if ("119".equals(retCode)) {
                    ToastUtils.show(context, "此微信账号是平台用户，但未绑定，请先登录用户账户与微信账号绑定再进行第三方登录");
                    String retMsg = result.getRetMsg();
                    LogUtils.I(LogUtils.Log_Tag, "onSuccess--" + retMsg);
                    if (thirdstype == null || thirdstype.isEmpty()) {
                        return;
                    }
                    LoginActivity.startActivity2Third(context,retMsg,thirdstype,true);

                } else if ("100".equals(retCode)) {
                    // Code "100" opens registration without showing any message.
                    RegisterActivity.startActivity(context);
                    LogUtils.I(LogUtils.Log_Tag, "onSuccess  RegisterActivity-");
                } else if (HttpErrorUtil.processHttpError(context, result)) {
                    // Success saves the user; any other code shows the server's message.
                    UserDaoUtil.saveUser(result);
                    // After the user is saved, a broadcast with this action is sent, the push
                    // alias is set to the user name and the IM user is registered under the app's
                    // package name.
                    Intent intentLogin2Main = new Intent();
                    intentLogin2Main.setAction("com.solmedex.ec.wxapi.sharesuccess");
                    context.sendBroadcast(intentLogin2Main);
                    PushUtil.getInsatll().setAlias(context, result.getUserName());
                    ImUtil.getInstall().regUser(context, context.getApplicationInfo().packageName, null, true);
                    // An isEditPassword value of "1" stores the flag that UserUtil.isEditPassword
                    // reads and opens the password-change screen. Any other value removes the
                    // flag, so an older value cannot linger.
                    if ("1".equals(result.getIsEditPassword())) {
                        PreferencesUtils.putString(context, "P_Pw_Edit_Key", "1");
                        ChangePasswordActivity.startActivityPassword(context);
                    } else {
                        PreferencesUtils.removeKey(context, "P_Pw_Edit_Key");
                    }
                    ToastUtils.show(context, "登录成功");
                }
            }

            @Override
            public void onFinished() {
            }
        });

    }
}
