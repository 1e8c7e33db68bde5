/*
 * Stores the logged-in user's login response as JSON under one user key and caches the parsed copy
 * in memory after the first getUser. saveUser drops that cache so the next getUser reads storage
 * again, and delUser removes both.
 */
package com.solmedex.ec.db;

import com.solmedex.ec.db.base.BaseDao;
import com.solmedex.ec.db.constant.BizTypeConstant;
import com.solmedex.ec.db.models.BizEntity;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.JsonUtil;

public class UserDaoUtil {
    private static LoginResp UserInfo;
    public static void saveUser(LoginResp info) {
        if (info == null) {
            return;
        }
        if (UserInfo != null) {
            UserInfo = null;
        }
        // This changes the caller's object before saving, so the flag is 1 both in storage and in
        // the passed instance.
        info.setIsSetSecretQuestion("1");
        BaseDao.saveBizEntity(BizTypeConstant.Biz_Type_User,BizTypeConstant.Key_UserLoginInfo, JsonUtil.objectToJson(info));
    }

    public static LoginResp getUser() {
        if (UserInfo != null) {
            return UserInfo;
        }
        BizEntity bizEntity = BaseDao.getBizEntity(BizTypeConstant.Biz_Type_User,BizTypeConstant.Key_UserLoginInfo);
        if (bizEntity == null) {
            return null;
        } else {
            // Kept until saveUser or delUser here clears it. RegionDaoUtil.delUser deletes the
            // same stored key but leaves this cache set.
            UserInfo = JsonUtil.jsonToBean(bizEntity.getValue(), com.solmedex.ec.http.resp.uc.LoginResp.class);
        }
        return UserInfo;
    }

    public static void delUser() {
        BaseDao.delBizEntity(BizTypeConstant.Biz_Type_User,BizTypeConstant.Key_UserLoginInfo);
        UserInfo = null;
    }
}
