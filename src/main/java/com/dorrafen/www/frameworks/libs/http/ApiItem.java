/*
 * Holds one configured interface's settings and request fields; clone gives a copy whose field map
 * can be filled per request without touching the loaded configuration.
 */
package com.dorrafen.www.frameworks.libs.http;

import java.util.HashMap;
import java.util.Map;

/**
 * yiji-openapi-config.xml中的一个接口：地址、密钥和请求字段
 */
public class ApiItem implements Cloneable {

    private String name;

    private String url;

    private String method;

    private String secretKey;

    private long expire;

    private boolean valid;

    /**
     * 请求字段，值以#开头时为占位符
     */
    private Map<String, String> config;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    /**
     * 复制一份，config也复制，请求时写入的参数不会改动原配置
     */
    @Override
    public Object clone() {
        try {
            ApiItem item = (ApiItem) super.clone();
            if (config != null) {
                // The new HashMap holds the same keys and string values, so putting or replacing
                // fields in the copy leaves the original map unchanged; a null config stays null
                // in the copy.
                item.config = new HashMap<String, String>(config);
            }
            return item;
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; it is wrapped unchecked so
            // clone need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
