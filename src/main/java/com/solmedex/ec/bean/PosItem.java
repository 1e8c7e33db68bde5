/*
 * A read-only view of one POS trade record, holding amounts, the order number and type, shop ids,
 * the trade date and the trade state.
 */
package com.solmedex.ec.bean;

public class PosItem {
	/**
	 * The class declares only getters and assigns no field itself, so values read 0 or null unless
	 * they are filled from outside these methods.
	 */
	private double ackamt;
	private double fee;
	private double orderfund;
	private String ordersn;
	private String ordertype;
	private Integer shopid;
	private Integer shopuserid;
	private double supportfee;
	private String tradedate;
	private String tradestate;

	public double getAckamt() {
		return ackamt;
	}

	public double getFee() {
		return fee;
	}

	public double getOrderfund() {
		return orderfund;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public String getTradedate() {
		return tradedate;
	}

	public String getTradestate() {
		return tradestate;
	}

	public Integer getShopid() {
		return shopid;
	}

	public Integer getShopuserid() {
		return shopuserid;
	}

	public double getSupportfee() {
		return supportfee;
	}

}
