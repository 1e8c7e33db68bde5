/*
 * Holds a checkout's selections, such as the delivery address, per-line delivery ways, pickup
 * sites, times and coupons, together with its price totals. Most setters only store their
 * argument, but setting the coupon fee, the activity fee or the logistics fee calls initAllPrice.
 * That method recomputes the payable total, the deposit and the remainder from the current fields.
 * The totals are therefore only consistent after one of those three setters has run, and
 * mTotalPrice must already be set by then, because it is unboxed in the sum.
 */
package com.solmedex.ec.bean;

import com.solmedex.ec.utils.LogUtils;

public class BaseItem {
	String couponName;
	Integer mSendAddrId; // 地址ID
	double mCouponfee; //所选优惠券的费用
	double mActivefee; //所选活动价格
	String[] deliveryWayType; // 每条的送货方式
	String[] mZTSiteArray; // 每条 自提 的站点的name
	String[] mTimeArray; // 每条送货的时间
	String[] mCouponArray; // 每条的优惠券 
	String[] mCouponNo; //每条的优惠券代码
	int[] mZTIds; // 自提站点ID 数组， 顺序对应 购物车的ID 顺序
	int[] mCartIds; //购物车项列表
	Double mTotalPrice; // 商品总价格
	Double mTotalDepositPrice; // 定金总价格
	/**
	 * Deposit as last passed to setmTotalDepositPrice; initAllPrice starts from it on every run,
	 * so an earlier clamp of mTotalDepositPrice can be undone.
	 */
	private Double mOrigDepositPrice; // 设置的原始定金总价格
	Double mTotalRemainPrice; // 尾款总价格
    Double mRealTotalPrice; //应付款多少 = 总的定金+尾款的价格
    //物流费:每个物流商订单都有物流费,这里的物流费是一个总的物流费
    double mLogisticsFee;
    //自提站点ID
    Integer mZTsiteId;
    //备注
    String mRemark;

	//物流id
	String sendWayId;
	//物流时间名称
	String sendTimeName;

	public Double getmRealTotalPrice() {
		return mRealTotalPrice;
	}
	public void setmRealTotalPrice(Double mRealTotalPrice) {
		this.mRealTotalPrice = mRealTotalPrice;
	}
	public String getmRemark() {
		return mRemark;
	}
	public void setmRemark(String mRemark) {
		this.mRemark = mRemark;
	}
	
	public String getCouponNo() {
		return couponNo;
	}
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	String couponNo;
	
	public String[] getDeliveryWayType() {
		return deliveryWayType;
	}
	public void setDeliveryWayType(String[] deliveryWayType) {
		this.deliveryWayType = deliveryWayType;
	}
	public String[] getmCouponArray() {
		return mCouponArray;
	}
	public void setmCouponArray(String[] mCouponArray) {
		this.mCouponArray = mCouponArray;
	}
	public String[] getmTimeArray() {
		return mTimeArray;
	}
	public void setmTimeArray(String[] mTimeArray) {
		this.mTimeArray = mTimeArray;
	}
	public String[] getmZTSiteArray() {
		return mZTSiteArray;
	}
	public void setmZTSiteArray(String[] mZTSiteArray) {
		this.mZTSiteArray = mZTSiteArray;
	}
	public int[] getmZTIds() {
		return mZTIds;
	}
	public void setmZTIds(int[] mZTIds) {
		this.mZTIds = mZTIds;
	}
	public int[] getmCartIds() {
		return mCartIds;
	}
	public void setmCartIds(int[] mCartIds) {
		this.mCartIds = mCartIds;
	}
	public Double getmTotalPrice() {
		return mTotalPrice;
	}
	public void setmTotalPrice(Double mTotalPrice) {
		this.mTotalPrice = mTotalPrice;
	}
	public Double getmTotalDepositPrice() {
		return mTotalDepositPrice;
	}
	/**
	 * Does not recompute the remainder; a new deposit only reaches mTotalRemainPrice on the next
	 * change to the coupon, activity or logistics fee.
	 */
	public void setmTotalDepositPrice(Double mTotalDepositPrice) {
		this.mTotalDepositPrice = mTotalDepositPrice;
		this.mOrigDepositPrice = mTotalDepositPrice;
	}
	public Double getmTotalRemainPrice() {
		return mTotalRemainPrice;
	}
	public void setmTotalRemainPrice(Double mTotalRemainPrice) {
		this.mTotalRemainPrice = mTotalRemainPrice;
	}
	
