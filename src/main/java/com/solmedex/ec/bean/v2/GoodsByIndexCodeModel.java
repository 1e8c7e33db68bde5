/*
 * Read-only home section that holds its banner image path and the list of GoodsByCodeModel entries
 * shown under it.
 */
package com.solmedex.ec.bean.v2;

import java.util.List;

/**
 * 首页商品栏目：栏目图片和商品列表
 */
public class GoodsByIndexCodeModel {
    private String imgpath; // 栏目图片
    private List<GoodsByCodeModel> goodsByCodeModelList; // 商品列表

    public String getImgpath() {
        return imgpath;
    }

    public List<GoodsByCodeModel> getGoodsByCodeModelList() {
        return goodsByCodeModelList;
    }
}
