/*
 * Models a fee query response whose data is a list of PosFeeItem, each covering a period from
 * begdt to enddt. Each item carries totaltrade, totalfee, supportfee, acksupportfee and payfee
 * amounts plus a state code. JsonResponseParser fills the list, and nothing here computes or
 * checks one amount against the others.
 */
package com.solmedex.ec.http.resp.pos;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class PosFeeQueryResp extends BaseResponse {
    private List<PosFeeItem> data;

    public List<PosFeeItem> getData() {
        return data;
    }

    public void setData(List<PosFeeItem> data) {
        this.data = data;
    }

    /**
     * This is an inner class rather than a static nested one, so each item holds a hidden
     * reference to the PosFeeQueryResp it was created with.
     */
    public class PosFeeItem {
        /**
         * begdt and enddt are kept as raw strings, and no date parsing or range check happens
         * here.
         */
        private String begdt;
        private String enddt;
        /**
         * The five amounts are primitive double and read 0.0 when unset, while state is an Integer
         * and reads null.
         */
        private double totaltrade;
        private double totalfee;
        private double supportfee;
        private double acksupportfee;
        private double payfee;
        private Integer state;

        public String getBegdt() {
            return begdt;
        }

        public void setBegdt(String begdt) {
            this.begdt = begdt;
        }

        public String getEnddt() {
            return enddt;
        }

        public void setEnddt(String enddt) {
            this.enddt = enddt;
        }

        public double getTotaltrade() {
            return totaltrade;
        }

        public void setTotaltrade(double totaltrade) {
            this.totaltrade = totaltrade;
        }

        public double getTotalfee() {
            return totalfee;
        }

        public void setTotalfee(double totalfee) {
            this.totalfee = totalfee;
        }

        public double getSupportfee() {
            return supportfee;
        }

        public void setSupportfee(double supportfee) {
            this.supportfee = supportfee;
        }

        public double getAcksupportfee() {
            return acksupportfee;
        }

        public void setAcksupportfee(double acksupportfee) {
            this.acksupportfee = acksupportfee;
        }

        public double getPayfee() {
            return payfee;
        }

        public void setPayfee(double payfee) {
            this.payfee = payfee;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }
}
