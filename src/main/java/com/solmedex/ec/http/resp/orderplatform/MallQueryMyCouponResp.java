/*
 * Holds a list of CouponBaseItem entries in data, each giving one coupon's number, type, dates,
 * fullmoney and money amounts, shop, use state, a rule text and a remark. The annotation names
 * JsonResponseParser as its parser. CouponBaseItem is a non-static inner class, so creating one by
 * hand needs an enclosing instance, e.g. resp.new CouponBaseItem(). It has the fields of
 * MallQueryAllCouponResp.MallCouponItem apart from leavecount and mark.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 我的券列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MallQueryMyCouponResp extends BaseResponse {

    /**
     * Null until the parser or setData fills it; getData hands back the list itself, so changes a
     * caller makes to it show up in this response.
     */
    private List<CouponBaseItem> data;

    public List<CouponBaseItem> getData() {
        return data;
    }

    public void setData(List<CouponBaseItem> data) {
        this.data = data;
    }

    public class CouponBaseItem{
        /**
         * Dates are plain strings that nothing here parses, so ordering or comparing them is up to
         * callers.
         */
        String activatedate ;
        String couponsn ;
        /**
         * Boxed Integer fields (coupontypeid, id, shopid) stay null when absent and throw
         * NullPointerException if unboxed into int.
         */
        Integer coupontypeid ;
        String enddate ;
        /**
         * Primitive doubles: fullmoney and money read 0.0 when absent, so a missing amount looks
         * the same as a zero one.
         */
        double fullmoney ;
        Integer id ;
        double money ;
        String name ;
        Integer shopid ;
        String startdate ;
        String usedate ;
        String usestate ;
        /**
         * actrule and remark are free strings with no format rule in this class.
         */
        String actrule ;
        String remark ;

        public String getActivatedate() {
            return activatedate;
        }

        public void setActivatedate(String activatedate) {
            this.activatedate = activatedate;
        }

        public String getCouponsn() {
            return couponsn;
        }

        public void setCouponsn(String couponsn) {
            this.couponsn = couponsn;
        }

        public Integer getCoupontypeid() {
            return coupontypeid;
        }

        public void setCoupontypeid(Integer coupontypeid) {
            this.coupontypeid = coupontypeid;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public double getFullmoney() {
            return fullmoney;
        }

        public void setFullmoney(double fullmoney) {
            this.fullmoney = fullmoney;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getShopid() {
            return shopid;
        }

        public void setShopid(Integer shopid) {
            this.shopid = shopid;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getUsedate() {
            return usedate;
        }

        public void setUsedate(String usedate) {
            this.usedate = usedate;
        }

        public String getUsestate() {
            return usestate;
        }

        public void setUsestate(String usestate) {
            this.usestate = usestate;
        }

        public String getActrule() {
            return actrule;
        }

        public void setActrule(String actrule) {
            this.actrule = actrule;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
