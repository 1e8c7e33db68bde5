/*
 * Holds one POS transaction detail returned by the server: order serial, trade time and state,
 * card, order type, amounts, terminal and merchant identifiers. The annotation names
 * JsonResponseParser to build it from the response body. Callers read it through the getters, and
 * the class adds no logic beyond what BaseResponse supplies.
 */
package com.solmedex.ec.http.resp.pos;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class POSDetailResp extends BaseResponse {
    private String ordersn;//流水
    private String tradedate;//交易时间
    private String tradestate;//交易状态
    private String cardNo;//卡号
    private String ordertype;//交易类型
    /**
     * The amount fields are primitive double, so any that are never set stay 0.0 and look the same
     * as a real zero. shopid and shopuserid are Integer and stay null instead.
     */
    private double orderfund;//交易金额
    private String deviceno;//终端机编号
    private double supportfee;//补助金额
    private String remark;
    private double fee;//手续费
    private Integer shopid;//商户ID
    private Integer shopuserid;//商户人ID
    /**
     * ackamt is stored as set. Nothing here works it out from orderfund, fee or supportfee, and
     * nothing checks it against them.
     */
    private double ackamt;//清算款

    public double getAckamt() {
        return ackamt;
    }

    public void setAckamt(double ackamt) {
        this.ackamt = ackamt;
    }

    /**
     * These accessors spell the property cardno in lower case while the field is cardNo, so
     * binding by accessor name and binding by field name use different keys.
     */
    public String getCardno() {
        return cardNo;
    }

    public void setCardno(String cardno) {
        this.cardNo = cardno;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getOrderfund() {
        return orderfund;
    }

    public void setOrderfund(double orderfund) {
        this.orderfund = orderfund;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getSupportfee() {
        return supportfee;
    }

    public void setSupportfee(double supportfee) {
        this.supportfee = supportfee;
    }

    public Integer getShopid() {
        return shopid;
    }

    public void setShopid(Integer shopid) {
        this.shopid = shopid;
    }

    public Integer getShopuserid() {
        return shopuserid;
    }

    public void setShopuserid(Integer shopuserid) {
        this.shopuserid = shopuserid;
    }

    public String getTradedate() {
        return tradedate;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }

    public String getTradestate() {
        return tradestate;
    }

    public void setTradestate(String tradestate) {
        this.tradestate = tradestate;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }
}
