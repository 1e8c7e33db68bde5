/*
 * Settlement data for checkout on the ordering platform. The response field data is a
 * SettleInfoItem from the bean package. The nested types describe settlement parts: SettleInfo
 * covers a shop with its activity, goods, coupons, delivery options and totals, and
 * SettleGoodsItem covers a settlement tied to an address. Smaller item types hold goods lines,
 * coupons, time windows and ZTSiteItem entries. All nested types are Serializable and read-only
 * apart from parsing.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.SettleInfoItem;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;
import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.QueryGoodByTypeIdResp;

import java.io.Serializable;
import java.util.List;

/**
 * 结算信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CartOfSettleResp extends BaseResponse {
    /**
     * Typed as SettleInfoItem, not the nested SettleInfo, so its shape is defined in the bean
     * package.
     */
    private SettleInfoItem data;

    public SettleInfoItem getData() {
        return data;
    }

    /**
     * Settlement for one shop, identified by opShopId and opShopName. actId and actType are
     * Integers that read null when unassigned, while actFund is a double that reads 0.
     */
    public static class SettleInfo implements Serializable {
        private Integer opShopId;
        private String opShopName;
        private Integer actId;
        private String actName;
        private Integer actType;
        private double actFund;
        private String isAuto;
        /**
         * goodsInfo reuses QueryGoodByTypeIdResp.MallGoodInfoItem, while goodsList holds the lines
         * as GoodsInfosItem.
         */
        private QueryGoodByTypeIdResp.MallGoodInfoItem goodsInfo;
        private List<GoodsInfosItem> goodsList;
        private List<DefauleCouponItem> couponList;
        /**
         * Delivery options come as a single String sendWay, a String list sendWayList, time
         * windows in sendtime and ZTSiteItem entries in ztSiteLists.
         */
        private String sendWay;
        private List<String> sendWayList;
        private List<SendTimeItem> sendtime;
        private List<ZTSiteItem> ztSiteLists;
        /**
         * These four totals are Double and may be null, so unbox them only after a check;
         * realTotalFund alone is a primitive double and reads 0 when unassigned.
         */
        private Double totalFund;
        private Double logisticsFund;
        private Double totalDepositFund;
        private Double totalRemainFund;
        private double realTotalFund;

        public Integer getOpShopId() {
            return opShopId;
        }

        public String getOpShopName() {
            return opShopName;
        }

        public Integer getActId() {
            return actId;
        }

        public String getActName() {
            return actName;
        }

        public Integer getActType() {
            return actType;
        }

        public double getActFund() {
            return actFund;
        }

        public String getIsAuto() {
            return isAuto;
        }

        public QueryGoodByTypeIdResp.MallGoodInfoItem getGoodsInfo() {
            return goodsInfo;
        }

        public List<GoodsInfosItem> getGoodsList() {
            return goodsList;
        }

        public List<DefauleCouponItem> getCouponList() {
            return couponList;
        }

        public String getSendWay() {
            return sendWay;
        }

        public List<String> getSendWayList() {
            return sendWayList;
        }

        public List<SendTimeItem> getSendtime() {
            return sendtime;
        }

        public List<ZTSiteItem> getZtSiteLists() {
            return ztSiteLists;
        }

        public Double getTotalFund() {
            return totalFund;
        }

        public Double getLogisticsFund() {
            return logisticsFund;
        }

        public Double getTotalDepositFund() {
            return totalDepositFund;
        }

        public Double getTotalRemainFund() {
            return totalRemainFund;
        }

        public double getRealTotalFund() {
            return realTotalFund;
        }
    }

    /**
     * Settlement built around one AddrListItem, with goods, coupon entries and delivery options
     * like SettleInfo, plus one SettleCoupon in coupon. Its totals are primitive doubles, so
     * missing ones read 0 rather than null as in SettleInfo.
     */
    public static class SettleGoodsItem implements Serializable {
        private AddrListItem addrInfo;
        private List<GoodsInfosItem> goodsList;
        private List<DefauleCouponItem> couponList;
        private SettleCoupon coupon;
        private String sendWay;
        private List<String> sendWayList;
        /**
         * Named sendTimeList and ztSiteList here, while SettleInfo uses sendtime and ztSiteLists
         * for the same element types.
         */
        private List<SendTimeItem> sendTimeList;
        private List<ZTSiteItem> ztSiteList;
        /**
         * totalgoodsfund, logisticsFund, totalDepositFund and totalRemainFund are four separate
         * doubles; nothing here derives one from the others.
         */
        private double totalgoodsfund;
        private double logisticsFund;
        private double totalDepositFund;
        private double totalRemainFund;

        public AddrListItem getAddrInfo() {
            return addrInfo;
        }

        public List<GoodsInfosItem> getGoodsList() {
            return goodsList;
        }

        public List<DefauleCouponItem> getCouponList() {
            return couponList;
        }

        public SettleCoupon getCoupon() {
            return coupon;
        }

        public String getSendWay() {
            return sendWay;
        }

        public List<String> getSendWayList() {
            return sendWayList;
        }

        public List<SendTimeItem> getSendTimeList() {
            return sendTimeList;
        }

        public List<ZTSiteItem> getZtSiteList() {
            return ztSiteList;
        }

        public double getTotalgoodsfund() {
            return totalgoodsfund;
        }

        public double getLogisticsFund() {
            return logisticsFund;
        }

        public double getTotalDepositFund() {
            return totalDepositFund;
        }

        public double getTotalRemainFund() {
            return totalRemainFund;
        }
    }

    /**
     * One goods line at settlement. shopcarId is an int that reads 0 when unassigned, while
     * saleId, num and buyNum are Integer and may be null.
     */
    public static class GoodsInfosItem implements Serializable {
        private int shopcarId;
        private Integer saleId;
        private String goodsName;
        private String goodsUnit;
        private String indexImg;
        private Integer num;
        private Integer buyNum;
        /**
         * price and depositPrice are separate doubles for each line; the class computes no total
         * from them or from buyNum.
         */
        private double price;
        private double depositPrice;

        public int getShopcarId() {
            return shopcarId;
        }

        public Integer getSaleId() {
            return saleId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public Integer getNum() {
            return num;
        }

        public Integer getBuyNum() {
            return buyNum;
        }

        public double getPrice() {
            return price;
        }

        public double getDepositPrice() {
            return depositPrice;
        }
    }

    /**
     * A coupon entry with couponSN, name and subMoney; SettleCoupon carries similar data under
     * couponsn and money.
     */
    public static class DefauleCouponItem implements Serializable {
        private String couponSN;
        private String name;
        private double subMoney;

        public String getCouponSN() {
            return couponSN;
        }

        public String getName() {
            return name;
        }

        public double getSubMoney() {
            return subMoney;
        }
    }

    /**
     * The single coupon attached to SettleGoodsItem; couponsn is lower-case here, unlike couponSN
     * in DefauleCouponItem.
     */
    public static class SettleCoupon implements Serializable {
        private String couponsn;
        private String name;
        private double money;

        public String getCouponsn() {
            return couponsn;
        }

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }
    }

    /**
     * A time window held as two Strings; the class neither parses nor orders them.
     */
    public static class SendTimeItem implements Serializable {
        private String starttime;
        private String endtime;

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }

    /**
     * Used in both SettleInfo.ztSiteLists and SettleGoodsItem.ztSiteList. It has an int id, a
     * name, linktel, and region Strings like those in AddrListItem.
     */
    public static class ZTSiteItem implements Serializable {
        private int id;
        private String name;
        private String linktel;
        private String province;
        private String city;
        private String county;
        private String addr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLinktel() {
            return linktel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getAddr() {
            return addr;
        }
    }
}
