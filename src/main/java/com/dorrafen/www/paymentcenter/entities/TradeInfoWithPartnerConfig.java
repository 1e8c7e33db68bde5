/*
 * Pairs the result of a trade query with the partner's configuration, so both can be passed as one
 * serializable object.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * description: 交易查询结果（包含配置信息）
 */

public class TradeInfoWithPartnerConfig implements Serializable {

    //查询交易结果信息
    private TradeInfoResponse tradeInfo;
    //商家配置结果信息
    private QueryPartnerConfigResponse partnerConfig;

    public TradeInfoResponse getTradeInfo() {
        return tradeInfo;
    }

    /**
     * Either part may be left null, since nothing here requires both to be set.
     */
    public void setTradeInfo(TradeInfoResponse tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public QueryPartnerConfigResponse getPartnerConfig() {
        return partnerConfig;
    }

    public void setPartnerConfig(QueryPartnerConfigResponse partnerConfig) {
        this.partnerConfig = partnerConfig;
    }
}
