/*
 * Serializable value for one order line: a BigDecimal goods id plus a primitive quantity and
 * standard id. The only constructor sets all three together, and the setters can change them
 * afterwards.
 */
package com.solmedex.ec.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderGood implements Serializable{
	/**
	 * BigDecimal here, while GoodIdItem keeps the goods id as an Integer, so values passed between
	 * the two need a conversion.
	 */
	private BigDecimal goodsId;
	private int goodsNum;
	private int standardId;
	
	public OrderGood(BigDecimal goodsId, int goodsNum, int standardId) {
		super();
		this.goodsId = goodsId;
		this.goodsNum = goodsNum;
		this.standardId = standardId;
	}

	public BigDecimal getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(BigDecimal goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public int getStandardId() {
		return standardId;
	}

	public void setStandardId(int standardId) {
		this.standardId = standardId;
	}
}
