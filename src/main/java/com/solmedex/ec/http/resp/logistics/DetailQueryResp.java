/*
 * Paged detail rows of a shipping fee template. Each row ties a set of city ids to a first amount
 * with its price and a second amount with its price. Paging fields come from PageBaseResponse, and
 * the annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.logistics;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 运费模板的详情，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class DetailQueryResp extends PageBaseResponse {
    private List<LogisticsDetailQueryItem> data;

    public List<LogisticsDetailQueryItem> getData() {
        return data;
    }

    /**
     * One detail row; logisticsid holds the id of the template this row belongs to.
     */
    public static class LogisticsDetailQueryItem implements Serializable {
        private int id;
        private int logisticsid;
        private String type;
        /**
         * All city ids arrive in one string; this class does not split it into a list.
         */
        private String cityids;
        private String state;
        /**
         * The counts are boxed Floats and can be null, while the prices are primitive doubles that
         * read 0.0 when absent; this class never calculates a fee from them.
         */
        private Float firstcount;
        private double firstprice;
        private Float secondcount;
        private double secondprice;

        public int getId() {
            return id;
        }

        public int getLogisticsid() {
            return logisticsid;
        }

        public String getType() {
            return type;
        }

        public String getCityids() {
            return cityids;
        }

        public String getState() {
            return state;
        }

        public Float getFirstcount() {
            return firstcount;
        }

        public double getFirstprice() {
            return firstprice;
        }

        public Float getSecondcount() {
            return secondcount;
        }

        public double getSecondprice() {
            return secondprice;
        }
    }
}
