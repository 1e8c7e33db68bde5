/*
 * Maps a response whose data holds a goods list with per-item counts plus order totals; the
 * annotation names JsonResponseParser as its parser. Both nested types are plain getter/setter
 * holders with no logic.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderNumberIncreaseResp extends BaseResponse {
	/**
	 * Null until filled, so callers must check it before reading totals.
	 */
	private GoodAmountInfoItem data;

	public GoodAmountInfoItem getData() {
		return data;
	}

	public void setData(GoodAmountInfoItem data) {
		this.data = data;
	}

	public class GoodListInfoItem {
		String goodsno;
		Integer goodsnum;
		public String getGoodsno() {
			return goodsno;
		}
		public void setGoodsno(String goodsno) {
			this.goodsno = goodsno;
		}
		public Integer getGoodsnum() {
			return goodsnum;
		}
		public void setGoodsnum(Integer goodsnum) {
			this.goodsnum = goodsnum;
		}
	}
	/**
	 * Totals here are BigDecimal, not double, so decimal amounts stay exact; compare them with
	 * compareTo, since new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false while
	 * compareTo returns 0.
	 */
	public class GoodAmountInfoItem {
		List<GoodListInfoItem> goodslist;
		BigDecimal totalFund;
		BigDecimal totalPayFund;
		BigDecimal totalRetainage;
		BigDecimal totalWeight;
		/**
		 * Boxed Integer, so it is null when absent and unboxing it then throws
		 * NullPointerException.
		 */
		Integer totalNum;
		public List<GoodListInfoItem> getGoodslist() {
			return goodslist;
		}
		public void setGoodslist(List<GoodListInfoItem> goodslist) {
			this.goodslist = goodslist;
		}
		public BigDecimal getTotalFund() {
			return totalFund;
		}
		public void setTotalFund(BigDecimal totalFund) {
			this.totalFund = totalFund;
		}
		public BigDecimal getTotalPayFund() {
			return totalPayFund;
		}
		public void setTotalPayFund(BigDecimal totalPayFund) {
			this.totalPayFund = totalPayFund;
		}
		public BigDecimal getTotalRetainage() {
			return totalRetainage;
		}
		public void setTotalRetainage(BigDecimal totalRetainage) {
			this.totalRetainage = totalRetainage;
		}
		public BigDecimal getTotalWeight() {
			return totalWeight;
		}
		public void setTotalWeight(BigDecimal totalWeight) {
			this.totalWeight = totalWeight;
		}
		public Integer getTotalNum() {
			return totalNum;
		}
		public void setTotalNum(Integer totalNum) {
			this.totalNum = totalNum;
		}
	}
}
