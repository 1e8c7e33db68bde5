/*
 * Carries one image as a string for the NSB_IMG_Base_URL host's image/uploadBase64/app path, with
 * SignParamsBuilder as builder and appName, version and token listed as signs. The three fields
 * are independent, and none of them is checked.
 */
package com.solmedex.ec.http.req.img;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 上传一张Base64图片
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IMG_Base_URL, path = "image/uploadBase64/app", signs = {
        "appName", "version", "token"
})
public class ImageUBase64ploadReq extends BaseRequest {
    // Holds the whole image content as a single String.
    private String file;
    // Kept separate from file; no rule on a leading dot or on letter case is enforced here.
    private String fileSuffix;
    // Free-form string, passed on exactly as it was set.
    private String useWay;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }
}
