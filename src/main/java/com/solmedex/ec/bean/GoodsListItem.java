/*
 * A serializable record of one goods entry for display lists, with an id, name, spec, price kept
 * as a string, image URL and a count that starts at 0. Only the five-argument constructor sets the
 * id; the no-argument one leaves it at 0 and the text fields null.
 */
package com.solmedex.ec.bean;

import java.io.Serializable;

public class GoodsListItem implements Serializable {
	private int goodsId; // 商品Id
	private String goodsName; //商品名字
	private String goodsFormat; //商品规格
	private String goodsPrice; //商品价格
	private String goodsImageUrl; //商品图片地址
	private int goodsCount = 0; //商品数量

	public GoodsListItem() {
		super();
	}

	public GoodsListItem(int goodsId, String goodsName, String goodsFormat,
			String goodsPrice, String goodsImageUrl) {
		super();
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.goodsFormat = goodsFormat;
		this.goodsPrice = goodsPrice;
		this.goodsImageUrl = goodsImageUrl;
	}

	/**
	 * There is no setter for goodsId, so the id is fixed at
	 * construction.
	 */
	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsFormat() {
		return goodsFormat;
	}

	public void setGoodsFormat(String goodsFormat) {
		this.goodsFormat = goodsFormat;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}

	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}

	/**
	 * There is no range check, so any int, including a negative one, is stored as given.
	 */
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
	
	public int getGoodsCount() {
		return goodsCount;
	}
	
	/**
	 * The text leaves out goodsCount, so two items that differ only in count print the same.
	 */
	@Override
	public String toString() {
		return "Goods"+ " goodsId=" + goodsId
				+ ", goodsName=" + goodsName + ", goodsFormat=" + goodsFormat
				+ ", goodsPrice=" + goodsPrice + ", goodsImageUrl="
				+ goodsImageUrl;
	}

	
}
