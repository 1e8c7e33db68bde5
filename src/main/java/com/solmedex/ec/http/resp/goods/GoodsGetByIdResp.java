/*
 * Holds the reply for a single goods record in three parts: a GoodsBaseInfo with the record's
 * scalar fields, a list of standards and a gallery list of images. The two lists reuse the nested
 * types of GoodsSaveReq, so standards and images come back in the same shape a save request sends
 * them. Each part is set and read on its own through plain accessors, and any part that is never
 * set stays null.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsGetByIdResp extends BaseResponse {
	private GoodsBaseInfo baseInfo;
	/**
	 * Typed with GoodsSaveReq.GoodsStandard, so any change to that request type also changes what
	 * this reply can hold.
	 */
	private List<GoodsSaveReq.GoodsStandard> standardList;
	/**
	 * Same coupling as standardList, here with GoodsSaveReq.GoodsImage.
	 */
	private List<GoodsSaveReq.GoodsImage> galleryList;

	public GoodsBaseInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(GoodsBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public List<GoodsSaveReq.GoodsStandard> getStandardList() {
		return standardList;
	}

	public void setStandardList(List<GoodsSaveReq.GoodsStandard> standardList) {
		this.standardList = standardList;
	}

	public List<GoodsSaveReq.GoodsImage> getGalleryList() {
		return galleryList;
	}

	public void setGalleryList(List<GoodsSaveReq.GoodsImage> galleryList) {
		this.galleryList = galleryList;
	}

	/**
	 * Declared without static, so by Java rules each GoodsBaseInfo instance belongs to an
	 * enclosing GoodsGetByIdResp instance, unlike the static nested item classes in the other
	 * replies.
	 */
	public class GoodsBaseInfo {
		/**
		 * goodsId, startNum, maxNum and logisTempId are Integer rather than int, so an absent
		 * value reads back as null, not zero; callers unboxing them must check for null first.
		 */
		private Integer goodsId;
		private String code;
		private String categoryCode;
		private String categoryName;
		private String goodsType;
		/**
		 * Flags such as isPovertyGoods, isPovertyPay, onlineState and isbuy are held as String,
		 * and no set of allowed values is checked here.
		 */
		private String isPovertyGoods;
		private String isPovertyPay;
		private String name;
		private String onlineState;
		private String saleDuration;
		private String remark;
		private Integer startNum;
		private Integer maxNum;
		private String isbuy;
		
		public String getIsbuy() {
			return isbuy;
		}

		public void setIsbuy(String isbuy) {
			this.isbuy = isbuy;
		}

		public String getSaleDuration() {
			return saleDuration;
		}

		public void setSaleDuration(String saleDuration) {
			this.saleDuration = saleDuration;
		}

		/**
		 * Declared after some accessors; field order in Java has no effect on access, and these
		 * three have getters and setters like the rest.
		 */
		private String descript;
		private Integer logisTempId;
		private String logisTempName;
		
		public String getCategoryCode() {
			return categoryCode;
		}

		public void setCategoryCode(String categoryCode) {
			this.categoryCode = categoryCode;
		}

		public Integer getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(Integer goodsId) {
			this.goodsId = goodsId;
		}

		public Integer getLogisTempId() {
			return logisTempId;
		}

		public void setLogisTempId(Integer logisTempId) {
			this.logisTempId = logisTempId;
		}

		public Integer getMaxNum() {
			return maxNum;
		}

		public void setMaxNum(Integer maxNum) {
			this.maxNum = maxNum;
		}

		public Integer getStartNum() {
			return startNum;
		}

		public void setStartNum(Integer startNum) {
			this.startNum = startNum;
		}

		public String getLogisTempName() {
			return logisTempName;
		}

		public void setLogisTempName(String logisTempName) {
			this.logisTempName = logisTempName;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getGoodsType() {
			return goodsType;
		}

		public void setGoodsType(String goodsType) {
			this.goodsType = goodsType;
		}

		public String getIsPovertyGoods() {
			return isPovertyGoods;
		}

		public void setIsPovertyGoods(String isPovertyGoods) {
			this.isPovertyGoods = isPovertyGoods;
		}

		public String getIsPovertyPay() {
			return isPovertyPay;
		}

		public void setIsPovertyPay(String isPovertyPay) {
			this.isPovertyPay = isPovertyPay;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOnlineState() {
			return onlineState;
		}

		public void setOnlineState(String onlineState) {
			this.onlineState = onlineState;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getDescript() {
			return descript;
		}

		public void setDescript(String descript) {
			this.descript = descript;
		}

	}
}
