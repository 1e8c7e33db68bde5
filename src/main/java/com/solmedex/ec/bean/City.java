/*
 * Immutable city record whose fields are set only through the constructors. The two-argument
 * constructor leaves cityCode null, so callers of getCityCode must handle a missing code.
 */
package com.solmedex.ec.bean;

/**
 * 城市：名称、拼音（首字母用于排序和索引）、城市编码
 */
public class City {
    private String name;
    private String pinyin;
    private String cityCode;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public City(String name, String pinyin, String cityCode) {
        this.name = name;
        this.pinyin = pinyin;
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCityCode() {
        return cityCode;
    }
}
