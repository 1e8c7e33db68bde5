/*
 * Response for a single-image upload, wrapping one url and path pair in data. The annotation names
 * JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.img;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;

/**
 * 上传后的图片
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ImageUploadResp extends BaseResponse {
    /**
     * A single object rather than a list; it is null if the body held no data.
     */
    private ImageData data;

    public ImageData getData() {
        return data;
    }

    /**
     * url为完整地址，path为相对路径
     */
    public static class ImageData implements Serializable {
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
