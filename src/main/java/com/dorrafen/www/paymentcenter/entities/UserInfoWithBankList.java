/*
 * Bundles a user's profile query result with their bound-card list, so both travel as one
 * serializable object.
 */
package com.dorrafen.www.paymentcenter.entities;

import java.io.Serializable;

/**
 * 用户信息以及绑卡列表
 */

public class UserInfoWithBankList implements Serializable {

    //用户信息
    private QueryUserInfoResponse userInfo;
    //绑卡列表
    private QueryBindCardsResponse bindCards;

    public QueryUserInfoResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(QueryUserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    public QueryBindCardsResponse getBindCards() {
        return bindCards;
    }

    /**
     * Stores the reference as passed; null is accepted and returned unchanged by the getter.
     */
    public void setBindCards(QueryBindCardsResponse bindCards) {
        this.bindCards = bindCards;
    }
}
