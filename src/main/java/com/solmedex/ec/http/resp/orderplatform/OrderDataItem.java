/*
 * Carries one order as plain mutable data: top-level string fields, a list of per-line goods, one
 * nested info object and a list of OrderOpListItem, each reached through a getter/setter pair.
 * OrderSubmitResp exposes one instance as its data, so values arrive from that response's JSON
 * parsing or from setters. No method here computes, converts or checks anything; a getter returns
 * whatever was last stored, and a field never stored keeps its Java default (null for references,
 * 0.0 for double). The nested types are non-static inner classes, so each of their instances is
 * tied to an enclosing OrderDataItem.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.solmedex.ec.bean.OrderOpListItem;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so writing an instance succeeds only if the
 * held lists and their elements are serializable too; OrderInfoItem and OrderDetailListItem
 * declare Serializable, while OrderOpListItem comes from the bean package.
 */
public class OrderDataItem implements Serializable {
	private String orderBatchNo;
	/**
	 * Kept as the raw string with no parsing, so any check on it is a string comparison and must
	 * allow for null when the value was never set.
	 */
	private String ispay;
	private String paySN;
	/**
	 * Held as a string; nothing here parses or validates its format, so date arithmetic needs a
	 * parse step by the caller.
	 */
	private String orderDT;
	private String skip;
	private String sendWay;
	/**
	 * Null until set, so callers iterating it need a null check; an empty list and a missing list
	 * are different states here.
	 */
	private List<OrderDetailListItem> orderDetailList;
	private OrderInfoItem orderInfo;
	private List<OrderOpListItem> orderOpList;
	
	public String getOrderBatchNo() {
		return orderBatchNo;
	}
	public void setOrderBatchNo(String orderBatchNo) {
		this.orderBatchNo = orderBatchNo;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing through the result changes
	 * this object.
	 */
	public List<OrderOpListItem> getOrderOpList() {
		return orderOpList;
	}
	/**
	 * Stores the caller's reference as is, so later changes to that list show up here, and passing
	 * null clears it.
	 */
	public void setOrderOpList(List<OrderOpListItem> orderOpList) {
		this.orderOpList = orderOpList;
	}
	public String getIspay() {
		return ispay;
	}
	public void setIspay(String ispay) {
		this.ispay = ispay;
	}
	public String getPaySN() {
		return paySN;
	}
	public void setPaySN(String paySN) {
		this.paySN = paySN;
	}
	public String getOrderDT() {
		return orderDT;
	}
	public void setOrderDT(String orderDT) {
		this.orderDT = orderDT;
	}
	public String getSkip() {
		return skip;
	}
	public void setSkip(String skip) {
		this.skip = skip;
	}
	public List<OrderDetailListItem> getOrderDetailList() {
		return orderDetailList;
	}
	public void setOrderDetailList(List<OrderDetailListItem> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}
	public OrderInfoItem getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderInfoItem orderInfo) {
		this.orderInfo = orderInfo;
	}
	public String getSendWay() {
		return sendWay;
	}
	public void setSendWay(String sendWay) {
		this.sendWay = sendWay;
	}
	
