/*
 * Holds the result of a trade query as read from JSON, adding the trade number, name, amount,
 * status and partner user id to the common fields of BaseResponse; ignoreUnknown lets extra fields
 * in the reply pass without failing the parse.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 查询交易响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TradeInfoResponse extends BaseResponse implements Serializable {

    /**
     * 交易号
     */
    private String tradeNo;

    /**
     * 交易名称
     */
    private String tradeName;

    /**
     * 交易金额(元)
     */
    private String tradeAmount;

    /**
     * 交易状态(TradeStatusEnum)
     */
    private String tradeStatus;

    /**
     * 合作伙伴用户ID
     */
    private String partnerUserId;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeName() {
        return tradeName;
    }

    /**
     * The amount stays text, so arithmetic needs a parse first, and a value that is null or will
     * not parse is not caught here.
     */
    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }
}
