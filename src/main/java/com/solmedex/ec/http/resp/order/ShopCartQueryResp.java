/*
 * Models the shopping cart response as a list of shops, each holding the goods lines added from
 * it, with JsonResponseParser filling the fields. Callers walk data first, then each
 * ShopCartItem's detailList. Only the two BigDecimal price fields on GoodsDetailInfo have setters,
 * so they are the only values client code can change after parsing.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车，按店铺分组
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopCartQueryResp extends BaseResponse {
    /**
     * Stays null when never assigned, so check it before iterating.
     */
    private List<ShopCartItem> data;

    public List<ShopCartItem> getData() {
        return data;
    }

    /**
     * One shop's group in the cart; Serializable, so a group can pass through Java serialization.
     */
    public static class ShopCartItem implements Serializable {
        /**
         * shopId is a String here, while UserApplyOrderResp and UserOrderDetailResp keep a field
         * of the same name as an Integer or an int.
         */
        private String shopId;
        private String shopname;
        private List<GoodsDetailInfo> detailList;

        public String getShopId() {
            return shopId;
        }

        public String getShopname() {
            return shopname;
        }

        public List<GoodsDetailInfo> getDetailList() {
            return detailList;
        }
    }

    public static class GoodsDetailInfo implements Serializable {
        private int id;
        private int goodsId;
        private String goodsName;
        private String goodsPic;
        /**
         * Integer rather than int, so an unassigned value reads null instead of 0; unbox only
         * after a null check.
         */
        private Integer standardId;
        private String standardName;
        private int goodsNum;
        private int currentsalenum;
        private String goodsState;
        private double price;
        private double finalPrice;
        /**
         * employeePrice and microuPrice are BigDecimal and writable, unlike the double price and
         * finalPrice fields.
         */
        private BigDecimal employeePrice;
        private BigDecimal microuPrice;

        public int getId() {
            return id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public Integer getStandardId() {
            return standardId;
        }

        public String getStandardName() {
            return standardName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public int getCurrentsalenum() {
            return currentsalenum;
        }

        public String getGoodsState() {
            return goodsState;
        }

        public double getPrice() {
            return price;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public BigDecimal getEmployeePrice() {
            return employeePrice;
        }

        public void setEmployeePrice(BigDecimal employeePrice) {
            this.employeePrice = employeePrice;
        }

        public BigDecimal getMicrouPrice() {
            return microuPrice;
        }

        public void setMicrouPrice(BigDecimal microuPrice) {
            this.microuPrice = microuPrice;
        }
    }
}
