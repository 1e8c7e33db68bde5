/*
 * Bundles the settlement results for checkout, a list of per-order calculation entries from
 * CartOfSettleResp, with the chosen address info. The class is declared Serializable and has plain
 * getters and setters.
 */
package com.solmedex.ec.bean;

import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.CartOfSettleResp;

import java.io.Serializable;
import java.util.List;

public class SettleInfoItem implements Serializable{
	List<CartOfSettleResp.SettleInfo> orderCalInfoList;
	AddrListItem addrInfo;
	public List<CartOfSettleResp.SettleInfo> getOrderCalInfoList() {
		return orderCalInfoList;
	}
	public void setOrderCalInfoList(List<CartOfSettleResp.SettleInfo> orderCalInfoList) {
		this.orderCalInfoList = orderCalInfoList;
	}
	public AddrListItem getAddrInfo() {
		return addrInfo;
	}
	public void setAddrInfo(AddrListItem addrInfo) {
		this.addrInfo = addrInfo;
	}
	
}
