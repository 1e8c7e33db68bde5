/*
 * A serializable bundle of four strings with no checks; any may be null or malformed, so code that
 * prefills fields from it must validate them.
 */
package com.dorrafen.www.paymentcenter;

import java.io.Serializable;

/**
 * 预填的用户信息：绑卡时填入银行卡号、身份证号、姓名和手机号
 */
public class PreparedUserInfo implements Serializable {

    private String cardNo;

    private String idcard;

    private String realName;

    private String mobile;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
