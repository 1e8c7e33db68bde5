/*
 * Groups the goods of one shop's logistics order with its price, delivery address id and send way,
 * as plain fields with getters and setters.
 */
package com.solmedex.ec.bean;

import com.solmedex.ec.http.req.orderplatform.GoodList;

import java.util.List;

public class LogisticsList {
	Integer opshopid;
	List<GoodList> goodsList;
	/**
	 * This is a primitive, so it reads 0 until set, while the Integer ids read null.
	 */
	double orderPrice;
	Integer sendAddrId;
	String sendWay;
	public List<GoodList> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<GoodList> goodsList) {
		this.goodsList = goodsList;
	}
	public double getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}
	public Integer getSendAddrId() {
		return sendAddrId;
	}
	public void setSendAddrId(Integer sendAddrId) {
		this.sendAddrId = sendAddrId;
	}
	public String getSendWay() {
		return sendWay;
	}
	public void setSendWay(String sendWay) {
		this.sendWay = sendWay;
	}
	public Integer getOpshopid() {
		return opshopid;
	}
	public void setOpshopid(Integer opshopid) {
		this.opshopid = opshopid;
	}

}
