/*
 * Parsed into data as a list of ActionInfo entries, each holding title, imgurl and htmlurl as
 * Strings.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class HotActionResp extends BaseResponse {
    private List<ActionInfo> data;

    public List<ActionInfo> getData() {
        return data;
    }

    /**
     * Serializable, so an entry can be passed between screens. No field is checked, so an empty or
     * null URL reaches the caller as it is.
     */
    public static class ActionInfo implements Serializable {
        private String title;
        private String imgurl;
        private String htmlurl;

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getHtmlurl() {
            return htmlurl;
        }
    }
}
