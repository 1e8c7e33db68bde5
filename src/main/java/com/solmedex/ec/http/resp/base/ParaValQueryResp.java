/*
 * Holds a flat list of parameter values from a JSON reply. Each ParaValItem carries an id, a name,
 * a value and a flag.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class ParaValQueryResp extends BaseResponse {
    /**
     * Null until filled. The same item type is also used for the map values in
     * ParaValListQueryResp.
     */
    private List<ParaValItem> data;

    public List<ParaValItem> getData() {
        return data;
    }

    public void setData(List<ParaValItem> data) {
        this.data = data;
    }

    /**
     * Non-static, so creating one directly needs an enclosing instance, as in resp.new
     * ParaValItem().
     */
    public class ParaValItem {
        /**
         * Primitive int, so a missing id reads as 0 rather than null.
         */
        private int id;
        private String paraName;
        private String paraVal;
        private String flag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getParaName() {
            return paraName;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public String getParaVal() {
            return paraVal;
        }

        public void setParaVal(String paraVal) {
            this.paraVal = paraVal;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
