/*
 * Lists opened cities as CityItem entries in dataList, each with province, city and county Strings
 * and a cityname. They are read-only once JsonResponseParser fills them.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 已开通的城市
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OpenedCityListQueryResp extends BaseResponse {
    /**
     * Named dataList, not data; it is null when never assigned.
     */
    private List<CityItem> dataList;

    public List<CityItem> getDataList() {
        return dataList;
    }

    public static class CityItem implements Serializable {
        private String province;
        private String city;
        private String county;
        /**
         * cityname is held apart from the city field, so the two values can differ.
         */
        private String cityname;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getCityname() {
            return cityname;
        }
    }
}
