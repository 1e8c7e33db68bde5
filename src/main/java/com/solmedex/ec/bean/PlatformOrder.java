/*
 * Describes one platform order as display data: state strings for deposit, remainder payment,
 * delivery, order and buttons, money amounts as doubles, and a list of PlatformOrderGood rows.
 * Every member is a plain accessor, and no amount is derived from another here. Totals such as the
 * remainder are therefore only as consistent as whatever sets them.
 */
package com.solmedex.ec.bean;

import java.util.List;

//平台订单  里面含有商品列表 goodsList
public class PlatformOrder {
	/**
	 * State values are free strings; the class does not check them against any fixed set.
	 */
	private String depositState;
	private String remainPayState; // 支付尾款状态
	private String sendState; // 商品送货状态
	private String buttonstate;
	/**
	 * This is null until setGoodsList is called, and the getter returns the stored list itself.
	 */
	private List<PlatformOrderGood> goodsList;

	public String getButtonstate() {
		return buttonstate;
	}

	public void setButtonstate(String buttonstate) {
		this.buttonstate = buttonstate;
	}

	public String getDepositState() {
		return depositState;
	}

	public void setDepositState(String depositState) {
		this.depositState = depositState;
	}

	/**
	 * The amount fields are primitives, so any that are never set read as 0 rather than null.
	 */
	private double logisticsfund;
	private String ordersn;
	private String orderstate;
	private double paiddelivery;
	private double totaldepositfund;
	private double totalfund;
	private double totalremainfund;

	public double getLogisticsfund() {
		return logisticsfund;
	}

	public void setLogisticsfund(double logisticsfund) {
		this.logisticsfund = logisticsfund;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}

	// 支付尾款状态
	public String getRemainPayState() {
		return remainPayState;
	}

	public void setRemainPayState(String remainPayState) {
		this.remainPayState = remainPayState;
	}

	// 商品送货状态
	public String getSendState() {
		return sendState;
	}

	public void setSendState(String sendState) {
		this.sendState = sendState;
	}

	public double getTotaldepositfund() {
		return totaldepositfund;
	}

	public void setTotaldepositfund(double totaldepositfund) {
		this.totaldepositfund = totaldepositfund;
	}

	public double getTotalfund() {
		return totalfund;
	}

	public void setTotalfund(double totalfund) {
		this.totalfund = totalfund;
	}

	public double getTotalremainfund() {
		return totalremainfund;
	}

	public void setTotalremainfund(double totalremainfund) {
		this.totalremainfund = totalremainfund;
	}

	public double getPaiddelivery() {
		return paiddelivery;
	}

	public void setPaiddelivery(double paiddelivery) {
		this.paiddelivery = paiddelivery;
	}

	public List<PlatformOrderGood> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<PlatformOrderGood> goodsList) {
		this.goodsList = goodsList;
	}
}
