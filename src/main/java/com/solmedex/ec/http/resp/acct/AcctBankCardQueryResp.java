/*
 * Parsed by JsonResponseParser into a list of bound bank cards held in data, one AcctBankCardItem
 * per card. The item type is Serializable, so a card can be put into an Intent or Bundle extra and
 * read back on another screen.
 */
package com.solmedex.ec.http.resp.acct;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑银行卡列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AcctBankCardQueryResp extends BaseResponse {
    /**
     * Null until filled and may stay null when the reply has no list, so check it before
     * iterating.
     */
    private List<AcctBankCardItem> data;

    public List<AcctBankCardItem> getData() {
        return data;
    }

    /**
     * 银行卡，经Intent传递
     */
    public static class AcctBankCardItem implements Serializable {
        /**
         * An int, so an unset id reads 0 and cannot be told apart from a real 0.
         */
        private int id;
        private String bankName;
        private String bankLogo;
        private String bankcardCode;
        /**
         * bankcardType, authstate and isCashOnWeekend are Strings, not enums or booleans. Callers
         * compare them with equals, and this class maps them to nothing.
         */
        private String bankcardType;
        private String authstate;
        private String branchName;
        private String province;
        private String city;
        private String isCashOnWeekend;

        public int getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public String getBankcardCode() {
            return bankcardCode;
        }

        public String getBankcardType() {
            return bankcardType;
        }

        public String getAuthstate() {
            return authstate;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getIsCashOnWeekend() {
            return isCashOnWeekend;
        }
    }
}
