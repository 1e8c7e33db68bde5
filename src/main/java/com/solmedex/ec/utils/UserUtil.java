/*
 * Gates screens on whether UserDaoUtil holds a user record, and clears login state on logout.
 * isLogin shows a toast and opens LoginActivity when no user is stored, while isLoginNotIntent
 * only returns the answer. isEditPassword combines that check with the flag that TUtils.getToken
 * writes after a third-party login.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.widget.Toast;

import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.im.RongIMUtil;
import com.solmedex.ec.ui.user.LoginActivity;

import io.rong.imkit.RongIM;

/**
 * @description 登录判断
 */
public class UserUtil {

    /**
     * 判断是否登入
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        if(UserDaoUtil.getUser() == null) {
            Toast.makeText(context, "请先登录1", Toast.LENGTH_LONG).show();
            LoginActivity.startActivity(context,false);
            return false;
        }
        return true;
    }
    /**
     * 判断是否登入
     * @param context
     * @return
     */
    public static boolean isLoginNotIntent(Context context) {
        if(UserDaoUtil.getUser() == null) {
            return false;
        }
        return true;
    }

    /**
     * 界面登录后根据标识,判断是否进行密码修改界面跳转
     * 使用场景:
     *      注册,非APP账户登入
     * 判断是否登入
     * @param context
     * @return
     */
    public static boolean isEditPassword(Context context) {
        if(UserUtil.isLoginNotIntent(context)){
            // Any non-empty stored value counts as set. TUtils.getToken writes "1" and otherwise
            // removes the key.
            String boo = PreferencesUtils.getString(context,"P_Pw_Edit_Key");
            if(boo != null && !"".equals(boo)){
                return true;
            }
        }

        return false;
    }

    /**
     * 登出
     * @param context
     */
    public static void logout(Context context){
        // Resets the IM connection first, then deletes the stored user and removes the IM,
        // push-alias and password-edit keys. Finally it logs out of and disconnects RongIM, but
        // only when an instance exists.
        RongIMUtil.resetConnect();

        UserDaoUtil.delUser();
        PreferencesUtils.removeKey(context, "P_IM_key_token");
        PreferencesUtils.removeKey(context, "P_IM_Msg_Key");
        PreferencesUtils.removeKey(context, "P_IM_CU_Key");
        PreferencesUtils.removeKey(context, "P_JPush_Alias_Key");
        PreferencesUtils.removeKey(context, "P_Pw_Edit_Key");

        if(RongIM.getInstance() != null){
            RongIM.getInstance().logout();
            RongIM.getInstance().disconnect();
        }
    }
}
