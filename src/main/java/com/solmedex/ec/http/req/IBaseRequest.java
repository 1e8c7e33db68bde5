/*
 * Declares the common header values each request exposes: app name, version, token, platform and
 * device number.
 */
package com.solmedex.ec.http.req;

public interface IBaseRequest {
    void setAppName(String appName);
    void setVersion(String ver);
    void setToken(String token);
    void setPlatform(String platform);
    void setDeviceNo(String device);
    String getAppName();
    String getVersion();
    String getToken();
    String getPlatform();
    String getDeviceNo();
}
