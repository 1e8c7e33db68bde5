/*
 * Turns a BaseResponse into a success flag, with one overload that also reacts to failures in the
 * UI.
 */
package com.solmedex.ec.http.error;

import android.content.Context;

import com.solmedex.ec.http.resp.BaseResponse;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;

public class HttpErrorUtil {
    /**
     * Returns true only for retCode "0"; the no-login code logs the user out without a toast, and
     * any other code shows retMsg.
     */
    public static boolean processHttpError(Context context, BaseResponse resp) {
        if (resp == null) {
            return false;
        }
        if (HttpErrorConstant.Http_Ret_Code_Ok.equals(resp.getRetCode())) {
            return true;
        }
        if (HttpErrorConstant.Http_Ret_Code_No_Login.equals(resp.getRetCode())) {
            UserUtil.logout(context);
            return false;
        }
        // An empty or null retMsg falls back to a fixed system-error toast.
        if (resp.getRetMsg() != null && !"".equals(resp.getRetMsg())) {
            ToastUtils.show(context, resp.getRetMsg());
        } else {
            ToastUtils.show(context, "系统处理错误");
        }
        return false;
    }

    /**
     * Silent variant: null or any non-"0" code gives false with no logout or toast.
     */
    public static boolean processHttpError(BaseResponse resp) {
        if(resp == null) {
            return false;
        }
        if(HttpErrorConstant.Http_Ret_Code_Ok.equals(resp.getRetCode())) {
            return true;
        }
        return false;
    }
}
