/*
 * Base class that the response types extend. It exposes the status code and message read-only,
 * with no setters, and nests MsgResponse for a separate {code, text} shape.
 */
package com.solmedex.ec.http.resp;

import java.io.Serializable;

/**
 * 类名称：BaseResponse
 * 类描述：响应基类，retCode为"0"表示成功，retMsg为提示信息
 */
public class BaseResponse implements Serializable {
    /**
     * A String, so test it with "0".equals(retCode) rather than ==, which compares references.
     */
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * POS接口的消息体 {"code":"0","text":"..."}
     */
    public static class MsgResponse implements Serializable {
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }
}
