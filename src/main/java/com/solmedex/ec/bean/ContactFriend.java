/*
 * Immutable pair of a contact's display name and phone number, both set once in the constructor
 * and read through getters.
 */
package com.solmedex.ec.bean;

/**
 * 通讯录联系人：姓名和手机号
 */
public class ContactFriend {
    private String username;
    private String phonenum;

    public ContactFriend(String username, String phonenum) {
        this.username = username;
        this.phonenum = phonenum;
    }

    public String getUsername() {
        return username;
    }

    public String getPhonenum() {
        return phonenum;
    }
}
