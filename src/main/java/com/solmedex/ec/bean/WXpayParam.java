package com.solmedex.ec.bean;

/**
 * 订单支付返回的微信支付参数，与 WXpayItem 相同
 */
public class WXpayParam extends WXpayItem {
}
