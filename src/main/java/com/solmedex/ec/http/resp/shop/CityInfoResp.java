/*
 * Holds three lists of the inner CityInfo type, list_recently, list_all and list_hot, on top of
 * BaseResponse. Each list has a getter and setter that store and return the list reference as
 * given, and CityInfoAllResp reuses CityInfo for its own two lists.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CityInfoResp extends BaseResponse {
    public CityInfoResp() {
    }

    /**
     * Any of the three lists left unset stays null, so callers need a null check before iterating.
     */
    private List<CityInfo> list_recently;

    public List<CityInfo> getList_recently() {
        return list_recently;
    }

    public void setList_recently(List<CityInfo> list_recently) {
        this.list_recently = list_recently;
    }

    private List<CityInfo> list_all;
    private List<CityInfo> list_hot;

    public List<CityInfo> getList_all() {
        return list_all;
    }

    public void setList_all(List<CityInfo> list_all) {
        this.list_all = list_all;
    }

    public List<CityInfo> getList_hot() {
        return list_hot;
    }

    public void setList_hot(List<CityInfo> list_hot) {
        this.list_hot = list_hot;
    }
    /**
     * CityInfo is a non-static inner class, so each instance keeps a reference to an enclosing
     * CityInfoResp and can only be created through one, as in outer.new CityInfo().
     */
    public class CityInfo{
        public CityInfo() {
            super();
        }
        /**
         * id is a boxed Integer that reads null when unset, not 0; the remaining fields, including
         * ishot, are plain Strings with no parsing or checks.
         */
        private Integer id;
        private String citycode;
        private String cityname;
        private String fristpy;
        private String ishot;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getFristpy() {
            return fristpy;
        }

        public void setFristpy(String fristpy) {
            this.fristpy = fristpy;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }
    }
}
