/*
 * Holds one order as a plain bean: amounts as doubles, ids as BigDecimal, codes and most dates as
 * strings, region ids as Integer and line items in an ArrayList of OrderDetailItem. Unlike the
 * response classes here, it has no parser annotation and no base class. Apart from paired getters
 * and setters, only getMaxDelayTimes and isOrderProducible hold logic: the first fills in a
 * default and the second tests the delay flag. Field declarations sit among the methods, which
 * Java allows, so prepayFund and remainPayFund are declared after their accessors.
 */
package com.solmedex.ec.http.resp.order;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * No constructor is written, so Java supplies a public no-argument one. Every reference field
 * starts null and every double starts at 0.0 until its setter runs.
 */
public class OrderQueryItem {
	/**
	 * 用户Id
	 */
	private BigDecimal userId;
	/**
	 * 订单编号
	 */
	private String orderSN;
	/**
	 * 用户名称
	 */
	private String shopname;
	/**
	 * 商品总金额
	 */
	private double orderFund;

	/**
	 * 申请运费
	 */
	private double dispatchFund;
	/**
	 * 申请附表的Id
	 */
	private Integer snapshotAddrId;
	/**
	 * 实际收到运费
	 */
	private double ackFund;
	/**
	 * 省市区
	 */
	private Integer province;
	/**
	 * Like province, city and area are Integer, so they read null when absent and must be checked
	 * before unboxing to int.
	 */
	private Integer city;
	private Integer area;
	/**
	 * 订单状态 "0"已建立，"1"延期发货，"2"部分发货，"3"已发货，"4"同意退货， "5"拒绝退货，"6"订单成功，"7"订单取消，"8"订单关闭
	 */
	private String orderState;
	/**
	 * 物流公司
	 */
	private String sendComCode;
	/**
	 * 发货状态 0:未发货  1:已发货  2:部分发货
	 */
	private String sendState;
	/**
	 * 交易成功 申请退款 交易退款
	 */
	private String tradeState;
	/**
	 * 物流单号
	 */
	private String sendOrderNo;
	/**
	 * 是1还是2
	 */
	private String orderPayState;
	/**
	 * The prepay and remaining-pay states are strings like orderPayState, so comparisons must use
	 * string equality, not ==.
	 */
	private String prePayState;
	private String remainPayState;
	/**
	 * 拿货到付
	 */
	private String sendType;
	/**
	 * 发货时间
	 */
	private String sendDate;
	/**
	 * 收货时间
	 */
	private Date receiveDate;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 商家店铺logo地址
	 */
	private String logoPath;
	/**
	 * 物流信息
	 */
	private String dispatchWay;
	/**	接受状态 */
	private String acceptState;
	/**  交易时间 */
	private String tradeDate;
	/** 申请维权的Id */
	private BigDecimal shopId;
	/**  收货地址*/
	private String addr;
	/**  收货人 */
	private String linkManName;
	/**  电话*/
	private String linkManTel;
	/**  店主*/
	private String nickName;
	/**商家电话(提醒发货)*/
	private String notifyState;

	/**
	 * 是否允许顺延发货
	 */
	private Integer showDelay;
	/**
	 * 可顺延次数
	 */
	private Integer maxDelayTimes;
	/**
	 * 已顺延次数
	 */
	private Integer delayTimes;

	/**
	 * ackFund is a primitive double, so an unset value reads 0.0 and cannot be told apart from a
	 * zero amount.
	 */
	public double getAckFund() {
		return ackFund;
	}

	/**
	 * 0维权中1.驳回 2.退款成功
	 */
	private String rightsState;
	/**
	 * 退货状态
	 */
	private String refundState;
	/**
	 * 关联订单号
	 */
	private String mainSN;
	/**
	 * 申请退款的收货人Id
	 */
	private BigDecimal shopUserId;
	/**
	 * 主订单退款状态
	 */
	private String evaluateState;

	/**
	 * 详细的信息
	 */
	private ArrayList<OrderDetailItem> details;

	public void setAckFund(double ackFund) {
		this.ackFund = ackFund;
	}

	public String getSendComCode() {
		return sendComCode;
	}

