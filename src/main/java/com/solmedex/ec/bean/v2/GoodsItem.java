/*
 * Describes one line of a purchase: which goods and standard, how many, at what price, and which
 * activity and coupon amounts apply. Only getters and setters exist, so no total, discount or
 * coupon share is derived or checked here.
 */
package com.solmedex.ec.bean.v2;

import java.math.BigDecimal;

public class GoodsItem {
	private Integer goodsId;
	
	private String goodsName;
	
	/**
	 * Primitive int, so it reads 0 when never set, while the Integer ids read null.
	 */
	private int buyNum;
	
	private String numUnit;
	
	/**
	 * A float while the coupon and discount fields are BigDecimal, so combining them needs a
	 * conversion such as BigDecimal.valueOf. A float cannot hold every decimal exactly; for
	 * example, 0.1f is stored as the nearest binary value.
	 */
	private float price;
	
	private Integer standardId;
	
	private Integer goodsSnapshotId;
	
	/**
	 * Stored as a String; no accepted values are defined in this class.
	 */
	private String isJoinActivity;
	
	private Integer applyId;
	
	private BigDecimal useCouponAmount;
	
	private BigDecimal useCouponPercent;
	
	private BigDecimal activityDiscount;

	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public String getNumUnit() {
		return numUnit;
	}

	public void setNumUnit(String numUnit) {
		this.numUnit = numUnit;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public Integer getStandardId() {
		return standardId;
	}

	public void setStandardId(Integer standardId) {
		this.standardId = standardId;
	}

	public Integer getGoodsSnapshotId() {
		return goodsSnapshotId;
	}

	public void setGoodsSnapshotId(Integer goodsSnapshotId) {
		this.goodsSnapshotId = goodsSnapshotId;
	}

	public String getIsJoinActivity() {
		return isJoinActivity;
	}

	public void setIsJoinActivity(String isJoinActivity) {
		this.isJoinActivity = isJoinActivity;
	}

	public Integer getApplyId() {
		return applyId;
	}

	public void setApplyId(Integer applyId) {
		this.applyId = applyId;
	}
	
	public BigDecimal getUseCouponAmount() {
		return useCouponAmount;
	}

	public void setUseCouponAmount(BigDecimal useCouponAmount) {
		this.useCouponAmount = useCouponAmount;
	}

	public BigDecimal getUseCouponPercent() {
		return useCouponPercent;
	}

	public void setUseCouponPercent(BigDecimal useCouponPercent) {
		this.useCouponPercent = useCouponPercent;
	}

	public BigDecimal getActivityDiscount() {
		return activityDiscount;
	}

	public void setActivityDiscount(BigDecimal activityDiscount) {
		this.activityDiscount = activityDiscount;
	}
}
