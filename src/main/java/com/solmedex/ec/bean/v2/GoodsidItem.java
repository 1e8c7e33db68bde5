/*
 * Serializable pairing of a goods id and a bussid, both kept as text, with a BigDecimal total for
 * that goods.
 */
package com.solmedex.ec.bean.v2;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsidItem implements Serializable {

	/**
	 * A String here, while other goods id holders use Integer or BigDecimal, so matching them
	 * needs a conversion.
	 */
	private String goodsId;
	private String bussid;
	private BigDecimal goodsTotalFund;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getBussid() {
		return bussid;
	}

	public void setBussid(String bussid) {
		this.bussid = bussid;
	}

	public BigDecimal getGoodsTotalFund() {
		return goodsTotalFund;
	}

	public void setGoodsTotalFund(BigDecimal goodsTotalFund) {
		this.goodsTotalFund = goodsTotalFund;
	}
}
