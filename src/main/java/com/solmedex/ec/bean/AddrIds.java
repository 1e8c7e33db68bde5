/*
 * Holds the province, city, area and street IDs of one address as nullable Integers, so a level
 * that was never set stays null instead of 0.
 */
package com.solmedex.ec.bean;

/**
 * 地址的省、市、区、街道ID，用于把ID转换成地址文字
 */
public class AddrIds {
    private Integer provinceId;
    private Integer cityId;
    private Integer areaId;
    private Integer streetId;

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public void setStreetId(Integer streetId) {
        this.streetId = streetId;
    }
}
