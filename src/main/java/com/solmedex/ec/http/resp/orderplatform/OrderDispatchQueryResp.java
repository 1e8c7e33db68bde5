/*
 * Maps a query response into a list of dispatch records, each holding its own list of dispatched
 * goods; the annotation names JsonResponseParser as the parser for this type. The response and the
 * dispatch record expose only getters, so their fields are filled by code that writes private
 * fields directly, while the goods type also offers setters.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderDispatchQueryResp extends BaseResponse {
	/**
	 * Null when nothing was filled in; the getter returns this list itself, so changes through it
	 * alter the response.
	 */
	private List<OrderDispatchData> dataList;

	public List<OrderDispatchData> getDataList() {
		return dataList;
	}

	/**
	 * Non-static inner class, so each record is tied to an enclosing response instance.
	 */
	public class  OrderDispatchData{
		private String dispatchdate;
		private String dispatchlinktel;
		private String dispatchsn;
		private List<OrderDispatchGood> goodslist;
		private String isreceive;
		private String ordersn;
		private String shoplinktel;
		/**
		 * Primitive double, so a missing total reads as 0.0.
		 */
		private double totalfund;

		public String getDispatchdate() {
			return dispatchdate;
		}

		public String getDispatchlinktel() {
			return dispatchlinktel;
		}

		public String getDispatchsn() {
			return dispatchsn;
		}

		public String getIsreceive() {
			return isreceive;
		}

		public String getOrdersn() {
			return ordersn;
		}

		public String getShoplinktel() {
			return shoplinktel;
		}

		public double getTotalfund() {
			return totalfund;
		}

		public List<OrderDispatchGood> getGoodslist() {
			return goodslist;
		}
	}

	/**
	 * Also a non-static inner class; its setters store values with no validation.
	 */
	public class OrderDispatchGood{
		private double depositprice;
		private String dispatchsn;
		private String goodsname;
		private String goodsno;
		private String goodsunit;
		private String indeximg;
		private double price;
		/**
		 * Stored as double, so a fractional quantity such as 1.5 is kept as is instead of being
		 * truncated.
		 */
		private double realgoodsnum;

		public double getDepositprice() {
			return depositprice;
		}

		public void setDepositprice(double depositprice) {
			this.depositprice = depositprice;
		}

		public String getDispatchsn() {
			return dispatchsn;
		}

		public void setDispatchsn(String dispatchsn) {
			this.dispatchsn = dispatchsn;
		}

		public String getGoodsname() {
			return goodsname;
		}

		public void setGoodsname(String goodsname) {
			this.goodsname = goodsname;
		}

		public String getGoodsunit() {
			return goodsunit;
		}

		public void setGoodsunit(String goodsunit) {
			this.goodsunit = goodsunit;
		}

		public String getIndeximg() {
			return indeximg;
		}

		public void setIndeximg(String indeximg) {
			this.indeximg = indeximg;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public double getRealgoodsnum() {
			return realgoodsnum;
		}

		public void setRealgoodsnum(double realgoodsnum) {
			this.realgoodsnum = realgoodsnum;
		}

		public String getGoodsno() {
			return goodsno;
		}

		public void setGoodsno(String goodsno) {
			this.goodsno = goodsno;
		}
	}

}
