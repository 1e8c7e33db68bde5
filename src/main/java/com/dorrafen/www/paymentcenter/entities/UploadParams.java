/*
 * Holds the image file of an upload request on top of BaseParams; the file can be set but not read
 * here.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.File;
import java.io.Serializable;

/**
 * 上传图片请求参数
 */
public class UploadParams extends BaseParams implements Serializable {

    /**
     * 图片文件
     */
    private File img;

    public void setImg(File img) {
        this.img = img;
    }
}
