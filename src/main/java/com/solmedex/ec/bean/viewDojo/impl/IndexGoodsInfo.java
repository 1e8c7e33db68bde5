/*
 * Mutable data holder behind IindexGoodsInfo, filled either through its setters or by one of two
 * constructors that map backend goods models. The GoodsByCodeModel constructor does most of the
 * work: it copies ids only when they are present, picks one standard to derive the price and unit,
 * takes the first gallery image, and turns a missing activity discount into a payoff of 1. The
 * GoodsBaseInfo constructor fills only the id, name and cover image. Any field that a constructor
 * does not set keeps its Java default: 0, null or false.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v2.GoodsBaseInfo;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.bean.v3.GoodsGallery;
import com.solmedex.ec.bean.v2.GoodsStandard;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;

import java.util.List;

/** 首页推荐商品信息数据实现类
 * 
 *
 */
public class IndexGoodsInfo implements IindexGoodsInfo{

	/**
	 * 申请Id
	 */
	private int applyId;
	/**
	 * 商品Id
	 */
	private int goodsId;
	/**
	 * 店铺Id
	 */
	private int shopId ;
	/**
	 * 商品名称
	 */
	private String name ;
	/**
	 * 商品价格.没有打折的
	 */
	private double price ;
	/**
	 * 商品图片
	 */
	private String imgUrl ;
	/**
	 * 商品单位说明
	 */
	private String perUnit ;
	
	/**
	 * 是否是新品.活动商品时启用
	 */
	private boolean isNew ;
	/**
	 * 商品折扣.活动商品时启用
	 */
	private float payoff ;
	/**
	 * 商品简介
	 */
	private String remark;
	/**
	 * 商品数量
	 */
	private int amount;
	
	
	/**
	 * Leaves every field at its Java default, including payoff at 0, so callers must fill it
	 * through the setters.
	 */
	public IndexGoodsInfo(){
		 
	}
	
	/**
	 * Copies only the goods id, name and cover image; shopId, price, applyId and payoff stay 0,
	 * and perUnit and remark stay null.
	 */
	public IndexGoodsInfo(GoodsBaseInfo info) {
		this.goodsId = info.getGoodsId();
		this.name = info.getGoodsName();
		this.imgUrl = info.getGoodsCover();
	}
	
	public IndexGoodsInfo (GoodsByCodeModel model) {
		// Each wrapper id is checked before unboxing, so a missing goods id, shop id or apply id
		// leaves that field at 0 rather than failing.
		if(null != model.getGoodsId()) 
			this.goodsId = model.getGoodsId();
		
		if(null != model.getShopId())
			this.shopId = model.getShopId();
		this.name = model.getGoodsName();
		// Price and unit both come from one chosen standard; with a null or empty list, price
		// stays 0 and perUnit stays null.
		if(null != model.getStandardList() && 0 < model.getStandardList().size()) {
			GoodsStandard standard = getMainGoodsStandard(model.getStandardList());
			if(null != standard) {
				// The final price wins unless it is null or exactly 0; for example, finalPrice 0
				// with price 59.9 yields 59.9, while finalPrice 49.9 yields 49.9.
				if(null == standard.getFinalPrice() || standard.getFinalPrice().doubleValue() == 0)
					this.price = standard.getPrice().doubleValue();
				else
					this.price = standard.getFinalPrice().doubleValue();
				this.perUnit = standard.getName();
			}
		}
		// Only the first gallery entry supplies the image, and a null first entry leaves imgUrl
		// null.
		if(null != model.getGalleryList() && 0 < model.getGalleryList().size()) {
			GoodsGallery gallery = model.getGalleryList().get(0);
			if(null != gallery)
				this.imgUrl = gallery.getImgpath();
		}
		this.remark = model.getDescript();
		// This path never marks goods as new.
		this.isNew = false;
		// A missing activity discount becomes 1; otherwise the discount's float value is stored,
		// so a discount of 0.8 gives payoff 0.8f.
		this.payoff = (null == model.getActivityDiscount())? 1 : model.getActivityDiscount().floatValue();
		if(null != model.getApplyId())
			this.applyId = model.getApplyId();
	}

	/**
	 * Returns the first standard whose ismain is "1" and falls back to the first element when none
	 * matches; it returns null only for a null or empty list. For example, [A("0"), B("1")]
	 * returns B, and [A("0"), C("0")] returns A.
	 */
	private GoodsStandard getMainGoodsStandard(List<GoodsStandard> ls) {
		if(null == ls || ls.isEmpty())
			return null;
		for (GoodsStandard standard : ls) {
			// A standard with a null ismain is not treated as the main one.
			if("1".equals(standard.getIsmain()))
				return standard;
		}
		return ls.get(0);
	}
	
	@Override
	public int getApplyId(){
		return applyId;
	}
	
	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}
	
	@Override
	public int getGoodsId(){
		return goodsId;
	}


	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}


	@Override
	public int getShopId() {
		return shopId;
	}


	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	@Override
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

	@Override
	public double getPrice() {
		return price;
	}


	public void setPrice(double price) {
		this.price = price;
	}

	@Override
	public String getImgUrl() {
		return imgUrl;
	}


	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public String getPerUnit() {
		return perUnit;
	}


	public void setPerUnit(String perUnit) {
		this.perUnit = perUnit;
	}

	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * getPayOff, which the interface requires, and getPayoff below both read the same payoff
	 * field, and setPayoff writes it.
	 */
	@Override
	public float getPayOff() {
		return payoff;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}


	public float getPayoff() {
		return payoff;
	}


	public void setPayoff(float payoff) {
		this.payoff = payoff;
	}
	
	@Override
	public String getRemark() {
		return this.remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Neither constructor sets amount, so it stays 0 until setAmount is called.
	 */
	@Override
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
}
