/*
 * Reads the current user's sign-in, payment-password and bound-card state from the shared
 * CacheManager singleton under fixed keys. Each method gives false when its cached value is null
 * or empty.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.text.TextUtils;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.paymentcenter.entities.BindCard;

import java.util.List;

/**
 * 用户工具类
 */
public class UserUtils {

    /**
     * 当前用户是否登录
     *
     * @return true：当前用户已登录
     * false：当前用户未登录
     */
    public static boolean isCurrentUserSignIn() {

        boolean result = false;
        // The contains check comes before get. A stored value that is not a String makes the cast
        // below throw.
        if (CacheManager.getInstance().contains("r_current_realName")) {
            String userRealName = (String) CacheManager.getInstance()
                    .get("r_current_realName");
            // A present but null or empty name still counts as signed out.
            if (!TextUtils.isEmpty(userRealName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 用户是否设置过支付密码
     * @return true:设置过支付密码
     *         false:未设置过支付密码
     */
    public static boolean isHasPwd(){
        String flag = (String) CacheManager.getInstance()
                .get("r_current_userPwdFlag");
        // Only the exact string "1" means a password is set; null or any other value gives false.
        return "1".equals(flag);
    }

    /**
     * 查询当前用户是否绑卡了
     * @return true: 已绑卡
     *         false: 未绑卡
     */
    public static boolean hasBindCard(){
        List<BindCard> bindCards = (List<BindCard>) CacheManager.getInstance().get("r_current_bindCardList");
        // A null or empty list means no card. The unchecked cast does not verify the element type.
        return bindCards!=null && !bindCards.isEmpty();
    }
}
