/*
 * Serializable image entry for the album page. The id has no getter, and only value can change
 * after construction; name stays as given.
 */
package com.solmedex.ec.bean.v3;

import java.io.Serializable;

/**
 * 图片列表项：id、图片地址（value，可换成本地文件路径）、缓存文件名（name），Serializable，随 Intent 传给相册页
 */
public class CItem implements Serializable {
    private String id;
    private String value;
    private String name;

    public CItem(String id, String value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
