/*
 * Response for recent contacts. Its entries have the same fields as the friend list entries but
 * use a separate nested type. That separate type is also the only one of the two that lets callers
 * overwrite edt. The annotation names JsonResponseParser as the parser for this type.
 */
package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 最近联系人列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IMGetLastFriendListResp extends BaseResponse {
    private List<LastFriendItem> data;

    public List<LastFriendItem> getData() {
        return data;
    }

    /**
     * Not the same type as IMGetFriendListResp.FriendItem, so code that handles both needs
     * separate paths or a copy between them.
     */
    public static class LastFriendItem implements Serializable {
        private int id;
        private int friendid;
        private String nickname;
        private String logourl;
        private String userinfo;
        private String edt;

        public int getId() {
            return id;
        }

        public int getFriendid() {
            return friendid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogourl() {
            return logourl;
        }

        public String getUserinfo() {
            return userinfo;
        }

        public String getEdt() {
            return edt;
        }

        /**
         * The only setter in this type: it replaces the stored edt string in place, and the raw
         * value is not kept anywhere else.
         */
        public void setEdt(String edt) {
            this.edt = edt;
        }
    }
}
