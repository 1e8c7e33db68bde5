/*
 * String constants for a shopping-cart cache key and two data-up flag values.
 */
package com.solmedex.ec.http.cache;

/**
 * 类名称：CacheKey
 * 类描述：缓存key
 */
public class CacheKeyConstant {

    /**
     * 购物车
     */
    public static final String CacheKey_ShopCar="k_shopcar";

    public static final String IS_DATA_UP="1";
    public static final String IS_DATA_UP_NOT="2";
}
