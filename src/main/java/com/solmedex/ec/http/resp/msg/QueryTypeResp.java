/*
 * Response for message types. Unlike most responses, the list is in rows, not data, and each row
 * carries a type, its latest text and an unread count.
 */
package com.solmedex.ec.http.resp.msg;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 消息类型列表，rows中为每类的未读数和最新一条
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QueryTypeResp extends BaseResponse {
    /**
     * The getter is getRows; code that expects getData will not find this list.
     */
    private List<MsgTypeItem> rows;

    public List<MsgTypeItem> getRows() {
        return rows;
    }

    public static class MsgTypeItem implements Serializable {
        private int id;
        private String type;
        private String lasttext;
        /**
         * A primitive count that reads 0 when absent.
         */
        private int noread;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * The only setter here, so type is the one field callers may replace after decoding.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getLasttext() {
            return lasttext;
        }

        public int getNoread() {
            return noread;
        }
    }
}
