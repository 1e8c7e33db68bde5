/*
 * Base of every request class. As a RequestParams it can be handed straight to the http layer, and
 * it carries the common fields appName, version, token, platform and deviceNo, which the
 * subclasses' signs lists name.
 */
package com.solmedex.ec.http.req;

import com.app.xutils.http.RequestParams;

/**
 * 类名称：BaseRequest
 * 类描述：请求基类，公共参数由BaseRequestUtil在发送前填入
 */
public class BaseRequest extends RequestParams implements IBaseRequest {
    /**
     * All five fields stay null until they are set.
     */
    private String appName;
    private String version;
    private String token;
    private String platform;
    private String deviceNo;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
