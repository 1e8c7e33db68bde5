/*
 * Response carrying the latest app version, its download url and remark text. The annotation names
 * JsonResponseParser as the parser for this type, and the common response fields come from
 * BaseResponse.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 最新版本信息，isnew/isup为"1"表示有新版本/需强制更新
 */
@HttpResponse(parser = JsonResponseParser.class)
public class VersionQueryResp extends BaseResponse {
    private String version;
    /**
     * The flags are kept as raw strings, so callers must compare text; an absent flag leaves the
     * field null rather than false.
     */
    private String isnew;
    private String isup;
    private String url;
    private String remark;

    public String getVersion() {
        return version;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getIsup() {
        return isup;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }
}
