/*
 * Response for a multi-image upload; data lists one entry per uploaded image, each with a full url
 * and a relative path. The annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.img;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 上传后的图片列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ImageUploadMoreResp extends BaseResponse {
    /**
     * This class does not check that the list size matches the number of files sent.
     */
    private List<ImageInfo> data;

    public List<ImageInfo> getData() {
        return data;
    }

    /**
     * url为完整地址，path为相对路径
     */
    public static class ImageInfo implements Serializable {
        private String url;
        private String path;

        public String getUrl() {
            return url;
        }

        public String getPath() {
            return path;
        }
    }
}
