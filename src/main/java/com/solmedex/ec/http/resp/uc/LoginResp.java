/*
 * Account state returned by login, register and WeChat login. It holds the access token, identity
 * and profile fields, the user level and type codes, the employee and shop fields, and the
 * password and security setup flags. Every field has a getter and a setter, so a saved copy can be
 * changed field by field without a new login.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 登录用户信息（登录、注册、微信登录的应答），保存在本地；shopId为0表示未开店
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LoginResp extends BaseResponse {
    /**
     * Null until set; nothing in this class validates or expires the token.
     */
    private String accessToken;
    private int userId;
    private String userName;
    private String nickname;
    private String headImg;
    private String email;
    private String userlevel;
    private String userOneType;
    private String userTwoType;
    /**
     * isemployee, userlevel, userOneType and userTwoType are String codes, not booleans or
     * numbers, so compare them as strings.
     */
    private String isemployee;
    /**
     * Because shopId is an int, it is also 0 when the reply leaves it out. A missing value
     * therefore reads the same as having no shop.
     */
    private int shopId;
    private String shopName;
    /**
     * isEditPassword, isSecurityPwd and isSetSecretQuestion are String flags, so a check must
     * compare text. A null flag matches neither answer.
     */
    private String isEditPassword;
    private String isSecurityPwd;
    private String isSetSecretQuestion;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public String getUserOneType() {
        return userOneType;
    }

    public void setUserOneType(String userOneType) {
        this.userOneType = userOneType;
    }

    public String getUserTwoType() {
        return userTwoType;
    }

    public void setUserTwoType(String userTwoType) {
        this.userTwoType = userTwoType;
    }

    public String getIsemployee() {
        return isemployee;
    }

    public void setIsemployee(String isemployee) {
        this.isemployee = isemployee;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIsEditPassword() {
        return isEditPassword;
    }

    public void setIsEditPassword(String isEditPassword) {
        this.isEditPassword = isEditPassword;
    }

    public String getIsSecurityPwd() {
        return isSecurityPwd;
    }

    public void setIsSecurityPwd(String isSecurityPwd) {
        this.isSecurityPwd = isSecurityPwd;
    }

    public String getIsSetSecretQuestion() {
        return isSetSecretQuestion;
    }

    public void setIsSetSecretQuestion(String isSetSecretQuestion) {
        this.isSetSecretQuestion = isSetSecretQuestion;
    }
}
