/*
 * Response to the home menu icon query, filled by the JSON parser named in the annotation: getData
 * returns a list of MenuIcon entries, each carrying a single image url.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 首页菜单图标
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MenuLogoQueryResp extends BaseResponse {
    /**
     * Has no initializer and no setter, so getData returns null until the response parser fills
     * it.
     */
    private List<MenuIcon> data;

    public List<MenuIcon> getData() {
        return data;
    }

    public static class MenuIcon implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