	/**
	 * Non-static inner class: creating one outside OrderDataItem needs an enclosing instance, as
	 * in order.new OrderInfoItem(), and serializing it also writes that enclosing OrderDataItem.
	 */
	public class OrderInfoItem implements Serializable{
		/**
		 * The amount fields are primitive double, so an amount never set reads as 0.0 and cannot
		 * be told apart from an explicit zero.
		 */
		double actdiscount;
		double actfund;
		String buyeraddr;
		String buyername;
		String buyerphone;
		String buyersertime;
		String city;
		String county;
		/**
		 * Binary double arithmetic is inexact for decimal amounts: 0.1 + 0.2 yields
		 * 0.30000000000000004, so sums built from these getters need rounding before display or
		 * comparison.
		 */
		double couponfund;
		String couponno;
		String custmergeorderkind;
		String custmergeordersn;
		double depositfund;
		String depositpaydt;
		String depositstate;
		double logisticsfund;
		String logisticsway;
		/**
		 * Like the other state and date fields, a raw string with no parsing or range check.
		 */
		String orderdate;
		String ordersn;
		String orderstate;
		String ordertype;
		String province;
		double realremainfund;
		double realtotalfund;
		String receivestate;
		String refundkind;
		double remainfund;
		String remainpaystate;
		String remainpayway;
		String remark;
		String sendstate;
		String sortstate;
		double totalfund;
		double totalgoodfund;
		String street;
		/**
		 * Fields have no access modifier, so classes in this package can read and write them
		 * directly and skip these accessors; each setter stores its argument with no validation.
		 */
		public String getStreet() {
			return street;
		}
		public void setStreet(String street) {
			this.street = street;
		}
		public String getOrdertype() {
			return ordertype;
		}
		public void setOrdertype(String ordertype) {
			this.ordertype = ordertype;
		}
		public String getOrderdate() {
			return orderdate;
		}
		public void setOrderdate(String orderdate) {
			this.orderdate = orderdate;
		}
		public String getOrderstate() {
			return orderstate;
		}
		public void setOrderstate(String orderstate) {
			this.orderstate = orderstate;
		}
		public String getDepositpaydt() {
			return depositpaydt;
		}
		public void setDepositpaydt(String depositpaydt) {
			this.depositpaydt = depositpaydt;
		}
		public String getBuyersertime() {
			return buyersertime;
		}
		public void setBuyersertime(String buyersertime) {
			this.buyersertime = buyersertime;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getCustmergeordersn() {
			return custmergeordersn;
		}
		public void setCustmergeordersn(String custmergeordersn) {
			this.custmergeordersn = custmergeordersn;
		}
		public String getCustmergeorderkind() {
			return custmergeorderkind;
		}
		public void setCustmergeorderkind(String custmergeorderkind) {
			this.custmergeorderkind = custmergeorderkind;
		}
		public String getRefundkind() {
			return refundkind;
		}
		public void setRefundkind(String refundkind) {
			this.refundkind = refundkind;
		}
		public double getTotalgoodfund() {
			return totalgoodfund;
		}
		public void setTotalgoodfund(double totalgoodfund) {
			this.totalgoodfund = totalgoodfund;
		}
		public double getActfund() {
			return actfund;
		}
		public void setActfund(double actfund) {
			this.actfund = actfund;
		}
		public double getCouponfund() {
			return couponfund;
		}
		public void setCouponfund(double couponfund) {
			this.couponfund = couponfund;
		}
		public String getProvince() {
			return province;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getCounty() {
			return county;
		}
		public void setCounty(String county) {
			this.county = county;
		}
		public double getActdiscount() {
			return actdiscount;
		}
		public void setActdiscount(double actdiscount) {
			this.actdiscount = actdiscount;
		}
		public String getCouponno() {
			return couponno;
		}
		public void setCouponno(String couponno) {
			this.couponno = couponno;
		}
		public double getRealremainfund() {
			return realremainfund;
		}
		public void setRealremainfund(double realremainfund) {
			this.realremainfund = realremainfund;
		}
		public String getSortstate() {
			return sortstate;
		}
		public void setSortstate(String sortstate) {
			this.sortstate = sortstate;
		}
		public double getRealtotalfund() {
			return realtotalfund;
		}
		public void setRealtotalfund(double realtotalfund) {
			this.realtotalfund = realtotalfund;
		}
		public String getBuyeraddr() {
			return buyeraddr;
		}
		public void setBuyeraddr(String buyeraddr) {
			this.buyeraddr = buyeraddr;
		}
		public String getBuyername() {
			return buyername;
		}
		public void setBuyername(String buyername) {
			this.buyername = buyername;
		}
		public String getBuyerphone() {
			return buyerphone;
		}
		public void setBuyerphone(String buyerphone) {
			this.buyerphone = buyerphone;
		}
		public double getDepositfund() {
			return depositfund;
		}
		public void setDepositfund(double depositfund) {
			this.depositfund = depositfund;
		}
		public String getDepositstate() {
			return depositstate;
		}
		public void setDepositstate(String depositstate) {
			this.depositstate = depositstate;
		}
		public double getLogisticsfund() {
			return logisticsfund;
		}
		public void setLogisticsfund(double logisticsfund) {
			this.logisticsfund = logisticsfund;
		}
		public String getLogisticsway() {
			return logisticsway;
		}
		public void setLogisticsway(String logisticsway) {
			this.logisticsway = logisticsway;
		}
		public String getOrdersn() {
			return ordersn;
		}
		public void setOrdersn(String ordersn) {
			this.ordersn = ordersn;
		}
		public String getReceivestate() {
			return receivestate;
		}
		public void setReceivestate(String receivestate) {
			this.receivestate = receivestate;
		}
		public double getRemainfund() {
			return remainfund;
		}
		public void setRemainfund(double remainfund) {
			this.remainfund = remainfund;
		}
		public String getRemainpaystate() {
			return remainpaystate;
		}
		public void setRemainpaystate(String remainpaystate) {
			this.remainpaystate = remainpaystate;
		}
		public String getRemainpayway() {
			return remainpayway;
		}
		public void setRemainpayway(String remainpayway) {
			this.remainpayway = remainpayway;
		}
		public String getSendstate() {
			return sendstate;
		}
		public void setSendstate(String sendstate) {
			this.sendstate = sendstate;
		}
		public double getTotalfund() {
			return totalfund;
		}
		public void setTotalfund(double totalfund) {
			this.totalfund = totalfund;
		}
	}
	/**
	 * Per-line record inside an order; also a non-static inner class, so it shares the
	 * enclosing-instance and serialization rules of OrderInfoItem.
	 */
	public class OrderDetailListItem implements Serializable {
		double depositprice;
		String goodsname;
		String goodsno;
		/**
		 * Boxed Integer, so it is null when never set, and unboxing it, as in int n =
		 * item.getGoodsnum(), then throws NullPointerException.
		 */
		Integer goodsnum;
		Integer id;
		String ordersn;
		/**
		 * Unit and total amounts are stored separately with no link between them: setPrice does
		 * not change totalfund, so a caller updating one must update the other.
		 */
		double price;
		double totaldepositfund;
		double totalfund;
		String indeximg;
		public String getIndeximg() {
			return indeximg;
		}
		public void setIndeximg(String indeximg) {
			this.indeximg = indeximg;
		}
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
		public Integer getGoodsnum() {
			return goodsnum;
		}
		public void setGoodsnum(Integer goodsnum) {
			this.goodsnum = goodsnum;
		}
		public Integer getId() {
			return id;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public String getOrdersn() {
			return ordersn;
		}
		public void setOrdersn(String ordersn) {
			this.ordersn = ordersn;
		}
		public double getPrice() {
			return price;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public double getTotaldepositfund() {
			return totaldepositfund;
		}
		public void setTotaldepositfund(double totaldepositfund) {
			this.totaldepositfund = totaldepositfund;
		}
		public double getTotalfund() {
			return totalfund;
		}
		public void setTotalfund(double totalfund) {
			this.totalfund = totalfund;
		}
	}
	/**
	 * Unlike the two types above it does not declare Serializable, so writing one with Java
	 * serialization throws NotSerializableException.
	 */
	public class DetailListItem {
		double actfund;
		Integer changegoodsnum;
		String changegoodsunit;
		double couponfund;
		double depositprice;
		Integer goodsaleid;
		String goodsname;
		String goodsno;
		Integer goodsnum;
		String goodsunit;
		Integer id;
		String ordersn;
		double price;
		double realtotalfund;
		double totaldepositfund;
		double totalfund;
		/**
		 * Its image string is named goodsIndexImg while OrderDetailListItem uses indeximg, so code
		 * copying between the two types must map this field by hand.
		 */
		String goodsIndexImg;
		public String getGoodsIndexImg() {
			return goodsIndexImg;
		}
		public void setGoodsIndexImg(String goodsIndexImg) {
			this.goodsIndexImg = goodsIndexImg;
		}

		/**
		 * Plain accessors with no checks; the Integer fields (id, goodsnum, changegoodsnum,
		 * goodsaleid) return null when never set, while the double ones return 0.0.
		 */
		public Integer getId() {
			return id;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public String getOrdersn() {
			return ordersn;
		}
		public void setOrdersn(String ordersn) {
			this.ordersn = ordersn;
		}
		public String getGoodsno() {
			return goodsno;
		}
		public void setGoodsno(String goodsno) {
			this.goodsno = goodsno;
		}
		public String getGoodsname() {
			return goodsname;
		}
		public void setGoodsname(String goodsname) {
			this.goodsname = goodsname;
		}
		public Integer getGoodsnum() {
			return goodsnum;
		}
		public void setGoodsnum(Integer goodsnum) {
			this.goodsnum = goodsnum;
		}
		public String getGoodsunit() {
			return goodsunit;
		}
		public void setGoodsunit(String goodsunit) {
			this.goodsunit = goodsunit;
		}
		public Integer getChangegoodsnum() {
			return changegoodsnum;
		}
		public void setChangegoodsnum(Integer changegoodsnum) {
			this.changegoodsnum = changegoodsnum;
		}
		public String getChangegoodsunit() {
			return changegoodsunit;
		}
		public void setChangegoodsunit(String changegoodsunit) {
			this.changegoodsunit = changegoodsunit;
		}
		public double getPrice() {
			return price;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public double getDepositprice() {
			return depositprice;
		}
		public void setDepositprice(double depositprice) {
			this.depositprice = depositprice;
		}
		public double getTotalfund() {
			return totalfund;
		}
		public void setTotalfund(double totalfund) {
			this.totalfund = totalfund;
		}
		public double getRealtotalfund() {
			return realtotalfund;
		}
		public void setRealtotalfund(double realtotalfund) {
			this.realtotalfund = realtotalfund;
		}
		public double getTotaldepositfund() {
			return totaldepositfund;
		}
		public void setTotaldepositfund(double totaldepositfund) {
			this.totaldepositfund = totaldepositfund;
		}
		public Integer getGoodsaleid() {
			return goodsaleid;
		}
		/**
		 * Stores the boxed value as given, null included.
		 */
		public void setGoodsaleid(Integer goodsaleid) {
			this.goodsaleid = goodsaleid;
		}
		public double getActfund() {
			return actfund;
		}
		public void setActfund(double actfund) {
			this.actfund = actfund;
		}
		public double getCouponfund() {
			return couponfund;
		}
		public void setCouponfund(double couponfund) {
			this.couponfund = couponfund;
		}
	}
	/**
	 * Does not declare Serializable; it repeats many OrderInfoItem field names but adds shopid and
	 * has no province, city, county or street fields, so values cannot be copied across wholesale.
	 */
	public class OrderOpInfo {
		double actfund;
		String buyeraddr;
		String buyername;
		String buyerphone;
		String buyersertime;
		double couponfund;
		double depositfund;
		String depositstate;
		double logisticsfund;
		String ordersn;
		String orderstate;
		String ordertype;
		double realremainfund;
		double realtotalfund;
		double remainfund;
		String remark;
		/**
		 * Boxed like the other identifiers, so it reads null rather than 0 when never set.
		 */
		Integer shopid;
		double totalfund;
		double totalgoodfund;
		public double getCouponfund() {
			return couponfund;
		}
		public void setCouponfund(double couponfund) {
			this.couponfund = couponfund;
		}
		public String getOrdersn() {
			return ordersn;
		}
		public void setOrdersn(String ordersn) {
			this.ordersn = ordersn;
		}
		public Integer getShopid() {
			return shopid;
		}
		public void setShopid(Integer shopid) {
			this.shopid = shopid;
		}
		public String getOrdertype() {
			return ordertype;
		}
		public void setOrdertype(String ordertype) {
			this.ordertype = ordertype;
		}
		public String getOrderstate() {
			return orderstate;
		}
		public void setOrderstate(String orderstate) {
			this.orderstate = orderstate;
		}
		public double getTotalfund() {
			return totalfund;
		}
		public void setTotalfund(double totalfund) {
			this.totalfund = totalfund;
		}
		public double getRealtotalfund() {
			return realtotalfund;
		}
		public void setRealtotalfund(double realtotalfund) {
			this.realtotalfund = realtotalfund;
		}
		public double getLogisticsfund() {
			return logisticsfund;
		}
		public void setLogisticsfund(double logisticsfund) {
			this.logisticsfund = logisticsfund;
		}
		public double getDepositfund() {
			return depositfund;
		}
		public void setDepositfund(double depositfund) {
			this.depositfund = depositfund;
		}
		public String getDepositstate() {
			return depositstate;
		}
		public void setDepositstate(String depositstate) {
			this.depositstate = depositstate;
		}
		public double getRemainfund() {
			return remainfund;
		}
		public void setRemainfund(double remainfund) {
			this.remainfund = remainfund;
		}
		public double getRealremainfund() {
			return realremainfund;
		}
		public void setRealremainfund(double realremainfund) {
			this.realremainfund = realremainfund;
		}
		public String getBuyeraddr() {
			return buyeraddr;
		}
		public void setBuyeraddr(String buyeraddr) {
			this.buyeraddr = buyeraddr;
		}
		public String getBuyername() {
			return buyername;
		}
		public void setBuyername(String buyername) {
			this.buyername = buyername;
		}
		public String getBuyerphone() {
			return buyerphone;
		}
		public void setBuyerphone(String buyerphone) {
			this.buyerphone = buyerphone;
		}
		public String getBuyersertime() {
			return buyersertime;
		}
		public void setBuyersertime(String buyersertime) {
			this.buyersertime = buyersertime;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public double getTotalgoodfund() {
			return totalgoodfund;
		}
		public void setTotalgoodfund(double totalgoodfund) {
			this.totalgoodfund = totalgoodfund;
		}
		/**
		 * Same rule as the other double fields: an unset value reads as 0.0.
		 */
		public double getActfund() {
			return actfund;
		}
		public void setActfund(double actfund) {
			this.actfund = actfund;
		}
	}
}
