/*
 * Carries one goods line of a platform order as a response. The data field holds a GoodData with
 * the quantity, unit, price and amount fields for that line. Neither data nor any GoodData field
 * has a setter, so callers only read them, and nothing here derives one amount from another.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PlatformOrderGoodDetailResp extends BaseResponse {
    /**
     * Null until set, and with no setter, code outside this class cannot assign it.
     */
    private GoodData data;

    public GoodData getData() {
        return data;
    }


    /**
     * Inner class, so each instance needs an enclosing PlatformOrderGoodDetailResp.
     */
    public class GoodData {
        private double  actfund;
        /**
         * Quantities come in pairs, goodsnum with realgoodsnum and changegoodsnum with
         * realchangegoodsnum, and each is stored on its own with no relation enforced.
         */
        private double  changegoodsnum;
        private String changegoodsunit;
        private double  couponfund;
        /**
         * custid, goodssnapshotid, id and shopid are Integer and may be null; the other numbers
         * are doubles that default to 0.0.
         */
        private Integer  custid;
        private double depositprice;
        private String goodsname;
        private String goodsno;
        private double  goodsnum;
        private Integer goodssnapshotid;
        private String  goodsunit;
        private Integer  id;
        private String indeximg;
        private String isrefund;
        private String ordersn;
        private double  price;
        private double  realchangegoodsnum;
        private double  realgoodsnum;
        private double  realtotalfund;
        private Integer shopid;
        private double  totaldepositfund;
        private double  totalfund;
        /**
         * unitprice sits alongside price and depositprice, and the class does not relate them, so
         * read the field that is needed rather than deriving one from another.
         */
        private double  unitprice;

        public String getIndeximg() {
            return indeximg;
        }

        public String getIsrefund() {
            return isrefund;
        }

        public double getUnitprice() {
            return unitprice;
        }

        public Integer getShopid() {
            return shopid;
        }

        public Integer getCustid() {
            return custid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getGoodsno() {
            return goodsno;
        }

        public Integer getGoodssnapshotid() {
            return goodssnapshotid;
        }

        public double getGoodsnum() {
            return goodsnum;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public double getRealgoodsnum() {
            return realgoodsnum;
        }

        public String getGoodsunit() {
            return goodsunit;
        }

        public double getChangegoodsnum() {
            return changegoodsnum;
        }

        public double getRealchangegoodsnum() {
            return realchangegoodsnum;
        }

        public double getPrice() {
            return price;
        }

        public String getChangegoodsunit() {
            return changegoodsunit;
        }

        public double getDepositprice() {
            return depositprice;
        }

        public double getTotalfund() {
            return totalfund;
        }

        public double getRealtotalfund() {
            return realtotalfund;
        }

        public double getTotaldepositfund() {
            return totaldepositfund;
        }

        public double getActfund() {
            return actfund;
        }

        public double getCouponfund() {
            return couponfund;
        }

        public Integer getId() {
            return id;
        }
    }



}
