/*
 * Holds a list of coupons in data, each a MallCouponItem with its number, type, dates, amounts,
 * remaining count, shop, use state and a mark. The annotation names JsonResponseParser as the
 * parser. MallCouponItem is a non-static inner class, so building one by hand needs an enclosing
 * instance, as in resp.new MallCouponItem(). Its fields match MallQueryMyCouponResp.CouponBaseItem
 * except that this one adds leavecount and mark and lacks actrule and remark.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class MallQueryAllCouponResp extends BaseResponse {

    /**
     * Null when not filled, so callers must handle a missing list separately from an empty one.
     */
    private List<MallCouponItem> data;

    public List<MallCouponItem> getData() {
        return data;
    }

    public void setData(List<MallCouponItem> data) {
        this.data = data;
    }

    public class MallCouponItem{
        /**
         * Dates such as activatedate, enddate, startdate and usedate are kept as raw strings, and
         * this class neither parses nor checks them.
         */
        String activatedate;//	领取时间 (字符串类型)
        String couponsn;//        优惠券券号 (字符串类型)(SN)
        /**
         * Boxed fields such as coupontypeid, id, leavecount and shopid stay null when absent, and
         * unboxing them throws NullPointerException.
         */
        Integer coupontypeid;//	优惠券类型ID (数字类型)
        String enddate;//		结束时间 (字符串类型)
        /**
         * fullmoney and money are primitive doubles: absent values become 0.0, and double sums can
         * give 0.1 + 0.2 = 0.30000000000000004, unlike the BigDecimal totals in the cart
         * responses.
         */
        double fullmoney;//		满减金额 (数字类型)(F)
        Integer id;//				优惠券ID (数字类型)
        Integer leavecount;//		优惠券余量 (数字类型)
        double money;//			优惠券金额 (数字类型)(M)
        String name;//			优惠券名称 (字符串类型)
        Integer shopid;//			店铺ID (数字类型)
        String startdate;//		开始时间 (字符串类型)
        String usedate;//			使用时间 (字符串类型)
        String usestate;//		使用状态 (字符串类型)
        String mark;
        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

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

        public Integer getLeavecount() {
            return leavecount;
        }

        public void setLeavecount(Integer leavecount) {
            this.leavecount = leavecount;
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
    }
}
