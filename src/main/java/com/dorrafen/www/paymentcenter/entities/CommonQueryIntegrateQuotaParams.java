/*
 * Collects the OrderInfo entries for one remaining-quota query.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询用户剩余额度请求参数：订单信息列表以JSON发送
 */
public class CommonQueryIntegrateQuotaParams extends BaseParams implements Serializable {

    /**
     * 订单信息列表
     */
    private List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();

    /**
     * Returns the live list, not a copy, so changes made through it change this request; it starts
     * empty and is never null.
     */
    public List<OrderInfo> getOrderInfos() {
        return orderInfos;
    }

    /**
     * Appends in call order; duplicates and null entries are accepted as they are.
     */
    public void addOrderInfo(OrderInfo orderInfo) {
        orderInfos.add(orderInfo);
    }
}
