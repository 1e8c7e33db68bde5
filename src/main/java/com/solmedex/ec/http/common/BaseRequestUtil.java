/*
 * Fills the common fields of a request before it is sent: app name, device number, platform and
 * version, plus the access token from the stored login in the user variant. Only params that also
 * implement IBaseRequest are filled, and any other params pass through untouched.
 */
package com.solmedex.ec.http.common;

import com.app.xutils.http.RequestParams;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.req.IBaseRequest;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.DeviceNoUtil;
import com.solmedex.ec.utils.LogUtils;

/**
 * 类名称：BaseRequestUtil
 * 类描述：基础http 参数  统一处理
 */
public class BaseRequestUtil {

    /**
     * 处理请求参数 不要求登录类
     * @param baseReq
     */
    public static void processBaseReuest (RequestParams baseReq){
        if (baseReq == null) return;
        if ( baseReq instanceof IBaseRequest) {
            LogUtils.I ("EC","BaseRequestUtil: baseReq instanceof IBaseRequest");
            ((IBaseRequest) baseReq).setAppName (Constants.APP_Name);
            ((IBaseRequest) baseReq).setDeviceNo (DeviceNoUtil.getUniquePsuedoID ());
            ((IBaseRequest) baseReq).setPlatform (Constants.APP_Platform);
            ((IBaseRequest) baseReq).setVersion (Constants.getAppVersion());
        }
    }

    /**
     * 处理请求参数 要求登录类用户
     * @param baseReq
     */
    public static void processUserBaseReuest(RequestParams baseReq){
        if (baseReq == null) return;
        if ( baseReq instanceof IBaseRequest) {
            LogUtils.I ("EC","BaseRequestUtil: baseReq instanceof IBaseRequest");
            LoginResp loginResp = UserDaoUtil.getUser ();
            // With no stored login, or with an empty access token, the method returns before
            // setting any field, so the request goes out without token, app name, device number,
            // platform or version.
            if (loginResp==null || loginResp.getAccessToken ()==null || "".equals (loginResp.getAccessToken ()) )return;
            ((IBaseRequest) baseReq).setToken (loginResp.getAccessToken ());
            ((IBaseRequest) baseReq).setAppName (Constants.APP_Name);
            ((IBaseRequest) baseReq).setDeviceNo (DeviceNoUtil.getUniquePsuedoID ());
            ((IBaseRequest) baseReq).setPlatform (Constants.APP_Platform);
            ((IBaseRequest) baseReq).setVersion (Constants.APP_Version);
        }
    }
}
