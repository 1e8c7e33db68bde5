/*
 * retCodeProcess ignores both its arguments and returns false for every response.
 */
package com.solmedex.ec.http.constant;

import android.content.Context;

import com.solmedex.ec.http.resp.BaseResponse;

public class HttpRespRetCodeUtil {
    public static boolean retCodeProcess(Context context, BaseResponse resp){
        return false;
    }
}
