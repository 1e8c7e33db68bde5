/*
 * Goods categories in two levels: data lists top-level SuperSortItem entries, each holding its
 * SubSortItem children in ctype, and cityname comes alongside the list. Values are read-only once
 * JsonResponseParser fills them.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类，cityname为当前城市
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MallGoodQuerySortResp extends BaseResponse {
    private String cityname;
    private List<SuperSortItem> data;

    public String getCityname() {
        return cityname;
    }

    public List<SuperSortItem> getData() {
        return data;
    }

    public static class SuperSortItem implements Serializable {
        /**
         * id is an int and reads 0 when never assigned.
         */
        private int id;
        private String typename;
        /**
         * Stays null when never assigned, so check a category for children before iterating.
         */
        private List<SubSortItem> ctype;

        public int getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        public List<SubSortItem> getCtype() {
            return ctype;
        }
    }

    public static class SubSortItem implements Serializable {
        private int id;
        private String typename;

        public int getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }
    }
}
