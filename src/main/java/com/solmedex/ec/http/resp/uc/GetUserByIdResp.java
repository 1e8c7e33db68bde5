/*
 * Holds a user's id, nickname and head image. Unlike most replies here it also has setters, so a
 * caller can change the fields after parsing. userId is an int and reads 0 until set.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 用户信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetUserByIdResp extends BaseResponse {
    private int userId;
    private String nickname;
    private String headImg;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
