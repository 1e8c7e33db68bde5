/*
 * Response for goods categories. The list of sub-categories sits one level down, in
 * data.categoryList, rather than directly in data. The annotation names JsonResponseParser as the
 * parser for this type.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类，categoryList为下级分类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsClassQueryResp extends BaseResponse {
    private GoodsClassData data;

    public GoodsClassData getData() {
        return data;
    }

    /**
     * A wrapper object; callers have to null-check both data and categoryList before they iterate.
     */
    public static class GoodsClassData implements Serializable {
        private List<ClassItem> categoryList;

        public List<ClassItem> getCategoryList() {
            return categoryList;
        }
    }

    /**
     * One category: code identifies it, name is the display text, and imgPath is kept exactly as
     * returned.
     */
    public static class ClassItem implements Serializable {
        private String code;
        private String name;
        private String imgPath;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
