/*
 * Connects the RongIM client for the current process and installs what depends on a live
 * connection. connect() checks the static IsConnect flag before and inside a class lock, and runs
 * RongIM.connect only when the running process name equals curProcessName. On success it
 * re-registers RongCloudEvent's listeners, installs a user info provider backed by the IMDaoUtil
 * cache and then runs the callback. resetConnect() clears the flag, and RongCloudEvent.init() has
 * to run first because the success path calls its getInstance().
 */
package com.solmedex.ec.im;

import android.content.Context;
import android.net.Uri;

import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.resp.uc.GetUserByIdResp;
import com.solmedex.ec.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIMUtil {

    private RongIMUtil() {
    }

    private static final String TAG = "Im_Util";
    //网络连接状态
    public static boolean IsConnect = false;


    /**
     * @param resourceId 资源id
     * @return Uri
     * @Summary 得到资源Uri 的静态方法
     */
    public static Uri getResourceUri(int resourceId, String androidName) {
        // The URI is the android.resource scheme, then androidName as the package, then the
        // numeric id; no check is made that the id exists.
        return Uri.parse("android.resource://" + androidName + "/" + resourceId);
    }

    /**
     * IM 的Connect
     * @param token token
     * @param curProcessName curProcessName
     * @param callback 回调
     */
    public static void connect(Context context, String token, String curProcessName, final RongCallback callback) {
        LogUtils.I("EC-im","++++ connect: IsConnect1 = " + IsConnect);

        if (!IsConnect){
            synchronized (RongIMUtil.class){

                // Rechecked under the lock; when set, the callback runs at once and no connection
                // is attempted.
                if (IsConnect){
                    LogUtils.I("EC-im","++++ connect: IsConnect2 = " + IsConnect);
                    if (callback != null)
                        callback.callback();
                }else {

                    LogUtils.D(TAG, "IM Connect init");
                    // In any other process nothing happens and the callback is never run.
                    if(curProcessName.equals(ECApplication.getCurProcessName(context))) {
                        LogUtils.D(TAG, "IM Connect ......");
                        RongIM.connect(token, new RongIMClient.ConnectCallback() {
                            /*
                             * 连接融云成功
                             * @param s 当前 token 对应的用户 id
                             */
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.D(TAG, "IM Connect Success . UserID = " + s);

                                // getInstance() returns null unless RongCloudEvent.init() ran
                                // earlier.
                                RongCloudEvent.getInstance().setOtherListener();
                                LogUtils.I("EC-im","++++ connect: IsConnect3 = " + IsConnect);

                                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                    @Override
                                    public UserInfo getUserInfo(String userId) {
                                        LogUtils.I("EC-im", "++++ setUserInfoProvider: userId = " + userId);
                                        GetUserByIdResp b2cache = IMDaoUtil.getIMUser2Cache(userId);
                                        // The cached record is used only with a positive user id
                                        // and a non-empty head image; otherwise the user gets the
                                        // placeholder name 未知用户 and the default icon.
                                        if (b2cache != null && b2cache.getUserId() > 0 &&
                                                b2cache.getHeadImg() != null && !"".equals(b2cache.getHeadImg()))
                                            return new UserInfo(userId, b2cache.getNickname(), Uri.parse(b2cache.getHeadImg()));
                                        else
                                            return new UserInfo(userId, "未知用户", Uri.parse("http://img.shop.example:9091/icon_default1.png"));
                                    }
                                }, false);

                                if (callback != null)
                                    callback.callback();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Errors are only logged, and the callback is not run.
                                LogUtils.D(TAG, "IM Connect Error . errorCode = " + errorCode);
                            }

                            @Override
                            public void onTokenIncorrect() {

                            }
                        });
                    }
                }
            }
        } else if (callback != null) {
            // Already flagged as connected, so the callback runs immediately without taking the
            // lock.
            callback.callback();
        }
    }

    public static void resetConnect() {
        IsConnect = false;
    }

    public interface RongCallback {
        void callback();
    }


}