	public String getSendWayId() {
		return sendWayId;
	}
	public void setSendWayId(String sendWayId) {
		this.sendWayId = sendWayId;
		LogUtils.I("NSB02", "baseitem  ==  setSendWayId -- sendWayId = "+sendWayId);
	}
	
	public String getSendTimeName() {
		return sendTimeName;
	}
	public void setSendTimeName(String sendTimeName) {
		this.sendTimeName = sendTimeName;
	}
	
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public Double getmLogisticsFee() {
		return mLogisticsFee;
	}
	/**
	 * 设置物流费用
	 */
	public void setmLogisticsFee(Double mLogisticsFee) {
		// The Double argument is unboxed into a primitive field, so null is not accepted here.
		this.mLogisticsFee = mLogisticsFee;
		initAllPrice();
	}
	public Integer getmZTsiteId() {
		return mZTsiteId;
	}
	public void setmZTsiteId(Integer mZTsiteId) {
		this.mZTsiteId = mZTsiteId;
		LogUtils.I("NSB02", "setmZTsiteId ---  mZTsiteId = "+mZTsiteId);
	}
	public String[] getmCouponNo() {
		return mCouponNo;
	}
	public void setmCouponNo(String[] mCouponNo) {
		this.mCouponNo = mCouponNo;
	}
	public Integer getmSendAddrId() {
		return mSendAddrId;
	}
	public void setmSendAddrId(Integer mSendAddrId) {
		this.mSendAddrId = mSendAddrId;
	}
	
	public double getmCouponfee() {
		return mCouponfee;
	}
	public void setmCouponfee(double mCouponfee) {
		this.mCouponfee = mCouponfee;
		initAllPrice();
	}
	public double getmActivefee() {
		return mActivefee;
	}
	public void setmActivefee(double mActivefee) {
		this.mActivefee = mActivefee;
		initAllPrice();
	}
	
	//初始化计算总尾款
	private void initAllPrice() {
		// 物流费尾款,使用 折扣券后拆分定金尾款的计算
		mRealTotalPrice = mTotalPrice - mCouponfee - mActivefee + mLogisticsFee;
		// A discount larger than goods plus logistics gives a negative sum, which is floored at
		// zero: for total 100, coupon 120, activity 0 and logistics 10 the sum is -10, stored as
		// 0.
		if(mRealTotalPrice < 0){
			mRealTotalPrice = 0d;
		}
		// Restore the deposit before clamping so it can grow back when discounts shrink: with an
		// original deposit of 50, a coupon that drops the payable to 20 clamps it to 20, and
		// removing that coupon later returns it to 50.
		if(mOrigDepositPrice!=null){
			mTotalDepositPrice = mOrigDepositPrice;
		}
		// The deposit is capped at the payable amount, so the remainder below cannot go negative;
		// for example, total 100, coupon 30 and logistics 10 give 80 payable, and a deposit of 50
		// leaves a remainder of 30.
		if(mTotalDepositPrice!=null&&mTotalDepositPrice>mRealTotalPrice){
			mTotalDepositPrice = mRealTotalPrice;
		}
		//全款-定金 = 尾款, 没有定金时全款为尾款
		mTotalRemainPrice = mTotalDepositPrice == null ? mRealTotalPrice : mRealTotalPrice-mTotalDepositPrice;
	}
	
}
