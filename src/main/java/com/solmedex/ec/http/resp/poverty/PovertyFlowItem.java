/*
 * Plain bean for one flow row: category code, goods name, quantity and unit, price, fund amount,
 * settlement state and pay state. Unlike the response classes beside it, it has no @HttpResponse
 * annotation. It only stores and returns the values given to it.
 */
package com.solmedex.ec.http.resp.poverty;

public class PovertyFlowItem {
    private String categorycode;
    private String goodsname;
    private double num;
    private String numunit;
    /**
     * orderfund is stored as set, and nothing here computes it from num times price. All three
     * doubles read 0.0 when unset.
     */
    private double orderfund;//资金
    private double price;
    private String settlestate;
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

    /**
     * These accessors spell the property paystate while the field is payState, so accessor-based
     * and field-based binding see different keys.
     */
    public String getPaystate() {
        return payState;
    }

    public void setPaystate(String paystate) {
        this.payState = paystate;
    }
}
