/*
 * Response to an order-payment request, marked for parsing by JsonResponseParser and extending
 * BaseResponse. It carries both payment routes side by side: the signed Alipay data (parameter
 * string, sign, sign type, params JSON) and a WeChat Pay object. It also holds the payment number,
 * trade number and the chosen pay way. Every field is a plain property with a matching getter and
 * setter, and any field the response does not fill stays null.
 */
package com.solmedex.ec.http.resp.zhifubaopay;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.WXpayParam;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 *  订单支付
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderPayResp extends BaseResponse {
    private String paysn;//支付编号
    private String parameter; //请求参数串
    private String sign; //签名
    private String sign_type; //签名类型
    private String tradeNo;

    private String params;//支付宝请求支付宝带参Json串
    private String payway; //支付方式

    /**
     * A nested object rather than a string, so its fields come from a JSON object inside the
     * response.
     */
    private WXpayParam wxPayResp; //微信支付请求对象

    public WXpayParam getWxPayResp() {
        return wxPayResp;
    }

    public void setWxPayResp(WXpayParam wxPayResp) {
        this.wxPayResp = wxPayResp;
    }

    public String getPaysn() {
        return paysn;
    }

    public void setPaysn(String paysn) {
        this.paysn = paysn;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }
}
