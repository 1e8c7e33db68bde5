/*
 * Response for the unit-of-measure list: the body's data array becomes a list of code/name pairs.
 * The annotation names JsonResponseParser as the parser for this type, and BaseResponse supplies
 * the shared response fields. No setters exist, so callers only read what was decoded.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 计量单位列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UnitQueryResp extends BaseResponse {
    private List<UnitQueryRespItem> data;

    public List<UnitQueryRespItem> getData() {
        return data;
    }

    /**
     * One unit entry; code is the value to send back to the server, and name is the text to show.
     */
    public static class UnitQueryRespItem implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
