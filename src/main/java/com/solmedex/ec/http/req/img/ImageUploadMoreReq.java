/*
 * Batches several image strings under one suffix and one useWay for the NSB_IMG_Base_URL host's
 * image/uploadMore/app path. SignParamsBuilder is the builder, and appName, version and token are
 * listed as signs.
 */
package com.solmedex.ec.http.req.img;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 上传多张Base64图片
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IMG_Base_URL, path = "image/uploadMore/app", signs = {
        "appName", "version", "token"
})
public class ImageUploadMoreReq extends BaseRequest {
    // A single suffix that is shared by every entry in files.
    private String fileSuffix;
    // Stores the caller's list reference; a null or empty list is not rejected here.
    private List<String> files;
    // One value for the whole batch, not one per file.
    private String useWay;

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }
}
