/*
 * Paged query of POS transactions on the account host at pos/trade/query/app. It extends
 * PageBaseRequest, so the paging fields come from that parent. This class adds a date range, a
 * card type and a trade type as filters.
 */
package com.solmedex.ec.http.req.pos;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * POS交易分页查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "pos/trade/query/app", signs = {
        "appName", "version", "token"
})
public class POSTradeQueryReq extends PageBaseRequest {
    // begDt and endDt are plain Strings with no format or order check here. A begin date later
    // than the end date is kept unchanged.
    private String begDt;
    private String cardType;
    private String endDt;
    private String tradeType;

    public String getBegDt() {
        return begDt;
    }

    public void setBegDt(String begDt) {
        this.begDt = begDt;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
