/*
 * Plain mutable holder that pairs an amount, held as a double, with a payment method string; the
 * constructor sets both, and the setters can replace them later.
 */
package com.solmedex.ec.http.req.order;

public class PayData {

    private double fund;
    private String payMethod;

    public PayData(double fund, String payMethod) {
        this.fund = fund;
        this.payMethod = payMethod;
    }

    public double getFund() {
        return fund;
    }

    public void setFund(double fund) {
        this.fund = fund;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
