/*
 * Holds the data for sharing an invitation: a title, body text, image URL, invite code and
 * registration URL, all strings on top of BaseResponse. Each field has a plain getter and setter,
 * and nothing checks or combines them. JsonResponseParser is named as its parser.
 */
package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 用户分享的详细数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InviteShareInfoResp extends BaseResponse {

    private String invittitile;  // 邀请标题
    private String invittext; // 邀请内容
    private String invitimgurl; // 分享图片的url
    private String invitecode; // 分享码
    private String inviteurl; // 分享注册的Url

    /**
     * Each getter here returns null until its field is set.
     */
    public String getInvittitile() {
        return invittitile;
    }

    public void setInvittitile(String invittitile) {
        this.invittitile = invittitile;
    }

    public String getInvittext() {
        return invittext;
    }

    public void setInvittext(String invittext) {
        this.invittext = invittext;
    }

    public String getInvitimgurl() {
        return invitimgurl;
    }

    public void setInvitimgurl(String invitimgurl) {
        this.invitimgurl = invitimgurl;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getInviteurl() {
        return inviteurl;
    }

    public void setInviteurl(String inviteurl) {
        this.inviteurl = inviteurl;
    }
}