	public void setSendComCode(String sendComCode) {
		this.sendComCode = sendComCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRightsState() {
		return rightsState;
	}

	public void setRightsState(String rightsState) {
		this.rightsState = rightsState;
	}

	public String getRefundState() {
		return refundState;
	}

	public void setRefundState(String refundState) {
		this.refundState = refundState;
	}

	public String getMainSN() {
		return mainSN;
	}

	public void setMainSN(String mainSN) {
		this.mainSN = mainSN;
	}

	public BigDecimal getShopUserId() {
		return shopUserId;
	}

	public void setShopUserId(BigDecimal shopUserId) {
		this.shopUserId = shopUserId;
	}

	public String getEvaluateState() {
		return evaluateState;
	}

	public void setEvaluateState(String evaluateState) {
		this.evaluateState = evaluateState;
	}

	public Integer getSnapshotAddrId() {
		return snapshotAddrId;
	}

	public void setSnapshotAddrId(Integer snapshotAddrId) {
		this.snapshotAddrId = snapshotAddrId;
	}

	public BigDecimal getShopId() {
		return shopId;
	}

	public void setShopId(BigDecimal shopId) {
		this.shopId = shopId;
	}

	public double getOrderFund() {
		return orderFund;
	}

	public void setOrderFund(double orderFund) {
		this.orderFund = orderFund;
	}

	/**
	 * prepayFund is declared further down; Java resolves field names across the whole class, so
	 * the order does not matter.
	 */
	public double getPrepayFund() {
		return prepayFund;
	}

	public void setPrepayFund(double prepayFund) {
		this.prepayFund = prepayFund;
	}

	public double getRemainPayFund() {
		return remainPayFund;
	}

	public void setRemainPayFund(double remainPayFund) {
		this.remainPayFund = remainPayFund;
	}

	public double getDispatchFund() {
		return dispatchFund;
	}

	public void setDispatchFund(double dispatchFund) {
		this.dispatchFund = dispatchFund;
	}

	/**
	 * 预存款金额
	 */
	private double prepayFund;
	/**
	 * 尾款金额
	 */
	private double remainPayFund;

	public BigDecimal getUserId() {
		return userId;
	}

	public void setUserId(BigDecimal userId) {
		this.userId = userId;
	}

	public String getOrderSN() {
		return orderSN;
	}

	public void setOrderSN(String orderSN) {
		this.orderSN = orderSN;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	/**
	 * The state codes listed above are strings, so a shipped order reads "3" and matches only with
	 * equals, never with the int 3.
	 */
	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	/**
	 * user补单：待处理 free
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderPayState() {
		return orderPayState;
	}

	public void setOrderPayState(String orderPayState) {
		this.orderPayState = orderPayState;
	}

	public String getPrePayState() {
		return prePayState;
	}

	public void setPrePayState(String prePayState) {
		this.prePayState = prePayState;
	}

	public String getRemainPayState() {
		return remainPayState;
	}

	public void setRemainPayState(String remainPayState) {
		this.remainPayState = remainPayState;
	}

	public String getDispatchWay() {
		return dispatchWay;
	}

	public void setDispatchWay(String dispatchWay) {
		this.dispatchWay = dispatchWay;
	}

	/**
	 * An unset sendState reads null, not "0", so a null check comes before any comparison.
	 */
	public String getSendState() {
		return sendState;
	}

	public void setSendState(String sendState) {
		this.sendState = sendState;
	}

	public String getSendOrderNo() {
		return sendOrderNo;
	}

	public void setSendOrderNo(String sendOrderNo) {
		this.sendOrderNo = sendOrderNo;
	}

	public String getAcceptState() {
		return acceptState;
	}

	public void setAcceptState(String acceptState) {
		this.acceptState = acceptState;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getLinkManName() {
		return linkManName;
	}

	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}

	public String getLinkManTel() {
		return linkManTel;
	}

	public void setLinkManTel(String linkManTel) {
		this.linkManTel = linkManTel;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show in this item; it is null
	 * when never set.
	 */
	public ArrayList<OrderDetailItem> getDetails() {
		return details;
	}

	/**
	 * Stores the reference given, without copying.
	 */
	public void setDetails(ArrayList<OrderDetailItem> details) {
		this.details = details;
	}

	public String getTradeState() {
		return tradeState;
	}

	public void setTradeState(String tradeState) {
		this.tradeState = tradeState;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public Integer getProvince() {
		return province;
	}

	public void setProvince(Integer province) {
		this.province = province;
	}

	public Integer getCity() {
		return city;
	}

	public void setCity(Integer city) {
		this.city = city;
	}

	public Integer getArea() {
		return area;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public String getNotifyState() {
		return notifyState;
	}

	public void setNotifyState(String notifyState) {
		this.notifyState = notifyState;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	/**
	 * receiveDate is a java.util.Date while sendDate and tradeDate are strings, so the three need
	 * different handling for display or comparison.
	 */
	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Unlike getMaxDelayTimes, this has no default and returns null when unset, so comparing it
	 * with the maximum needs a null check first.
	 */
	public Integer getDelayTimes() {
		return delayTimes;
	}

	public void setDelayTimes(Integer delayTimes) {
		this.delayTimes = delayTimes;
	}

	/**
	 * Defaults maxDelayTimes to 2 and writes that back into the field, so the getter changes state
	 * on its first call when the value is missing.
	 */
	public Integer getMaxDelayTimes() {
		// Example: a record without maxDelayTimes reads null here, so the field becomes 2 and 2 is
		// returned. A later setMaxDelayTimes(null) brings the same default back on the next read.
		if (maxDelayTimes == null) {
			maxDelayTimes = 2;
		}
		return maxDelayTimes;
	}

	/**
	 * Accepts null, which getMaxDelayTimes later turns into 2; any other value, including 0, is
	 * kept as given.
	 */
	public void setMaxDelayTimes(Integer maxDelayTimes) {
		this.maxDelayTimes = maxDelayTimes;
	}

	/**
	 * Returns the raw flag, which may be null; isOrderProducible gives the null-safe test.
	 */
	public Integer getShowDelay() {
		return showDelay;
	}

	public void setShowDelay(Integer showDelay) {
		this.showDelay = showDelay;
	}

	/**
	 * Returns false when showDelay is null, and otherwise compares after unboxing showDelay. Only
	 * the value 1 returns true; 0, 2 and any other value return false. Despite the method name, it
	 * reads the delay-allowed flag.
	 */
	public boolean isOrderProducible() {
		return showDelay != null && showDelay == 1;
	}

}
