/*
 * Decides from a response's result code whether a call failed, and picks a message to show. Java
 * chooses between the two isFail overloads by the argument's declared type.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.text.TextUtils;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;

public class ResponseStatusUtils {

    /**
     * For user-info responses, only null or the QUERY_USER_FAIL code counts as failure; any other
     * non-success code returns false.
     */
    public static boolean isFail(QueryUserInfoResponse userInfoResponse) {
        return userInfoResponse == null || (checkResultCodeFail(userInfoResponse.getResultCode())
                && ResultCodeEnum.QUERY_USER_FAIL.toString().equals(userInfoResponse.getResultCode())) ;
    }

    public static boolean isFail(BaseResponse baseResponse) {
        return baseResponse == null || checkResultCodeFail(baseResponse.getResultCode());
    }

    /**
     * Returns true when the code is not EXECUTE_SUCCESS.
     */
    private static boolean checkResultCodeFail(String resultCode) {
        return !ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(resultCode);
    }

    /**
     * Falls back to defaultMessage when the response is null or its message is null or empty.
     */
    public static String getResultMessage(BaseResponse baseResponse, String defaultMessage) {
        String message;
        if(baseResponse == null || TextUtils.isEmpty(baseResponse.getResultMessage())) {
            message = defaultMessage;
        } else {
            message = baseResponse.getResultMessage();
        }
        return message;
    }
}
