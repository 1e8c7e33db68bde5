/*
 * Binds a device by sending a channel and a clientid to user/bindInfo on the uc host, with appName
 * and version named for signing.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 绑定推送设备
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/bindInfo/app", signs = {
        "appName", "version"
})
public class UserBindInfoReq extends BaseRequest {
    // Both are free Strings. This class does not limit channel to known values or check clientid
    // for null, so a null is stored as it is.
    private String channel;
    private String clientid;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }
}
