/*
 * Holds the personal details entered while binding a card, each as a String stored and returned
 * unchanged. Its names differ from the request classes: certValidDate here against certNoValidDate
 * in AnySignParams and CompleteUserInfoParams, and mobile against mobileNo, so copying values
 * across needs an explicit field-by-field mapping.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 绑卡时填写的用户信息
 */
public class BindCardUserInfo implements Serializable {

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 性别
     */
    private String gender;

    /**
     * 国籍
     */
    private String country;

    /**
     * 证件类型
     */
    private String certType;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 证件有效期
     */
    private String certValidDate;

    /**
     * 地址
     */
    private String address;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 职业
     */
    private String profession;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    /**
     * certType, certNo and certValidDate are stored independently; nothing here checks that a
     * number comes with a type or a validity date.
     */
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

    public String getCertValidDate() {
        return certValidDate;
    }

    public void setCertValidDate(String certValidDate) {
        this.certValidDate = certValidDate;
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
     * mobile and phone are separate fields with no link between them, and either may be null while
     * the other is set.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
