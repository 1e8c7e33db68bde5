/*
 * Order data prepared for placing an order, grouped by shop: data holds one OrderData per shop,
 * and each OrderData holds that shop's OrderDetailData lines. All fields are read-only once
 * JsonResponseParser fills them. Both nested types are Serializable, so they can travel through
 * Java serialization.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 申请下单的订单数据，按店铺分组
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserApplyOrderResp extends BaseResponse {
    private List<OrderData> data;

    public List<OrderData> getData() {
        return data;
    }

    public static class OrderData implements Serializable {
        /**
         * shopId is an Integer, so an unassigned value reads null rather than 0.
         */
        private Integer shopId;
        private String shopname;
        private String logoPath;
        private List<OrderDetailData> detailList;

        public Integer getShopId() {
            return shopId;
        }

        public String getShopname() {
            return shopname;
        }

        public String getLogoPath() {
            return logoPath;
        }

        public List<OrderDetailData> getDetailList() {
            return detailList;
        }
    }

    public static class OrderDetailData implements Serializable {
        /**
         * goodsId is a BigDecimal here, unlike the int goodsId in
         * ShopCartQueryResp.GoodsDetailInfo, so matching the two needs a conversion such as
         * intValue.
         */
        private BigDecimal goodsId;
        private String goodsName;
        private String goodsPic;
        private int standardId;
        private String standardName;
        private int goodsNum;
        private double price;
        /**
         * price and finalPrice are doubles, while activityDiscount is a BigDecimal that stays null
         * when never assigned.
         */
        private double finalPrice;
        private BigDecimal activityDiscount;

        public BigDecimal getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getStandardId() {
            return standardId;
        }

        public String getStandardName() {
            return standardName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public double getPrice() {
            return price;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public BigDecimal getActivityDiscount() {
            return activityDiscount;
        }
    }
}
