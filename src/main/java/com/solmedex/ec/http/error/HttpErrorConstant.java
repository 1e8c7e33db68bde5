/*
 * Holds the backend return codes as strings, compared against a response's retCode to pick how a
 * call result is handled.
 */
package com.solmedex.ec.http.error;

public class HttpErrorConstant {
    /** 没有登录  **/
    public static String Http_Ret_Code_No_Login = "-3";

    /** 订单里的商品下架  **/
    public static String Http_Ret_Code_Not_GOODS_OFFLINE = "34";

    /** 订单里的商品库存不足  **/
    public static String Http_Ret_Code_Not_ENOUGH_GOODS = "35";

    /** 订单里的商品种类超过库存  **/
    public static String Http_Ret_Code_OVER_GOODS_STOCK = "36";

    /**
     * Code "0" is the only code HttpErrorUtil treats as success.
     */
    public static String Http_Ret_Code_Ok = "0";

    /** 签单平台未注册客户  **/
    public static String Http_Ret_Code_Not_Reg = "1201";

    /** 签单平台未缓存城市  **/
    public static String Http_Ret_Code_Not_Cache_City = "1202";
}
