/*
 * Lists the result codes a payment call can report. They fall into one block of success, system
 * and gateway errors and a second block of trade errors. Each constant holds a short Chinese
 * message that the constructor sets once and getMessage reads back. Names mix upper case with
 * mixed case, as in Unauthenticated and Partner_Not_Register, so valueOf lookups must match the
 * exact spelling.
 */
package com.dorrafen.www.paymentcenter.entities;

/**
 * 响应码
 * <p>响应码按照模块分区段管理</p>
 */
public enum ResultCodeEnum {

    //-----------------------------------------------------
    //成功、系统、网关报错集
    //-----------------------------------------------------
    /** 成功 */
    SUCCESS("成功"),
    /** 执行成功*/
    EXECUTE_SUCCESS("成功"),
    /** 系统内部异常 */
    INTERNAL_ERROR("内部错误"),

    /**
     * 参数错误
     */
    PARAMETER_ERROR("参数错误"),

    /**
     * 认证失败
     */
    Unauthenticated("认证(签名)失败"),
    /**
     * 无权限访问
     */
    Unauthorized("未授权的服务"),

    /**
     * 合作伙伴未注册
     */
    Partner_Not_Register("合作伙伴没注册"),

    /**
     * 合作伙伴没有配置产品
     */
    Partner_Not_Product("合作伙伴没有配置产品"),

    /**
     * 交易失败
     */
    TRADE_FAIL("交易失败"),

    /**
     * 请求参数异常
     */
    INCOMPLETE_REQ_PARAM("请求参数异常"),

    /**
     * 数据库异常
     */
    DATABASE_EXCEPTION("数据库异常"),

    /**
     * 业务产品未配置
     */
    BIZ_CODE_NOT_CONFIG("业务产品编码未配置"),

    /**
     * 数据重复
     */
    DATA_DUPLICATE("数据重复"),


    //-----------------------------------------------------
    //交易报错集
    //-----------------------------------------------------
    /** 查询交易失败  */
    QUERY_TRADE_FAIL("查询交易失败"),
    /**
     *  查询银行卡bin失败
     */
    QUERY_BANKCARD_BIN_FAIL("查询银行卡bin失败"),

    /**
     * 不支持的银行渠道或卡类型
     */
    BANK_NOT_SUPPORT("不支持的银行渠道或卡类型"),

    /**
     * 银行卡单笔限额
     */
    BANK_SINGLE_LIMIT("银行卡单笔限额"),
    /**
     * 银行天限额
     */
    BANK_DAILY_AMOUNT_LIMIT("银行天限额"),
    /**
     * 银行天限笔数
     */
    BANK_DAILY_COUNT_LIMIT("银行天限笔数"),

    /**
     * 银行卡校验失败
     */
    BANK_VALIDATE_FAIL("银行卡校验失败"),

    /**
     * 交易不存在
     */
    TRADE_NOT_EXIST("交易不存在"),

    /**
     * 交易状态不匹配
     */
    TRADE_STATUS_NOT_MATCH("交易状态不匹配"),

    /**
     * 交易已经完成
     */
    TRADE_ALREADY_FINISHED("交易已经完成"),

    /**
     * 交易已经关闭
     */
    TRADE_ALREADY_CLOSED("交易已经关闭"),
    /**
     * 交易号有误
     */
    TRADENO_ERROR("交易号有误"),

    /**
     * 用户注册失败
     */
    USER_REGISTER_FAIL("用户注册失败"),

    /**
     * 修改交易信息失败
     */
    MODIFY_TRADE_INFO_FAIL("修改交易信息失败"),

    /**
     * 合作伙伴不存在
     */
    PARTNER_NOT_EXIST("合作伙伴不存在"),

    /**
     * 合作伙伴单笔限额
     */
    PARTNER_SINGLE_LIMIT("合作伙伴单笔限额"),

    /**
     * 合作伙伴笔数限额
     */
    PARTNER_DAILY_COUNT_LIMIT("合作伙伴笔数限额"),

    /**
     * 合作伙伴天金额
     */
    PARTNER_DAILY_AMOUNT_LIMIT("合作伙伴天金额"),

    /**
     * 验证码发送失败
     */
    VERIFY_CODE_SEND_FAIL("验证码发送失败"),

    /**
     * 验证码校验失败
     */
    VERIFY_CODE_VALIDATE_FAIL("验证码校验失败"),

    /**
     * 查询用户失败
     */
    QUERY_USER_FAIL("查询用户失败"),


    /**
     * 代扣记录为空
     */
    DEDUCT_IS_NULL("代扣记录为空"),

    /**
     * 支付失败
     */
    PAY_FAIL("支付失败"),

    /**
     * 查询操作员失败
     */
    QUERY_OPERATOR_FAIL("查询操作员失败"),

    /**
     * 密码校验失败
     */
    PASSWORD_VALIDATE_FAIL("密码校验失败"),

    /**
     * 支付密码设置失败
     */
    PASSWORD_SET_FAIL("支付密码设置失败"),

    /**
     * sdds存储失败
     */
    SDDS_STORE_FAIL("sdds存储失败"),

    /**
     * 没有匹配的绑卡信息
     */
    NO_MATCH_BIND_CARD_INFO("没有匹配的绑卡信息"),

    /**
     * 不能重复申请
     */
    REALNAME_VERIFY_FAIL("不能重复申请"),


    /**
     * 代扣失败
     */
    DEDUCT_FAIL("代扣失败"),


    /**
     * 等待付款
     */
    WAIT_BUYER_PAY("等待支付");


    /**
     * There is no separate code field: the constant itself serves as the code, and this field
     * holds only its readable text.
     */
    private String message;

    /**
     * Each constant passes its text here, and texts can repeat: SUCCESS and EXECUTE_SUCCESS both
     * pass 成功. A message therefore cannot be mapped back to a single constant.
     */
    ResultCodeEnum(String message) {
        this.message = message;
    }

    /**
     * Returns the text fixed at construction, which is non-null for every constant because each
     * one passes a literal.
     */
    public String getMessage() {
        return this.message;
    }

}
