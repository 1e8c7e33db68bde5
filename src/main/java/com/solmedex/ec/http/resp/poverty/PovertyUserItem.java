/*
 * One poverty household, used as a row of PovertyUserQueryResp; it has no parser annotation and
 * only getters.
 */
package com.solmedex.ec.http.resp.poverty;

import java.io.Serializable;

/**
 * 一个贫困户
 */
public class PovertyUserItem implements Serializable {
    /**
     * userId is an Integer and may be null, while province, city and area are ints that read 0
     * when unassigned.
     */
    private Integer userId;
    private String name;
    private String logourl;
    private int province;
    private int city;
    private int area;
    private String addr;

    public Integer getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getLogourl() {
        return logourl;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }
}
