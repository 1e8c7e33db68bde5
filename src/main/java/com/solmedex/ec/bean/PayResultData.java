/*
 * Holds the result of placing an order for payment: the payment serial number, the order serial
 * number and the payment parameter object, each with a getter and setter.
 */
package com.solmedex.ec.bean;

public class PayResultData {
	private String paySN; // 支付跟订单号
	private String orderSN; // 具体订单号
	private WXpayParam jsPayWXResp; // 支付有关参数

	public String getPaySN() {
		return paySN;
	}

	public void setPaySN(String paySN) {
		this.paySN = paySN;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	public WXpayParam getJsPayWXResp() {
		return jsPayWXResp;
	}

	public void setJsPayWXResp(WXpayParam jsPayWXResp) {
		this.jsPayWXResp = jsPayWXResp;
	}
}
