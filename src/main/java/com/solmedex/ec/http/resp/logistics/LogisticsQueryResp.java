/*
 * Paged list of shipping fee templates. Paging fields come from PageBaseResponse, and the
 * annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.logistics;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 运费模板，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LogisticsQueryResp extends PageBaseResponse {
    private List<LogisticsPriceTemplete> data;

    public List<LogisticsPriceTemplete> getData() {
        return data;
    }

    public static class LogisticsPriceTemplete implements Serializable {
        private int id;
        private String name;
        private String type;
        private String state;
        /**
         * tjpriceflag is a primitive int that reads 0 when absent, while tjprice is boxed and can
         * be null; this class does not tie one to the other.
         */
        private int tjpriceflag;
        private Double tjprice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public int getTjpriceflag() {
            return tjpriceflag;
        }

        public Double getTjprice() {
            return tjprice;
        }
    }
}
