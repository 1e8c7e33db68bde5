/*
 * Answers the bound-cards query with the card list, the pactNo of the default card, and the
 * holder's identity and status flags. Jackson skips any JSON property with no match because of
 * ignoreUnknown. The flags are raw strings, so callers test them by comparing text.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 查询绑卡信息响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryBindCardsResponse extends BaseResponse implements Serializable {

    /**
     * 绑卡列表
     */
    private List<BindCard> cardList;

    /**
     * 默认银行卡的签约单标示
     */
    private String defaultPactNo;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 手机号
     */
    private String mobileNo;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 用户唯一编号
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 是否设置过支付密码(1:是)
     */
    private String pwdFlag;

    /**
     * 实名状态(A:已实名)
     */
    private String certifyStatus;

    /**
     * Returns the stored list itself, not a copy; it is null until populated, so check before
     * iterating.
     */
    public List<BindCard> getCardList() {
        return cardList;
    }

    /**
     * To find the default card, compare this against each BindCard.getPactNo(); an empty or null
     * list gives no match.
     */
    public String getDefaultPactNo() {
        return defaultPactNo;
    }

    public void setDefaultPactNo(String defaultPactNo) {
        this.defaultPactNo = defaultPactNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * "1" means a password has been set; test with "1".equals(getPwdFlag()) so a null flag reads
     * as unset instead of throwing.
     */
    public String getPwdFlag() {
        return pwdFlag;
    }

    /**
     * "A" means verified; "A".equals(getCertifyStatus()) treats null as not verified without
     * throwing.
     */
    public String getCertifyStatus() {
        return certifyStatus;
    }

    public void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }
}
