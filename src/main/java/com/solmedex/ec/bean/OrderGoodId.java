/*
 * Wraps a single goods sale id, set at construction and changeable later through its setter.
 */
package com.solmedex.ec.bean;

public class OrderGoodId {
	private int saleids;

	public OrderGoodId(int goodaleid) {
		super();
		this.saleids = goodaleid;
	}

	public int getSaleids() {
		return saleids;
	}

	public void setSaleids(int saleids) {
		this.saleids = saleids;
	}
	
	

}
