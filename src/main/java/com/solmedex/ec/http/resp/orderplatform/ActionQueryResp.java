/*
 * Lists ordering-platform activities as ActionInfo entries in dataList, each with a name, image
 * path, link and time window. They are read-only once JsonResponseParser fills them.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 订货平台活动
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ActionQueryResp extends BaseResponse {
    /**
     * Named dataList here, not data as in most responses of this package; it is null when never
     * assigned.
     */
    private List<ActionInfo> dataList;

    public List<ActionInfo> getDataList() {
        return dataList;
    }

    public static class ActionInfo implements Serializable {
        private String name;
        private String imgpath;
        private String url;
        /**
         * starttime and endtime are Strings, so comparing them with a clock needs parsing first.
         */
        private String starttime;
        private String endtime;

        public String getName() {
            return name;
        }

        public String getImgpath() {
            return imgpath;
        }

        public String getUrl() {
            return url;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
