/*
 * Key names under which values are saved to and read back from SharedPreferences; renaming a key
 * leaves previously saved values unreachable under the new name.
 */
package com.solmedex.ec.config;

/**
 * SharedPreferences配置
 * 
 */
public class PreferencesConstants {
    
    public static final String P_PW_IsEdit_Key = "P_Pw_Edit_Key";// 密码是否已修改
    
    public static final String P_IM_Current_User_Key = "P_IM_CU_Key";//当前用户
    public static final String P_IM_Token_Key = "P_IM_key_token";// IM token
    public static final String P_IM_Message_Key = "P_IM_Msg_Key";// 未读消息角标
    public static final String P_JPush_Alias_Key = "P_JPush_Alias_Key";// JPush 别名

}
