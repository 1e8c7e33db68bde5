/*
 * Parsed into data as a list of CompanyInfo entries, each with a code, a name, a logourl and two
 * flag Strings.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 机构（银行）列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CompanyInfoQueryResp extends BaseResponse {
    private List<CompanyInfo> data;

    public List<CompanyInfo> getData() {
        return data;
    }

    /**
     * Serializable, so one entry can be passed in an Intent or Bundle.
     */
    public static class CompanyInfo implements Serializable {
        private String code;
        private String name;
        private String logourl;
        /**
         * isNeedBranch and isWeekend are Strings rather than booleans, so callers test them with
         * equals. A null reaches the caller as it is.
         */
        private String isNeedBranch;
        private String isWeekend;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getLogourl() {
            return logourl;
        }

        public String getIsNeedBranch() {
            return isNeedBranch;
        }

        public String getIsWeekend() {
            return isWeekend;
        }
    }
}
