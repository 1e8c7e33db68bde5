/*
 * Holds business type codes and cache key names as strings, plus helpers that build keys by
 * putting a fixed prefix before a code. For example, getImUserId(42) gives "IM_U_42" and
 * getCMSTemplateCode("a") gives "K_CMS_TMP_a".
 */
package com.solmedex.ec.db.constant;

/**
 * 类名称：BizTypeConstant
 * 类描述：业务类型
 */
public class BizTypeConstant {

    /**
     * 业务类型：用户登录信息
     */
    public static String Biz_Type_User="1";

    /**
     * 业务类型：用户业务缓存
     */
    public static String Biz_Type_Busi="2";

    /**
     * 业务类型：CMS缓存
     */
    public static String Biz_Type_CMS="3";


    /**
     * 业务类型：IM 聊天用户信息
     */
    public static String Biz_Type_IM_User="4";


    /**
     * 业务类型：H5
     */
    public static String Biz_Type_H5="5";


    /**
     * 缓存：用户登录信息
     */
    public static String Key_UserLoginInfo="K_UC_Login";

    /**
     * 缓存：单位信息
     */
    public static String Key_UnitInfoUnit="K_Unit_Data";

    /**
     * 缓存：区域信息
     */
    public static String Key_RegionInfoRegion="K_Region_Data";



    /**
     * IM 聊天用户编码获取
     */
    public static String getImUserId(String code){
        return "IM_U_"+code;
    }

    /**
     * Produces the same key as the String overload for the same digits, so either form finds the
     * same entry.
     */
    public static String getImUserId(int code){
        return "IM_U_"+code;
    }

    /**
     * CMS 模板信息缓存
     * @param code
     * @return
     */
    public static String getCMSTemplateCode(String code){
        return "K_CMS_TMP_"+code;
    }

    /**
     * CMS 模板数据信息缓存
     * @param paramValues
     * @return
     */
    public static String getCMSDataCode(String paramValues){
        // The whole parameter string is appended unchanged, so two requests share a key only when
        // their parameter strings match exactly.
        return "K_CMS_DATA_"+paramValues;
    }


}
