/*
 * Result of a payment password check from the POS back end, parsed by JsonResponseParser into msg
 * and data.
 */
package com.solmedex.ec.http.resp.pos;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;

/**
 * POS后台应答：msg为结果码，data为业务结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CheckPayPswdResp extends BaseResponse {
    private BaseResponse.MsgResponse msg;
    private CheckPayPasWData data;

    public BaseResponse.MsgResponse getMsg() {
        return msg;
    }

    public CheckPayPasWData getData() {
        return data;
    }

    public static class CheckPayPasWData implements Serializable {
        /**
         * The state int reads 0 when unassigned, and this msg is a plain String, unlike the outer
         * msg of type BaseResponse.MsgResponse.
         */
        private int state;
        private String msg;

        public int getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }
    }
}
