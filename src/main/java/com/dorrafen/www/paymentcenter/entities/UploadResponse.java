/*
 * Upload reply read from JSON, where picPath carries the image address and fields this class lacks
 * are skipped rather than failing the parse.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 上传图片响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadResponse extends BaseResponse implements Serializable {

    /**
     * 图片地址
     */
    private String picPath;

    public String getPicPath() {
        return picPath;
    }
}
