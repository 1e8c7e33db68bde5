/*
 * Holds one nullable Integer goods id behind a getter and setter.
 */
package com.solmedex.ec.bean;

public class GoodIdItem {
	Integer goodsId;

	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

}
