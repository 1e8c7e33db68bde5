/*
 * Declares 23 public string constants, each holding one camel-case operation name. The class has
 * no methods or state, so every value is used exactly as written here.
 */
package com.dorrafen.www.paymentcenter.config;

public class ApiKeys {
    public final static String COMMON_QUERY_INTEGRATE_QUOTA = "commonQueryIntegrateQuota";
    public final static String MOBILE_ADD_BANK_CARD = "mobileAddBankCard";
    public final static String MOBILE_CONFIRM_BIND = "mobileConfirmBind";
    /**
     * Values with the mpayPF prefix sit beside unprefixed ones; the prefix is part of each string
     * and is not added anywhere in this class.
     */
    public final static String MPAY_PF_ANY_SIGN = "mpayPFAnySign";
    public final static String MPAY_PF_COMPLETE_USER_INFO = "mpayPFCompleteUserInfo";
    public final static String MPAY_PF_CONFIRM_SIGN = "mpayPFConfirmSign";
    public final static String MPAY_PF_PAY = "mpayPFPay";
    public final static String MPAY_PF_QUERY_BIND_CARDS = "mpayPFQueryBindCards";
    public final static String MPAY_PF_QUERY_USER_INFO = "mpayPFQueryUserInfo";
    public final static String REAL_NAME_CERTIFY_PERSONAL = "realNameCertifyPersonal";
    public final static String QUERY_SUPPORT_BANK = "querySupportBank";
    /**
     * The value is not spelled like the constant name, so searching the code for the value and
     * searching for the constant find different text.
     */
    public final static String QUERY_PARTNER_CONFIG = "mpayPFQueryPartnerConfirg";
    public final static String QUERY_TRADE_INFO = "queryTradeInfo";
    public final static String MOBILE_RE_SEND_VERIFY_CODE = "mobileReSendVerifyCode";
    public final static String MPAY_PF_SET_DEFAULT_CARD = "mpayPFSetDefaultCard";
    public final static String MPAY_PF_UN_SIGN = "mpayPFUnSign";
    public final static String UPLOAD = "upload";
    public final static String MPAY_QUERY_CERTIFY_STATUS = "mpayQueryCertifyStatus";
    public final static String MPAY_INIT_CERTIFY_STATUS = "mpayInitCertifyStatus";
    public final static String MPAY_PF_VERIFY_PWD = "mpayPFVerifyPwd";
    public final static String MPAY_PF_FORGET_PWD = "mpayPFForgetPwd";
    public final static String GET_VERIFY_CODE = "getVerifyCode";
    public final static String MPAY_PF_VERIFY_AND_SET_PWD = "mpayPFVerifyAndSetPwd";
}
