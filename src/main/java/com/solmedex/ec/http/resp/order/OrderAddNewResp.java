/*
 * Result of creating an order: the order number, its number type, a way-of-use string and the
 * total to pay, on top of what BaseResponse carries. All four are plain stored values.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderAddNewResp extends BaseResponse {
	private String orderSNType;
	private String useWay;
	private String orderSn;
	/**
	 * A primitive double, so it reads 0.0 rather than null when never set.
	 */
	private double totalPay;

	public String getOrderSNType() {
		return orderSNType;
	}

	public void setOrderSNType(String orderSNType) {
		this.orderSNType = orderSNType;
	}

	public String getUseWay() {
		return useWay;
	}

	public void setUseWay(String useWay) {
		this.useWay = useWay;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public double getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(double totalPay) {
		this.totalPay = totalPay;
	}

}
