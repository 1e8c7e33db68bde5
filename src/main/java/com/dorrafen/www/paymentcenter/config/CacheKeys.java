/*
 * Names the keys under which shared values are kept in the cache, as 23 public string constants
 * that all begin with "r_". AppContext writes CURRENT_PARTNER_ID and CURRENT_SECRET_KEY at startup
 * from the manifest meta-data. The class has no methods or state of its own.
 */
package com.dorrafen.www.paymentcenter.config;

/**
 * Each value must stay distinct, since two constants sharing a value would address one entry.
 * CURRENT_PARTNER_ID and CURRENT_SECRET_KEY hold the manifest values with one leading underscore
 * removed. CURRENT_USER_CERTIFY_STATUS and PREPARED_USER_INFO are the two values that leave out
 * the "r_current_" part all the others share.
 */
public class CacheKeys {
    /**
     * 当前已有认证的银行卡
     */
    public static final String CURRENT_BIND_CARD = "r_current_bindCard";
    /**
     * 当前银行卡列表
     */
    public static final String CURRENT_BIND_CARD_LIST = "r_current_bindCardList";
    /**
     * 当前用户手机号
     */
    public static final String CURRENT_MOBILE_NO = "r_current_mobileNo";
    /**
     * 当前银行账户实名
     */
    public static final String CURRENT_REAL_NAME = "r_current_realName";
    /**
     * 解绑或者支付所需的身份证号
     */
    public static final String CURRENT_CERT_NO = "r_current_certNo";
    /**
     * 当前用户ID
     */
    public static final String CURRENT_USER_ID = "r_current_userId";
    /**
     * 当前交易号
     */
    public static final String CURRENT_TRADE_NO = "r_current_trade_no";
    /**
     * 当前合作方ID
     */
    public static final String CURRENT_PARTNER_ID = "r_current_partnerId";
    /**
     * 当前用户在合作方的ID
     */
    public static final String CURRENT_PARTNER_USER_ID = "r_current_partnerUserId";
    /**
     * 当前绑卡人的用户ID
     */
    public static final String CURRENT_YIJI_USER_ID = "r_current_yiji_userId";
    /**
     * 当前绑卡人的用户名
     */
    public static final String CURRENT_YIJI_USER_NAME = "r_current_yiji_userName";
    /**
     * 当前用户设置密码标志
     */
    public static final String CURRENT_USER_PWD_FLAG = "r_current_userPwdFlag";
    /**
     * 当前合作方的加密密钥
     */
    public static final String CURRENT_SECRET_KEY = "r_current_secretKey";
    /**
     * 支持信用卡的银行信息
     */
    public static final String CURRENT_SUPPORTED_BANKS_CREDIT = "r_current_supported_banks_credit";
    /**
     * 支持借记卡的银行信息
     */
    public static final String CURRENT_SUPPORTED_BANKS_DEBIT = "r_current_supported_banks_debit";
    /**
     * 当前合作方配置
     */
    public static final String CURRENT_PARTNER_CONFIG = "r_current_partner_config";
    /**
     * 当前用户的认证状态
     */
    public static final String CURRENT_USER_CERTIFY_STATUS = "r_certify_status";
    /**
     * 当前Bind user的信息
     */
    public static final String CURRENT_BIND_CARD_USER_INFO = "r_current_bind_card_user_info";
    /**
     * 已查询的交易信息
     */
    public static final String CURRENT_TRADE_INFO = "r_current_trade_info";
    /**
     * 当前环境
     */
    public static final String CURRENT_ENV = "r_current_env";
    /**
     * 预填用户信息
     */
    public static final String PREPARED_USER_INFO = "r_prepared_user_info";
    /**
     * 默认绑定的银行卡
     */
    public static final String CURRENT_DEFAULT_BIND_CARD = "r_current_defaultBindCard";
    /**
     * 当前用户
     */
    public static final String CURRENT_USER = "r_current_user";
}
