/*
 * Sends a key and a type to third/bindUser on the uc host. The class sits in the wechat package,
 * but type is a free String, so nothing here limits it to one provider.
 */
package com.solmedex.ec.http.req.wechat;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 绑定第三方账号
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "third/bindUser/app", signs = {
        "appName", "version"
})
public class BindThirdUserReq extends BaseRequest {
    // Both fields are null until their setters are called.
    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
