/*
 * Parsed into a region tree: data holds the top-level entries, and each RegionQueryRespItem holds
 * a child list of the same type. Unlike the other responses, it has setters, so the tree can also
 * be built or changed by code other than the parser.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 全部地区（省-市-区三级），保存在本地
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RegionAllResp extends BaseResponse {
    private List<RegionQueryRespItem> data;

    public List<RegionQueryRespItem> getData() {
        return data;
    }

    public void setData(List<RegionQueryRespItem> data) {
        this.data = data;
    }

    public static class RegionQueryRespItem implements Serializable {
        /**
         * An Integer, so an entry may have a null id.
         */
        private Integer id;
        private String name;
        /**
         * Recursive, and nothing in the type limits the depth. A leaf may have a null or an empty
         * child list, so any walk over the tree must check for both.
         */
        private List<RegionQueryRespItem> child;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RegionQueryRespItem> getChild() {
            return child;
        }

        public void setChild(List<RegionQueryRespItem> child) {
            this.child = child;
        }
    }
}
