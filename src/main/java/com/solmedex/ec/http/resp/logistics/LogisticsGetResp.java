/*
 * Response for one shipping fee template: name, type and state strings, region ids and an address
 * line. Common fields come from BaseResponse.
 */
package com.solmedex.ec.http.resp.logistics;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 一个运费模板
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LogisticsGetResp extends BaseResponse {
    private String name;
    private String type;
    private String state;
    /**
     * province, city and area are primitive ints, so an unset region reads as 0.
     */
    private int province;
    private int city;
    private int area;
    private String address;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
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

    public String getAddress() {
        return address;
    }
}
