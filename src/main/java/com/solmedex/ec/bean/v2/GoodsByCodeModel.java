/*
 * Gathers one product's base data, its images, its price standards and optional activity details
 * into one object. Images and standards can be filled two ways. setGoodsGallery and
 * setGoodsStandard copy each element field by field into a fresh list. setGalleryList and
 * setStandardList store the caller's list as given. Whichever of the pair runs last decides what
 * the getters return.
 */
package com.solmedex.ec.bean.v2;

import com.solmedex.ec.bean.v3.GoodsGallery;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsByCodeModel {
	/**
	 * Set independently of the goodsid carried by each gallery entry and standard, so nothing here
	 * keeps them equal.
	 */
	private Integer goodsId;
	private Integer shopId;
	private String goodsName;
	private String categoryCode;
	private String sncode;
	private Integer logisTempId;
	private Integer salesNum;
	private Integer originId;
	private List<GoodsGallery> galleryList;   //商品图片集合
	private List<GoodsStandard> standardList; //商品规格集合
	//活动信息
	private String activityCode;      //活动站点编码
	private Integer applyId;     //活动商品
	private Integer activitySalesNum; //活动销量
	private String activityType; //活动类型
	private String activityName; //活动名称
	private String isbuy;		//是否可购买
	private String descript;	//商品描述
	/**
	 * BigDecimal like the standard prices; no range or scale is enforced in this class.
	 */
	private BigDecimal activityDiscount;
	/**
	 * Text, while applyId is an Integer; both are set separately and nothing here links them.
	 */
	private String activityId; //活动id
	private String activityCover;	//活动的封面图片
	
	public String getActivityCode() {
		return activityCode;
	}
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public Integer getApplyId() {
		return applyId;
	}
	public void setApplyId(Integer applyId) {
		this.applyId = applyId;
	}
	public Integer getActivitySalesNum() {
		return activitySalesNum;
	}
	public void setActivitySalesNum(Integer activitySalesNum) {
		this.activitySalesNum = activitySalesNum;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	/**
	 * Builds a new galleryList of new GoodsGallery objects, copying only id, goodsid, imgpath,
	 * ismain and imgremark from each source element in order. For example, a two-image input
	 * yields a two-element list that is no longer affected by adds or removes on the caller's
	 * list.
	 */
	public void setGoodsGallery(List<GoodsGallery> objResList) {
		
		// Assigned before the null check, so after this call the field is an empty list for null
		// or empty input, never null.
		galleryList=new ArrayList<GoodsGallery>();
		if(objResList!=null && objResList.size()>0)
		{
			for (int i = 0; i < objResList.size(); i++) {
				GoodsGallery gg = new GoodsGallery();
				gg.setId(objResList.get(i).getId());
				gg.setGoodsid(objResList.get(i).getGoodsid());
				gg.setImgpath(objResList.get(i).getImgpath());
				gg.setIsmain(objResList.get(i).getIsmain());
				gg.setImgremark(objResList.get(i).getImgremark());
				galleryList.add(gg);
			}
		}
	}
	
	/**
	 * Same copy pattern for standards, with ten fields carried over. createdate, editdate,
	 * createrid, editerid, flag, delstate and finalPrice are not copied, so those seven are null
	 * in every copy.
	 */
	public void setGoodsStandard(List<GoodsStandard> objResList) {
		// Created first, so null or empty input leaves an empty list rather than null.
		standardList = new ArrayList<GoodsStandard>();
		if(objResList!=null && objResList.size()>0)
		{
			for (int i = 0; i < objResList.size(); i++) {
				GoodsStandard gs = new GoodsStandard();
				gs.setId(objResList.get(i).getId());
				gs.setGoodsid(objResList.get(i).getGoodsid());
				gs.setName(objResList.get(i).getName());
				// BigDecimal and Integer references are shared with the source; both types are
				// immutable, so neither side can change the other's values through them.
				gs.setPrice(objResList.get(i).getPrice());
				gs.setPovertyprice(objResList.get(i).getPovertyprice());
				gs.setPresellprice(objResList.get(i).getPresellprice());
				gs.setSalenum(objResList.get(i).getSalenum());
				gs.setCurrentsalenum(objResList.get(i).getCurrentsalenum());
				gs.setIsmain(objResList.get(i).getIsmain());
				gs.setGoodsweight(objResList.get(i).getGoodsweight());
				standardList.add(gs);
			}
		}
	}
	public Integer getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}
	public Integer getShopId() {
		return shopId;
	}
	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getCategoryCode() {
		return categoryCode;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public String getSncode() {
		return sncode;
	}
	public void setSncode(String sncode) {
		this.sncode = sncode;
	}
	public Integer getLogisTempId() {
		return logisTempId;
	}
	public void setLogisTempId(Integer logisTempId) {
		this.logisTempId = logisTempId;
	}
	public Integer getSalesNum() {
		return salesNum;
	}
	public void setSalesNum(Integer salesNum) {
		this.salesNum = salesNum;
	}
	public Integer getOriginId() {
		return originId;
	}
	public void setOriginId(Integer originId) {
		this.originId = originId;
	}
	/**
	 * Returns the stored list itself, so a caller's changes to it change this object's contents.
	 */
	public List<GoodsGallery> getGalleryList() {
		return galleryList;
	}
	/**
	 * Stores the argument by reference with no copy and can set null, unlike setGoodsGallery.
	 */
	public void setGalleryList(List<GoodsGallery> galleryList) {
		this.galleryList = galleryList;
	}
	public List<GoodsStandard> getStandardList() {
		return standardList;
	}
	/**
	 * Stores the list by reference and can set null, skipping the field-by-field copy done in
	 * setGoodsStandard.
	 */
	public void setStandardList(List<GoodsStandard> standardList) {
		this.standardList = standardList;
	}
	public String getIsbuy() {
		return isbuy;
	}
	public void setIsbuy(String isbuy) {
		this.isbuy = isbuy;
	}
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	public BigDecimal getActivityDiscount() {
		return activityDiscount;
	}
	public void setActivityDiscount(BigDecimal activityDiscount) {
		this.activityDiscount = activityDiscount;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityCover() {
		return activityCover;
	}
	public void setActivityCover(String activityCover) {
		this.activityCover = activityCover;
	}
}
