/*
 * Read-only result fields with no setters, filled by reflective deserialization such as Gson.
 */
package com.dorrafen.www.frameworks.mvp;

import java.io.Serializable;

/**
 * 响应基类：resultCode为ResultCodeEnum的名称，EXECUTE_SUCCESS表示成功
 */
public class BaseResponse implements Serializable {

    /**
     * 响应码
     */
    private String resultCode;

    /**
     * 响应信息
     */
    private String resultMessage;

    /**
     * 是否成功
     */
    private Boolean success;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Boxed, so it is null when the response omits it, and unboxing it directly would then throw.
     */
    public Boolean getSuccess() {
        return success;
    }
}
