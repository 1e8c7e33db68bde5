/*
 * Holds a customer's delivery information as a single POUserInfo in data. The address is split
 * into province, city, county, street and addr, alongside a contact name and phone. Every value is
 * read through a getter, and nothing can be set from outside.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 订单用户收货信息
 * */
@HttpResponse(parser= JsonResponseParser.class)
public class PlatformOrderUserInfoResp extends BaseResponse {
    private POUserInfo data;

    public POUserInfo getData() {
        return data;
    }

    /**
     * Inner class; id is an Integer and stays null when absent, so check it before unboxing.
     */
    public class POUserInfo {
        /**
         * addr sits beside separate province, city, county and street fields, and no method here
         * joins them into one address string.
         */
        private String addr;
        private String city;
        private String county;
        private String custname;
        private Integer id;
        private String linkmanname;
        private String linkmantel;
        private String province;
        private String street;

        public Integer getId() {
            return id;
        }

        public String getAddr() {
            return addr;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getCustname() {
            return custname;
        }

        public String getLinkmanname() {
            return linkmanname;
        }

        public String getLinkmantel() {
            return linkmantel;
        }

        public String getProvince() {
            return province;
        }

        public String getStreet() {
            return street;
        }
    }
}
