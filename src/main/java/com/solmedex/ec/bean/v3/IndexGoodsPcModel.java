package com.solmedex.ec.bean.v3;

/**
 * 分类菜单下的商品，字段与 IndexGoodsModel 相同
 */
public class IndexGoodsPcModel extends IndexGoodsModel {
}
