/*
 * Pairs a sale id with a buy quantity in package-private fields; both are boxed Integers, so each
 * is null until its setter runs.
 */
package com.solmedex.ec.http.req.orderplatform;

public class GoodList {

    Integer buyNum;
    Integer saleId;

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }

    public Integer getSaleId() {
        return saleId;
    }

    public void setSaleId(Integer saleId) {
        this.saleId = saleId;
    }
}
