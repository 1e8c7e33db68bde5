/*
 * Read-only logistics company entry that pairs a code with its display name.
 */
package com.solmedex.ec.bean.v2;

/**
 * 物流公司：编码和名称
 */
public class LogisticsCompanyItem {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
