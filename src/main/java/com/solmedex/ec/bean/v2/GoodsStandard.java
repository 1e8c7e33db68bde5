/*
 * Mutable record for one price standard of a goods item. It holds prices, sales counts, weight,
 * audit dates and ids, a deletion state and a finalPrice. No field is computed here, so finalPrice
 * stays whatever was set and is never derived from price, povertyprice or presellprice.
 */
package com.solmedex.ec.bean.v2;

import java.math.BigDecimal;
import java.util.Date;

public class GoodsStandard {
	private Integer id;
	private Integer goodsid;
	private String name;
	private BigDecimal price;
	private BigDecimal povertyprice;
	private BigDecimal presellprice;
	/**
	 * salenum and currentsalenum are two separate nullable counts; nothing here keeps one in line
	 * with the other.
	 */
	private Integer salenum;
	private Integer currentsalenum;
	private String ismain;
	private Date createdate;
	private Date editdate;
	private Integer createrid;
	private Integer editerid;
	/**
	 * Typed as a Date, and this class gives it no further meaning.
	 */
	private Date flag;
	/**
	 * Integer weight with no unit stated in this class.
	 */
	private Integer goodsweight;
	/**
	 * Integer state, null until set; no values are defined here.
	 */
	private Integer delstate;
	
	/**
	 * Not copied by GoodsByCodeModel.setGoodsStandard, so copies made there carry null in this
	 * field.
	 */
	private BigDecimal finalPrice;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(Integer goodsid) {
		this.goodsid = goodsid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public BigDecimal getPovertyprice() {
		return povertyprice;
	}
	public void setPovertyprice(BigDecimal povertyprice) {
		this.povertyprice = povertyprice;
	}
	public BigDecimal getPresellprice() {
		return presellprice;
	}
	public void setPresellprice(BigDecimal presellprice) {
		this.presellprice = presellprice;
	}
	public Integer getSalenum() {
		return salenum;
	}
	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}
	public Integer getCurrentsalenum() {
		return currentsalenum;
	}
	public void setCurrentsalenum(Integer currentsalenum) {
		this.currentsalenum = currentsalenum;
	}
	public String getIsmain() {
		return ismain;
	}
	public void setIsmain(String ismain) {
		this.ismain = ismain;
	}
	public Date getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
	public Date getEditdate() {
		return editdate;
	}
	public void setEditdate(Date editdate) {
		this.editdate = editdate;
	}
	public Integer getCreaterid() {
		return createrid;
	}
	public void setCreaterid(Integer createrid) {
		this.createrid = createrid;
	}
	public Integer getEditerid() {
		return editerid;
	}
	public void setEditerid(Integer editerid) {
		this.editerid = editerid;
	}
	public Date getFlag() {
		return flag;
	}
	public void setFlag(Date flag) {
		this.flag = flag;
	}
	public Integer getGoodsweight() {
		return goodsweight;
	}
	public void setGoodsweight(Integer goodsweight) {
		this.goodsweight = goodsweight;
	}
	public Integer getDelstate() {
		return delstate;
	}

	public void setDelstate(Integer delstate) {
		this.delstate = delstate;
	}

	public BigDecimal getFinalPrice() {
		return finalPrice;
	}

	public void setFinalPrice(BigDecimal finalPrice) {
		this.finalPrice = finalPrice;
	}
}
