/*
 * Holds the list of parameter types returned as JSON. Each ParaTypeItem pairs a type code with a
 * max flag, and both are kept as strings.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ParaTypeQueryResp extends BaseResponse {
    /**
     * Null until setData runs or the parser fills it, so callers should check it before iterating.
     */
    private List<ParaTypeItem> data;

    public List<ParaTypeItem> getData() {
        return data;
    }

    public void setData(List<ParaTypeItem> data) {
        this.data = data;
    }

    /**
     * "maxFlag":"0",
     * "typecode":"areacode"
     */
    public class ParaTypeItem {
        /**
         * Kept as a string, so the sample value "0" is compared as text rather than as a number.
         */
        private String maxFlag;
        private String typecode;

        public String getTypecode() {
            return typecode;
        }

        public void setTypecode(String typecode) {
            this.typecode = typecode;
        }

        public String getMaxFlag() {
            return maxFlag;
        }

        public void setMaxFlag(String maxFlag) {
            this.maxFlag = maxFlag;
        }
    }
}
