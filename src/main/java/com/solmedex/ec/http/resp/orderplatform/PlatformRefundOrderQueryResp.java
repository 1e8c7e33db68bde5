/*
 * Returns refund orders: data holds RefundOrder entries, and total holds a count stored alongside
 * them. Each RefundOrder carries a refundList of RefundGoodData lines, and both levels have their
 * own detailid field. Only data, total and RefundOrder's detailid have setters; everything else is
 * read through getters. No method counts, sums or links entries across the two levels.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class PlatformRefundOrderQueryResp extends BaseResponse {
    private List<RefundOrder> data;

    /**
     * Set separately from data, so nothing here ties it to data.size(). It is an int that reads 0
     * when absent.
     */
    private int total;

    public List<RefundOrder> getData() {
        return data;
    }

    public void setData(List<RefundOrder> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Inner class; detailid is its only field with a setter, and because that setter takes an
     * Integer, null can be stored.
     */
    public class RefundOrder {
        private String applytime;
        private String auditstate;
        private Integer detailid;
        private String isrefund;
        private String mergeordersn;
        private String reason;
        /**
         * refund and totalrefund are Strings, unlike the double amounts in RefundGoodData, so they
         * must be converted before arithmetic. Double.parseDouble throws NullPointerException on
         * null and NumberFormatException on non-numeric text.
         */
        private String refund;
        /**
         * Null until set, so check it before iterating.
         */
        private List<RefundGoodData> refundList;
        private String returnstate;
        private String totalrefund;

        public Integer getDetailid() {
            return detailid;
        }

        public void setDetailid(Integer detailid) {
            this.detailid = detailid;
        }

        public String getMergeordersn() {
            return mergeordersn;
        }

        public String getAuditstate() {
            return auditstate;
        }

        public String getIsrefund() {
            return isrefund;
        }

        public String getRefund() {
            return refund;
        }

        public String getTotalrefund() {
            return totalrefund;
        }

        public String getReturnstate() {
            return returnstate;
        }

        public String getApplytime() {
            return applytime;
        }

        public List<RefundGoodData> getRefundList() {
            return refundList;
        }

        public String getReason() {
            return reason;
        }
    }

    /**
     * One refunded goods line. image1 to image3 are three separate String slots rather than a
     * list, so each may be null and needs its own check.
     */
    public class RefundGoodData {
        private Integer detailid;
        private String goodsname;
        private String goodsno;
        private double goodsnum;
        /**
         * goodsnum, goodsprice and goodstotalfund are independent doubles, and nothing here
         * computes the total from quantity and price.
         */
        private double goodsprice;
        private double goodstotalfund;
        private String goodsunit;
        /**
         * id and detailid are Integer and may be null.
         */
        private Integer id;
        private String image1;
        private String image2;
        private String image3;
        /**
         * indexImg and returnState are camel-cased while the surrounding fields are lowercase, and
         * their getters follow the same spelling.
         */
        private String indexImg;
        private String reason;
        /**
         * The refund kind is a String, so it is compared as text.
         */
        private String refundkind;
        private String remark;
        private String returnState;

        public String getIndexImg() {
            return indexImg;
        }

        public String getReturnState() {
            return returnState;
        }

        public Integer getId() {
            return id;
        }

        public Integer getDetailid() {
            return detailid;
        }

        public String getRefundkind() {
            return refundkind;
        }

        public String getGoodsno() {
            return goodsno;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsunit() {
            return goodsunit;
        }

        public double getGoodsnum() {
            return goodsnum;
        }

        public double getGoodsprice() {
            return goodsprice;
        }

        public double getGoodstotalfund() {
            return goodstotalfund;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }
    }
}
