/*
 * Read-only display category of the supply market: an id, a category code and the name shown for
 * it.
 */
package com.solmedex.ec.bean.v2;

/**
 * 供应市场的商品展示分类
 */
public class TGoodsShowCategory {
    private Integer id;
    private String categoryCode; // 分类编码
    private String showcategoryName; // 分类名称

    public Integer getId() {
        return id;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getShowcategoryName() {
        return showcategoryName;
    }
}
