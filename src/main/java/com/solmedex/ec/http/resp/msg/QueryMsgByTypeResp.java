/*
 * Response listing the messages of one type. Each message has text, an image url, a creation time,
 * a read flag and an action type with its parameter. The annotation names JsonResponseParser as
 * the parser for this type.
 */
package com.solmedex.ec.http.resp.msg;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 某类消息列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QueryMsgByTypeResp extends BaseResponse {
    private List<MsgItem> data;

    public List<MsgItem> getData() {
        return data;
    }

    /**
     * One message; id is a primitive int, and all the other fields are strings that may be null.
     */
    public static class MsgItem implements Serializable {
        private int id;
        private String title;
        private String content;
        private String imgurl;
        private String createTime;
        /**
         * The read flag is a raw string; callers compare its text.
         */
        private String isread;
        /**
         * The action type and its parameter are carried as strings, left for callers to act on;
         * this class does nothing with them.
         */
        private String msgActionType;
        private String msgActionPara;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsread() {
            return isread;
        }

        public String getMsgActionType() {
            return msgActionType;
        }

        public String getMsgActionPara() {
            return msgActionPara;
        }
    }
}
