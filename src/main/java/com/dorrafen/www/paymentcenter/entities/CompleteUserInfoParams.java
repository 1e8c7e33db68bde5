/*
 * Carries the extra identity details sent to complete a user's profile, on top of what
 * BaseUserParams holds: gender, certificate validity, contact phone, address and occupation. Each
 * field is set and read unchanged, and any field left unset stays null.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 补全用户信息请求参数
 */
public class CompleteUserInfoParams extends BaseUserParams implements Serializable {

    /**
     * 性别
     */
    private String gender;

    /**
     * 证件有效期
     */
    private String certNoValidDate;

    /**
     * 联系电话
     */
    private String phone;

    /**
     * 地址
     */
    private String address;

    /**
     * 职业
     */
    private String profession;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCertNoValidDate() {
        return certNoValidDate;
    }

    public void setCertNoValidDate(String certNoValidDate) {
        this.certNoValidDate = certNoValidDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The occupation is called profession here and in AnySignParams, but occupation in
     * RealNameCertifyPersonalParams.
     */
    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
