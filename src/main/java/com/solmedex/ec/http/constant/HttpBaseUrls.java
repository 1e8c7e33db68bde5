/*
 * Gives each backend service a public base URL constant by referring to a private constant in the
 * nested holder class, so the actual addresses are written in one place. All of them derive from
 * the single ROOT value: some services use ROOT unchanged and others add a path suffix. Every
 * value is a compile-time constant string, which lets request classes use them directly as the
 * host value in their HttpRequest annotations.
 */
package com.solmedex.ec.http.constant;

/**
 * The public names point at the nested class's private fields, which the outer class may read
 * because the holder is nested inside it.
 */
public class HttpBaseUrls {
    /**
     * 支付宝支付回调地址
     */
    public static final String NC_ALIPAY_CALLBACK_Base_URL = HttpBaseUrlsTwo.ALIPAY;

    /**
     * 商品服务地址
     */
    public static final String NSB_Goods_Base_URL = HttpBaseUrlsTwo.Goods;

    /**
     * 订单服务地址
     */
    public static final String NSB_Order_Base_URL = HttpBaseUrlsTwo.Order;

    /**
     * 物流服务地址
     */
    public static final String NSB_Logistics_Base_URL = HttpBaseUrlsTwo.Logistics;

    /**
     * 账户服务地址
     */
    public static final String NSB_ACCT_Base_URL = HttpBaseUrlsTwo.ROOT;
    /**
     * 店铺服务地址
     */
    public static final String NSB_Shop_Base_URL = HttpBaseUrlsTwo.Shop;
    /**
     * CMS服务地址
     */
    public static final String NSB_CMS_Base_URL = HttpBaseUrlsTwo.CMS;

    /**
     * 消息服务地址
     */
    public static final String NSB_MSG_Base_URL = HttpBaseUrlsTwo.MSG;

    /**
     * 公共服务地址
     */
    public static final String NSB_COMMON_Base_URL = HttpBaseUrlsTwo.COMMON;

    /**
     * 用户中心服务地址
     */
    public static final String NSB_UC_Base_URL = HttpBaseUrlsTwo.UC;

    /**
     * 即时通讯服务地址
     */
    public static final String NSB_IM_Base_URL = HttpBaseUrlsTwo.IM;

    /**
     * 图片服务地址
     */
    public static final String NSB_IMG_Base_URL = HttpBaseUrlsTwo.IMG;


    /**
     * Changing ROOT moves every service address and every page URL below at once. Goods, Order,
     * Logistics, Shop and ALIPAY equal ROOT exactly, while CMS, MSG, COMMON, UC, IM and IMG add
     * one path segment each, for example UC is ROOT followed by /uc.
     */
    public static class HttpBaseUrlsTwo {
        /**
         * 根地址
         */
        private static final String ROOT = "https://www.shop.example";
        /**
         * 阿里支付服务地址
         */
        private static final String ALIPAY = ROOT;
        /**
         * 商品服务地址
         */
        private static final String Goods = ROOT;

        /**
         * 订单服务地址
         */
        private static final String Order = ROOT;

        /**
         * 物流服务地址
         */
        private static final String Logistics = ROOT;

        /**
         * 店铺服务地址
         */
        private static final String Shop = ROOT;

        /**
         * CMS服务地址
         */
        private static final String CMS = ROOT + "/cms";

        /**
         * 消息服务地址
         */
        private static final String MSG = ROOT + "/msg";

        /**
         * 公共服务地址
         */
        private static final String COMMON = ROOT + "/appcommon";

        /**
         * 用户中心服务地址
         */
        private static final String UC = ROOT + "/uc";

        /**
         * 即时通讯服务地址
         */
        private static final String IM = ROOT + "/im";

        /**
         * 图片服务地址
         */
        private static final String IMG = ROOT + "/image";

        /**
         * 优惠券使用规则
         */
        public static final String BONUS_RULE = Goods + "/goods/html/activeRule.html";

        /**
         * 商品详情 Html地址
         */
        public static final String GOODS_DETAIL = Goods + "/html/goodsDetail.html";

        /**
         * 商品分享地址
         */
        public static final String GOODS_SHARE = Goods + "/goods/share/h/goods/index.html";

        /**
         * 首页 活动主题详情 Html地址
         */
        public static final String THEME_DETAIL = CMS + "/html/index.html";
    }
}
