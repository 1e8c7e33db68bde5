/*
 * Pairs one order's info object with its list of detail rows, both of types nested in
 * OrderDataItem, using plain getters and setters.
 */
package com.solmedex.ec.bean;

import com.solmedex.ec.http.resp.orderplatform.OrderDataItem;

import java.util.List;

public class OrderOpListItem {
	OrderDataItem.OrderOpInfo orderInfo;
	List<OrderDataItem.DetailListItem> detailList;
	public OrderDataItem.OrderOpInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderDataItem.OrderOpInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	public List<OrderDataItem.DetailListItem> getDetailList() {
		return detailList;
	}
	public void setDetailList(List<OrderDataItem.DetailListItem> detailList) {
		this.detailList = detailList;
	}
	
	
}
