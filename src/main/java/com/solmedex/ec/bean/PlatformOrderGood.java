/*
 * Describes one goods line of a platform order with plain fields and accessors: prices, name,
 * number, image, quantity, ids and unit.
 */
package com.solmedex.ec.bean;

public class PlatformOrderGood {

	private double depositprice;// 定金单价
	private String goodsname;// 商品名称
	private String goodsno;// 商品编号
	private String indeximg; // 商品图片
	/**
	 * A double, so fractional quantities can be held.
	 */
	private double goodsnum; // 商品数量
	/**
	 * The Integer ids read null until set, unlike the price fields, which read 0.
	 */
	private Integer id; // 平台订单商品明细id
	private double price;
	private Integer goodsaleid;// 商品销售id

	public String getGoodsunit() {
		return goodsunit;
	}

	public void setGoodsunit(String goodsunit) {
		this.goodsunit = goodsunit;
	}

	private String goodsunit; // 商品单位

	public double getDepositprice() {
		return depositprice;
	}

	public void setDepositprice(double depositprice) {
		this.depositprice = depositprice;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsno() {
		return goodsno;
	}

	public void setGoodsno(String goodsno) {
		this.goodsno = goodsno;
	}

	/**
	 * Reads indeximg: getGoodspathimg and getIndeximg return the same field, and setGoodspathimg
	 * and setIndeximg both overwrite it, so whichever setter runs last wins.
	 */
	public String getGoodspathimg() {
		return indeximg;
	}

	public void setGoodspathimg(String goodspathimg) {
		this.indeximg = goodspathimg;
	}

	public double getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(double goodsnum) {
		this.goodsnum = goodsnum;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getIndeximg() {
		return indeximg;
	}

	public void setIndeximg(String indeximg) {
		this.indeximg = indeximg;
	}

	public Integer getGoodsaleid() {
		return goodsaleid;
	}

	public void setGoodsaleid(Integer goodsaleid) {
		this.goodsaleid = goodsaleid;
	}

}
