/*
 * Paged reply listing a shop's members, each with a numeric user id, a nickname and a head image.
 * JsonResponseParser is named as its parser.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺会员，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopQueryVipMemberResp extends PageBaseResponse {
    private List<MemberInfo> data;

    public List<MemberInfo> getData() {
        return data;
    }

    /**
     * Serializable, so a row can travel in an Intent or Bundle. userid is an int and reads 0 until
     * it is set.
     */
    public static class MemberInfo implements Serializable {
        private int userid;
        private String nickname;
        private String headimg;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
