/*
 * Plain bean for one order row: user name, category code, goods name, quantity and unit, price,
 * order fund, settlement state, serial number and pay state. It has no parser annotation and only
 * stores and returns the values given to it.
 */
package com.solmedex.ec.http.resp.poverty;

public class PovertyOrderItem {
    private String username;//贫困户
    private String categorycode;//扶贫产品编码
    private String goodsname;
    private double num;
    private String numunit;
    /**
     * orderfund is kept as given, and nothing here checks it against num times price. All three
     * doubles read 0.0 when unset.
     */
    private double orderfund;//认购资金
    private double price;
    private String settlestate;
    private String orderSN;//流水号
    private String payState;//打款状态

    public String getCategorycode() {
        return categorycode;
    }

    public void setCategorycode(String categorycode) {
        this.categorycode = categorycode;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public String getNumunit() {
        return numunit;
    }

    public void setNumunit(String numunit) {
        this.numunit = numunit;
    }

    public double getOrderfund() {
        return orderfund;
    }

    public void setOrderfund(double orderfund) {
        this.orderfund = orderfund;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSettlestate() {
        return settlestate;
    }

    public void setSettlestate(String settlestate) {
        this.settlestate = settlestate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    /**
     * getPaystate and setPaystate spell the property paystate while the field is payState, so
     * accessor-based and field-based binding use different keys. The accessors for orderSN match
     * their field.
     */
    public String getPaystate() {
        return payState;
    }

    public void setPaystate(String paystate) {
        this.payState = paystate;
    }
}
