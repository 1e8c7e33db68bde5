/*
 * Paged response of goods reviews. Each entry carries the reviewer, a score, text, a date, image
 * paths and a nested list of reply texts. Paging fields come from PageBaseResponse, and the
 * annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价，按页返回，commentList为回复
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsCommentQueryResp extends PageBaseResponse {
    private List<CommentData> data;

    public List<CommentData> getData() {
        return data;
    }

    /**
     * One review; every field is a reference type, so any field that is absent reads as null.
     */
    public static class CommentData implements Serializable {
        /**
         * Uses a capital ID in its name unlike userId; the getter name matches the field exactly
         * as written.
         */
        private Integer statusID;
        private Integer userId;
        private String name;
        private String avatar;
        private Integer score;
        private String content;
        /**
         * The date is kept as a string; this class does no parsing or formatting.
         */
        private String date;
        /**
         * Image paths are plain strings; this class does not resolve them into full addresses.
         */
        private List<String> imgs;
        private List<Comment> commentList;

        public Integer getStatusID() {
            return statusID;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public Integer getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<Comment> getCommentList() {
            return commentList;
        }
    }

    /**
     * A reply holds only its text; no author or time is stored here.
     */
    public static class Comment implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
