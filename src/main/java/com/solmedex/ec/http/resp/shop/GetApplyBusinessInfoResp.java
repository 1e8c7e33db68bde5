/*
 * Returns a shop's application details, wrapping companyName, mobile and bizScope in one ApplyInfo
 * under data.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;

/**
 * 商家申请信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetApplyBusinessInfoResp extends BaseResponse {
    /**
     * A single object rather than a list; it is null when never assigned, so check it before
     * reading fields.
     */
    private ApplyInfo data;

    public ApplyInfo getData() {
        return data;
    }

    /**
     * Serializable; all three fields are Strings with getters only.
     */
    public static class ApplyInfo implements Serializable {
        private String companyName;
        private String mobile;
        private String bizScope;

        public String getCompanyName() {
            return companyName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBizScope() {
            return bizScope;
        }
    }
}
