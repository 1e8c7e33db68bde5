/*
 * Holds everything one register-and-sign request carries on top of what BaseUserParams holds: the
 * full card number, the holder's identity and contact details, device details and, for credit
 * cards, the CVV2 and expiry. Every field is a plain String whose getter and setter return and
 * store the value unchanged, with no trimming or validation, so null or empty values pass straight
 * through to whoever reads them. Callers fill it through the setters before it is sent, and the
 * setters may be called in any order.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 任意签约（注册并签约）请求参数
 */
public class AnySignParams extends BaseUserParams implements Serializable {

    /**
     * 银行卡号
     */
    private String bankAccountNo;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 证件有效期
     */
    private String certNoValidDate;

    /**
     * 证件类型
     */
    private String certType;

    /**
     * 银行预留手机号
     */
    private String mobileNo;

    /**
     * 性别
     */
    private String gender;

    /**
     * 国籍
     */
    private String country;

    /**
     * 地址
     */
    private String address;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 职业
     */
    private String profession;

    /**
     * 设备号
     */
    private String deviceId;

    /**
     * SIM卡号
     */
    private String sim;

    /**
     * 信用卡CVV2
     */
    private String cvv2;

    /**
     * 信用卡有效期(yyMM)
     */
    private String validDate;

    /**
     * bankAccountNo is the full card number, unlike BindCard.cardNo, which keeps only the last
     * four digits; no getter here masks it, nor cvv2 or validDate.
     */
    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * The certificate validity is named certNoValidDate here but certValidDate in
     * BindCardUserInfo, so copying between the two classes must map the names by hand.
     */
    public String getCertNoValidDate() {
        return certNoValidDate;
    }

    public void setCertNoValidDate(String certNoValidDate) {
        this.certNoValidDate = certNoValidDate;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The occupation is called profession here, as in CompleteUserInfoParams, but occupation in
     * RealNameCertifyPersonalParams.
     */
    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    /**
     * cvv2 and validDate apply only to credit cards; nothing here ties them to the card type, so
     * for a debit card they simply stay null unless set.
     */
    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
