/*
 * Response matching contact phone numbers to users. For each number it gives the user id,
 * nickname, logo and two state strings. The annotation names JsonResponseParser as the parser for
 * this type.
 */
package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录好友的注册和好友状态
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetAllFriendStateByPhoneResp extends BaseResponse {
    private List<FriendState> data;

    public List<FriendState> getData() {
        return data;
    }

    /**
     * userid is a primitive and reads 0 when absent, so 0 cannot be told apart from a missing
     * value here.
     */
    public static class FriendState implements Serializable {
        private int userid;
        private String phonenum;
        private String nickname;
        private String logourl;
        /**
         * state1 and state1_1 are separate raw strings with getters named the same way; this class
         * gives them no meaning and does not compare them.
         */
        private String state1;
        private String state1_1;

        public int getUserid() {
            return userid;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogourl() {
            return logourl;
        }

        public String getState1() {
            return state1;
        }

        public String getState1_1() {
            return state1_1;
        }
    }
}
