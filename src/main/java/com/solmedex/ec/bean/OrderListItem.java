/*
 * Carries the options for one per-seller order line: seller, logistics fee, coupon, send way,
 * remark, send time, pickup or delivery point, activity and the shopping cart ids it covers. Every
 * member is a plain accessor; only setCarryAddrId also writes a log line.
 */
package com.solmedex.ec.bean;

import com.solmedex.ec.utils.LogUtils;

public class OrderListItem {
	Integer saleShoperId;
	/**
	 * Primitive, unlike the nullable Integer ids, so an unset fee reads as 0.
	 */
	double logisticsFee;
	String couponNo;
	String sendWay; //订单送货方式
	String remark;
	String sendTime;
	Integer carryAddrId; //配送点id or 自提点id
	Integer actId;
	Integer actType;
	int[] shopcarIdList;

	public Integer getSaleShoperId() {
		return saleShoperId;
	}
	public void setSaleShoperId(Integer saleShoperId) {
		this.saleShoperId = saleShoperId;
	}
	public double getLogisticsFee() {
		return logisticsFee;
	}
	public void setLogisticsFee(double logisticsFee) {
		this.logisticsFee = logisticsFee;
	}
	public String getCouponNo() {
		return couponNo;
	}
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	public String getSendWay() {
		return sendWay;
	}
	public void setSendWay(String sendWay) {
		this.sendWay = sendWay;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public Integer getCarryAddrId() {
		return carryAddrId;
	}
	public void setCarryAddrId(Integer carryAddrId) {
		this.carryAddrId = carryAddrId;
		LogUtils.I("NSB02", "setCarryAddrId --------- carryAddrId = "+carryAddrId);
	}
	public Integer getActId() {
		return actId;
	}
	public void setActId(Integer actId) {
		this.actId = actId;
	}
	public Integer getActType() {
		return actType;
	}
	public void setActType(Integer actType) {
		this.actType = actType;
	}
	public int[] getShopcarIdList() {
		return shopcarIdList;
	}
	/**
	 * Stores the array reference itself, so later changes the caller makes to that array show
	 * through this object.
	 */
	public void setShopcarIdList(int[] shopcarIdList) {
		this.shopcarIdList = shopcarIdList;
	}
	
	
}
