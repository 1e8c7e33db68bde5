/*
 * Holds the detail of one platform order as a response type. The data field carries an
 * OrderDetail, which holds a list of GoodDetail lines and a list of DispatchDetail records, and
 * each DispatchDetail holds its own list of DispatchGood lines. The four nested types are inner,
 * non-static classes, so each instance is tied to an enclosing PlatformOrderDetailResp. Only the
 * outer class and OrderDetail expose setters; the other nested types offer getters alone. No
 * method here computes or cross-checks any amount, state or list.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * The annotation registers JsonResponseParser as the parser for this response class, as do the
 * other response types alongside it.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PlatformOrderDetailResp extends BaseResponse {
    /**
     * Unset object fields default to null, so callers must check this before calling
     * getDispatchList or getGoodsList on it.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }

    /**
     * One shipment of the order, with its own goods list. As an inner class it keeps a reference
     * to the enclosing response, so code outside the outer class can only create one through an
     * outer instance, as in outer.new DispatchDetail().
     */
    public class DispatchDetail {
        private String dispatchdate;
        private String dispatchlinktel;
        private String dispatchsn;
        /**
         * Null until set, so iterate only after a null check; a missing list and an empty list are
         * different cases here.
         */
        private List<DispatchGood> goodslist;
        /**
         * Kept as a String, so any receipt flag is compared as text, not as a boolean.
         */
        private String isreceive;
        private String ordersn;
        private String shoplinktel;
        /**
         * A double defaults to 0.0, so a missing amount reads as zero and cannot be told apart
         * from a real zero.
         */
        private double totalfund;

        public String getDispatchdate() {
            return dispatchdate;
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

        public String getDispatchlinktel() {
            return dispatchlinktel;
        }

        public List<DispatchGood> getGoodslist() {
            return goodslist;
        }
    }

    /**
     * One goods line of a DispatchDetail. It carries its own dispatchsn field, and nothing here
     * checks that it equals the enclosing shipment's dispatchsn.
     */
    public class DispatchGood {
        private double depositprice;
        private String dispatchsn;
        private String goodsname;
        private String goodsno;
        private String goodsunit;
        private String indeximg;
        private double price;
        /**
         * Quantities are doubles, so a value such as 1.5 is kept as is, and whole-number display
         * needs explicit rounding or formatting.
         */
        private double realgoodsnum;

        public double getDepositprice() {
            return depositprice;
        }

        public String getDispatchsn() {
            return dispatchsn;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsunit() {
            return goodsunit;
        }

        public String getIndeximg() {
            return indeximg;
        }

        public double getPrice() {
            return price;
        }

        public double getRealgoodsnum() {
            return realgoodsnum;
        }

        public String getGoodsno() {
            return goodsno;
        }
    }

    /**
     * One ordered goods line of the order, kept apart from the shipment lines in DispatchGood. It
     * has getters only, so other code can read its values but not change them.
     */
    public class GoodDetail {
        private String changeGoodsUnit;
        /**
         * Boxed Integer ids stay null when absent, and unboxing getDetailId() or
         * getGoodssnapshotId() into an int then throws NullPointerException.
         */
        private Integer detailId;
        private String goodsName;
        private String goodsNo;
        private Integer goodssnapshotId;
        private String goodsunit;
        private String imgPath;
        /**
         * The refund flag is a String, so it is compared as text.
         */
        private String isrefund;
        /**
         * num, remainFund, totalDepositFund and totalFund are primitives that read 0.0 when
         * absent, unlike the Integer ids above, which read null.
         */
        private double num;
        private double remainFund;
        private double totalDepositFund;
        private double totalFund;

        public Integer getDetailId() {
            return detailId;
        }

        public String getGoodsNo() { return goodsNo; }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getGoodsunit() {
            return goodsunit;
        }

        public String getChangeGoodsUnit() {
            return changeGoodsUnit;
        }

        public String getIsrefund() {
            return isrefund;
        }

        public Integer getGoodssnapshotId() {
            return goodssnapshotId;
        }

        public double getTotalFund() {
            return totalFund;
        }

        public double getTotalDepositFund() {
            return totalDepositFund;
        }

        public double getRemainFund() {
            return remainFund;
        }

        public double getNum() {
            return num;
        }
    }

    /**
     * Payload of the response, holding buyer and address fields, several state strings, money
     * totals and two lists. Every state field is a String, so nothing here limits which values it
     * can hold.
     */
    public class OrderDetail {
        private  double actFund;
        private  double activityFund;
        private String buttonState;
        private String buyerAddr;
        private String buyerName;
        private String buyerPhone;
        private String city;
        private String county;
        private double  couponFund;
        private String depositState;
        /**
         * dispatchList has no setter while goodsList does; both stay null until set.
         */
        private List<DispatchDetail> dispatchList ;
        private List<GoodDetail> goodsList ;
        private double  logisticsFund;
        private String orderDT;
        private String orderSN;
        private String orderState;
        private String prefix;
        private String province;
        private String receiveState;
        private String remainPayState;
        private String remark;
        private String sendState;
        private String street;
        private double totalDepositFund;
        /**
         * The deposit, remaining and overall totals are stored side by side, and no method derives
         * one from the others.
         */
        private double totalFund;
        private double totalRemainFund;
        private double totalgoodsfund;

        public List<DispatchDetail> getDispatchList() {
            return dispatchList;
        }

        public List<GoodDetail> getGoodsList() {
            return goodsList;
        }

        /**
         * Stores the given reference without copying, so later changes the caller makes to that
         * list show through getGoodsList.
         */
        public void setGoodsList(List<GoodDetail> goodsList) {
            this.goodsList = goodsList;
        }

        public double getLogisticsFund() {
            return logisticsFund;
        }

        public void setLogisticsFund(double logisticsFund) {
            this.logisticsFund = logisticsFund;
        }

        public double getTotalFund() {
            return totalFund;
        }

        public void setTotalFund(double totalFund) {
            this.totalFund = totalFund;
        }

        public double getTotalDepositFund() {
            return totalDepositFund;
        }

        public void setTotalDepositFund(double totalDepositFund) {
            this.totalDepositFund = totalDepositFund;
        }

        public double getTotalRemainFund() {
            return totalRemainFund;
        }

        public void setTotalRemainFund(double totalRemainFund) {
            this.totalRemainFund = totalRemainFund;
        }

        public double getActivityFund() {
            return activityFund;
        }

        public void setActivityFund(double activityFund) {
            this.activityFund = activityFund;
        }

        public double getCouponFund() {
            return couponFund;
        }

        public void setCouponFund(double couponFund) {
            this.couponFund = couponFund;
        }

        public String getBuyerAddr() {
            return buyerAddr;
        }

        public void setBuyerAddr(String buyerAddr) {
            this.buyerAddr = buyerAddr;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getBuyerPhone() {
            return buyerPhone;
        }

        public void setBuyerPhone(String buyerPhone) {
            this.buyerPhone = buyerPhone;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getDepositState() {
            return depositState;
        }

        public void setDepositState(String depositState) {
            this.depositState = depositState;
        }

        public String getSendState() {
            return sendState;
        }

        public void setSendState(String sendState) {
            this.sendState = sendState;
        }

        public String getReceiveState() {
            return receiveState;
        }

        public void setReceiveState(String receiveState) {
            this.receiveState = receiveState;
        }

        public String getRemainPayState() {
            return remainPayState;
        }

        public void setRemainPayState(String remainPayState) {
            this.remainPayState = remainPayState;
        }

        public String getButtonState() {
            return buttonState;
        }

        public void setButtonState(String buttonState) {
            this.buttonState = buttonState;
        }

        public String getOrderSN() {
            return orderSN;
        }

        public void setOrderSN(String orderSN) {
            this.orderSN = orderSN;
        }

        public String getOrderDT() {
            return orderDT;
        }

        public void setOrderDT(String orderDT) {
            this.orderDT = orderDT;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }


        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        /**
         * totalgoodsfund and actFund have getters only, unlike the other amounts, so code that
         * builds an OrderDetail by hand cannot set them.
         */
        public double getTotalgoodsfund() {
            return totalgoodsfund;
        }

        public double getActFund() {return actFund;}
    }
}
