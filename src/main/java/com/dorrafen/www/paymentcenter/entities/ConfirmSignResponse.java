/*
 * Response to confirming a signing; ignoreUnknown makes Jackson skip any JSON property with no
 * matching member here or in BaseResponse, so extra server fields do not fail parsing.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 确认签约响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmSignResponse extends BaseResponse implements Serializable {

    /**
     * 用户名
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
