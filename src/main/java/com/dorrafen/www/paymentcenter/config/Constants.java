/*
 * Gathers fixed values used by other classes as public static constants: an argument name with its
 * two int values, a request code, card-type and trade-status strings, order-type codes,
 * certificate date settings, NFC switch values and a few fixed request fields. The class has no
 * methods, and every value is a literal.
 */
package com.dorrafen.www.paymentcenter.config;

/**
 * The NFC switches are the strings "1" and "0" and the order types are the strings "1" and "2", so
 * they are compared with equals, not as numbers. CERT_VALID_DATE_LONG_TIME is written in the
 * CERT_VALID_DATE_FORMATTER pattern.
 */
public class Constants {
    /**
     * 绑卡类型参数
     */
    public static final String ARGS_BIND_CARD_TYPE = "bindCardType";
    /**
     * 绑卡
     */
    public static final int BIND_CARD_TYPE_BIND = 1;
    /**
     * 支付
     */
    public static final int BIND_CARD_TYPE_PAY = 2;

    /**
     * requestCode
     *  绑卡支付
     */
    public static final int REQ_BIND_CARD_PAY = 21;
    /**
     * 借记卡
     */
    public static final String DEBIT_CARD = "DEBIT_CARD";
    /**
     * 信用卡
     */
    public static final String CREDIT_CARD = "CREDIT_CARD";

    /**
     * Held as a string so its leading zeros stay part of the value; read as a number it would be
     * 1.
     */
    public static final String ORDER_NO_PREFIX = "00001";

    /**
     * 内部交易
     */
    public static final String ORDER_TYPE_NEIBU = "2";
    /**
     * 外部交易
     */
    public static final String ORDER_TYPE_WAIBU = "1";

    /**
     * 证件有效期日期格式
     */
    public static final String CERT_VALID_DATE_FORMATTER = "yyyy-MM-dd";
    /**
     * 长期有效证件使用的日期
     */
    public static final String CERT_VALID_DATE_LONG_TIME = "1972-12-12";
    /**
     * 证件类型
     */
    public static final String REGISTER_AND_SIGN_CERT_TYPE = "身份证";
    /**
     * 国家
     */
    public static final String REGISTER_AND_SIGN_COUNTRY = "中国";
    /**
     * 支持nfc
     */
    public static final String CONFIG_NFC_ON = "1";
    /**
     * 不支持nfc
     */
    public static final String CONFIG_NFC_OFF = "0";


    /**
     * 等待支付
     */
    public static final String TRADE_STATUS_WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
    /**
     * 交易关闭
     */
    public static final String TRADE_STATUS_TRADE_CLOSED = "TRADE_CLOSED";
    /**
     * 交易完成
     */
    public static final String TRADE_STATUS_TRADE_FINISHED = "TRADE_FINISHED";
    /**
     * nfc校验失败
     */
    public static final String TRADE_STATUS_NFC_VERIFY_FAIL = "NFC_VERIFY_FAIL";
    /**
     * nfc校验成功
     */
    public static final String TRADE_STATUS_NFC_VERIFY_SUCCESS = "NFC_VERIFY_SUCCESS";

    /**
     * 等待扣款通知
     */
    public static final String TRADE_STATUS_WAIT_DEDUCT_NOTIFY = "WAIT_DEDUCT_NOTIFY";
    /**
     * 余额不足
     */
    public static final String TRADE_STATUS_NO_MONEY = "NO_MONEY";
    /**
     * 扣款失败
     */
    public static final String TRADE_STATUS_DEDUCT_FAIL = "DEDUCT_FAIL";

    /**
     * 立即付款
     */
    public static final String TRADE_PAY = "TRADE_PAY";

    /*查询银行列表的图片版本*/
    public static final String QUERY_SUPPORT_BANK_IMAGE_VERSION = "1";

    /*密码明文中使用的分隔符*/
    public static final String  PASSWORD_GUARD_KEY_SPLIT = ",mpay,";
    /*密码加密使用的key*/
    public static final String PASSWORD_GUARD_CIPHER_KEY = "abcdefghijklmnopqrstuvwxyz123456";
    /*注册签约使用的职业*/
    public static final String REGISTER_AND_SIGN_PROFESSION = "COMPUTER";
    /*招商银行代码*/
    public static final String BANK_CODE_ZHAOSHANG = "CMB";
    /*实名认证状态*/
    public static final String CERTIFY_STATUS_AUTHENED = "A";
}
