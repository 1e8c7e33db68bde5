/*
 * Carries one personal verification application: the user ID, identity details, certificate
 * validity, the locations of the front and back certificate photos, and the mobile number and
 * address. certValidTime, the two photo paths and occupation have setters only, so code holding
 * this object can write them but cannot read them back through it.
 */
package com.dorrafen.www.paymentcenter.entities;

import com.dorrafen.www.frameworks.mvp.BaseParams;

import java.io.Serializable;

/**
 * 个人实名认证申请请求参数
 */
public class RealNameCertifyPersonalParams extends BaseParams implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 证件有效期(yyyyMMdd，长期为0)
     */
    private String certValidTime;

    /**
     * 证件正面照地址
     */
    private String certFrontPath;

    /**
     * 证件背面照地址
     */
    private String certBackPath;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 证件类型
     */
    private String certType;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 职业
     */
    private String occupation;

    /**
     * 手机号
     */
    private String mobileNo;

    /**
     * 地址
     */
    private String address;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The value is kept as text, so both an eight-digit date and the long-term marker fit; no
     * format check is made.
     */
    public void setCertValidTime(String certValidTime) {
        this.certValidTime = certValidTime;
    }

    /**
     * The photo setters take path strings, not image data, and store them unchanged.
     */
    public void setCertFrontPath(String certFrontPath) {
        this.certFrontPath = certFrontPath;
    }

    public void setCertBackPath(String certBackPath) {
        this.certBackPath = certBackPath;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * occupation holds the same detail that AnySignParams and CompleteUserInfoParams call
     * profession.
     */
    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
