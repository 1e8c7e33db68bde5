/* Stand-in for the Allinpay SDK (com.allinpay.utils): what an order payment asks for. */
package com.allinpay.utils;

import java.util.Date;

public class AllinpayParam {
    double amount;
    Date orderDate;
    String orderNo;
    String productName;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
