/*
 * Serializable holder for one photo's path, so photo lists can be carried inside a PhotoDirectory.
 */
package com.solmedex.ec.bean;

import java.io.Serializable;

/**
 * 相册中的一张照片
 */
public class Photo implements Serializable {
    private String path; // 图片路径

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
