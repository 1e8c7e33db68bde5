/*
 * Caches the profile data of chat users in local storage and keeps the RongIM user-info cache in
 * step with it. A lookup answers the logged-in user from the login record and reads other users
 * from the stored entry under the IM-user type, keyed by user id. On a miss, getIMUser2RunHttp
 * fetches the user from the server, stores the answer through setIMUser and then signals the
 * caller, who reads the cache again. Both setIMUser overloads write to storage and then refresh
 * RongIM, while deletions change storage only.
 */
package com.solmedex.ec.db;

import android.net.Uri;

import com.solmedex.ec.db.base.BaseDao;
import com.solmedex.ec.db.constant.BizTypeConstant;
import com.solmedex.ec.db.models.BizEntity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.GetUserByIdReq;
import com.solmedex.ec.http.resp.uc.GetUserByIdResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.JsonUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 私聊 获取用户 数据缓存
 */
public class IMDaoUtil {
    /**
     * 获取IM用户信息
     * 如果本地缓存没有，则从服务器获取并缓存
     * @param userId    用户id
     * @param callback  完成回调
     */
    public static void getIMUser2RunHttp(int userId, final IMCallback callback) {
        // Without a callback or a positive id nothing happens, not even a callback.
        if (callback == null || userId <= 0) {
            return;
        }
        // A hit, including the logged-in user, skips the request and calls back at once on the
        // calling thread.
        GetUserByIdResp user = getIMUser2Cache(userId);
        if (user == null) {
            GetUserByIdReq req = new GetUserByIdReq();
            req.setUserId(userId);
            HttpUtil.postByUser(req, new HttpBaseCallback<GetUserByIdResp>() {
                @Override
                public void onSuccess(GetUserByIdResp result) {
                    // The response is cached only when processHttpError accepts it; otherwise
                    // nothing is stored and a later cache read still misses.
                    if (HttpErrorUtil.processHttpError(result)) {
                        setIMUser(result);
                    }
                }

                // The caller is signalled from onFinished rather than onSuccess, so the callback
                // alone does not say whether a profile was stored and the cache must be read
                // again.
                @Override
                public void onFinished() {
                    callback.callback();
                }
            });
        } else {
            callback.callback();
        }
    }

    /**
     * 私聊获取用户信息回调接口
     */
    public interface IMCallback {
        /**
         * Carries no data; the receiver reads the result back from the cache.
         */
        public void callback();
    }

    /**
     * 获取IM用户信息
     * @param userId    用户id
     */
    public static GetUserByIdResp getIMUser2Cache(int userId) {
        if (userId <= 0) {
            return null;
        }
        return getIMUser2Cache(String.valueOf(userId));
    }

    /**
     * 获取IM用户信息
     * @param userId    用户id
     */
    public static GetUserByIdResp getIMUser2Cache(String userId) {
        if (userId == null || "".equals(userId)) {
            return null;
        }
        LoginResp loginInfo = UserDaoUtil.getUser();
        GetUserByIdResp resp = null;
        // The logged-in user is answered from the login record without reading IM-user storage.
        // Integer.valueOf runs only when a login record exists, and it throws
        // NumberFormatException for a non-numeric id.
        if (loginInfo != null && loginInfo.getUserId() == Integer.valueOf(userId)) {
            resp = new GetUserByIdResp();
            resp.setHeadImg(loginInfo.getHeadImg());
            resp.setUserId(loginInfo.getUserId());
            resp.setNickname(loginInfo.getNickname());
            return resp;
        } else {
            // Same key as getIMUser, but this call passes the extra argument 30, which getIMUser
            // does not.
            BizEntity bizEntity = BaseDao.getBizEntity(BizTypeConstant.Biz_Type_IM_User,BizTypeConstant.getImUserId(userId),30);
            if (bizEntity == null) {
                return null;
            }
            return JsonUtil.jsonToBean(bizEntity.getValue(),GetUserByIdResp.class);
        }
    }

    /**
     * 获取用户数据
     * @param userId    用户id
     */
    public static GetUserByIdResp getIMUser(String userId) {
        if (userId == null || "".equals(userId)) {
            return null;
        }
        // Unlike getIMUser2Cache, there is no logged-in-user shortcut here, and getBizEntity is
        // called without the extra argument.
        BizEntity bizEntity = BaseDao.getBizEntity(BizTypeConstant.Biz_Type_IM_User,BizTypeConstant.getImUserId(userId));
        if (bizEntity == null) {
            return null;
        }
        return JsonUtil.jsonToBean(bizEntity.getValue(),GetUserByIdResp.class);
    }

    /**
     * 保存IM用户信息
     * @param result 用户信息
     */
    public static void setIMUser(GetUserByIdResp result) {
        if (result == null) {
            return;
        }
        BaseDao.saveBizEntity(BizTypeConstant.Biz_Type_IM_User,BizTypeConstant.getImUserId(result.getUserId()), JsonUtil.objectToJson(result));
        // A null head image becomes a null Uri instead of being parsed.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(result.getUserId()),result.getNickname(), result.getHeadImg() == null ? null : Uri.parse(result.getHeadImg())));
    }

    /**
     * 保存IM用户信息
     * @param userId      用户id
     * @param nickname      用户昵称
     * @param headImg       用户头像
     */
    public static void setIMUser(int userId,String nickname, String headImg) {
        // An empty nickname or head image rejects the whole save, so this overload never caches a
        // partial profile.
        if (userId <= 0 || nickname == null || headImg == null || "".equals(nickname) || "".equals(headImg)) {
            return;
        }
        GetUserByIdResp resp = new GetUserByIdResp();
        resp.setUserId(userId);
        resp.setNickname(nickname);
        resp.setHeadImg(headImg);
        BaseDao.saveBizEntity(BizTypeConstant.Biz_Type_IM_User,BizTypeConstant.getImUserId(resp.getUserId()), JsonUtil.objectToJson(resp));
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(userId),nickname, Uri.parse(headImg)));
    }

    /**
     * 删除IM用户信息
     * @param result 用户信息
     */
    public static void delIMUser(GetUserByIdResp result) {
        if (result == null) {
            return;
        }
        // Only the stored entry is removed; the RongIM cache that setIMUser refreshes is not
        // touched here.
        BaseDao.delBizEntity(BizTypeConstant.Biz_Type_IM_User,BizTypeConstant.getImUserId(result.getUserId()));
    }

    /**
     * 删除IM用户信息
     * @param userId    用户id
     */
    public static void delIMUser(String userId) {
        if (userId == null || "".equals(userId)) {
            return;
        }
        BaseDao.delBizEntity(BizTypeConstant.Biz_Type_IM_User,BizTypeConstant.getImUserId(userId));
    }
}
