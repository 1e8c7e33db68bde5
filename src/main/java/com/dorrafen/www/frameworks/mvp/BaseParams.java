/*
 * Base for request parameter objects, serializable and cloneable.
 */
package com.dorrafen.www.frameworks.mvp;

import java.io.Serializable;

/**
 * 请求参数基类：每次请求前由OpenApiServiceClient写入商户订单号
 */
public class BaseParams implements Serializable, Cloneable {

    /**
     * 商户订单号
     */
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly; orderNo is a string, so the copies are
        // independent, but mutable fields added by subclasses would be shared.
        return super.clone();
    }
}
