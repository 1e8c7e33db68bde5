/*
 * Lists the user's delivery addresses, filled by JsonResponseParser. Each UserAddrQueryItem is
 * read-only except checked, which only client code can set through setChecked.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserAddrQueryResp extends BaseResponse {
    private List<UserAddrQueryItem> data;

    public List<UserAddrQueryItem> getData() {
        return data;
    }

    /**
     * The region fields are Integer and may be null, while id is an int that reads 0 when absent.
     */
    public static class UserAddrQueryItem implements Serializable {
        private int id;
        private String linkManName;
        private String linkManTel;
        private Integer province;
        private Integer city;
        private Integer area;
        private String addr;
        /**
         * isdef is kept as a String, not a boolean, so callers compare it against the string the
         * server sends.
         */
        private String isdef;
        /**
         * This is the only field with a setter; it is false until assigned and is changed by
         * callers through setChecked.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getLinkManName() {
            return linkManName;
        }

        public String getLinkManTel() {
            return linkManTel;
        }

        public Integer getProvince() {
            return province;
        }

        public Integer getCity() {
            return city;
        }

        public Integer getArea() {
            return area;
        }

        public String getAddr() {
            return addr;
        }

        public String getIsdef() {
            return isdef;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
