/*
 * Describes a request that sends an edited coupon to shop/discount/update/app, with
 * SignParamsBuilder as builder and appName, version and token named in signs. It holds the same
 * coupon fields as ShoperAddCouponReq, plus id and pubstate. It implements IBaseRequest itself
 * rather than extending BaseRequest, so the common fields and their overridden accessors are
 * declared here. Callers fill everything through setters before the request is made.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.RequestParams;
import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.IBaseRequest;

/**
 * 修改优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class, host = "http://www.shop.example", path = "shop/discount/update/app"
        , signs = {"appName", "version", "token"})
public class ShoperUpdateCouponReq extends RequestParams implements IBaseRequest {

    // A primitive int, so it reads 0 until setId is called.
    private int id;
    private String appName;
    private String platform;
    private String deviceNo;
    private String version;
    private String token;
    private String discountType;//优惠券的类型0减现金1打折
    // The field name is all lowercase, while its accessors are named getDiscountDetail and
    // setDiscountDetail.
    private String discountdetail;//消费金额**小于等于**时使用优惠券尺寸一行只能有两个值
    private String useRemark;
    private int currentNum;//优惠券编号
    private int mostusernum;//每名买家限制领用
    private String discountname;//优惠券
    private String enddt;//有效期
    private int totalnum;//发行总量
    private int weight;//优惠券尺寸
    // Held as a String, so these codes are passed as text, for example "5".
    private String getTicketType;//0首页领券1指定买家领券2优惠券详情页领券3全部4关注支付购买5特定时间免费领
    // Unlike the add request, this one has a pubstate field; the code sets no default, so it stays
    // null unless setPubstate is called.
    private String pubstate;//状态

    public String getUseRemark() {
        return useRemark;
    }

    public void setUseRemark(String useRemark) {
        this.useRemark = useRemark;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    // Reads the lowercase discountdetail field, even though the accessor name is mixed-case.
    public String getDiscountDetail() {
        return discountdetail;
    }

    public void setDiscountDetail(String discountDetail) {
        this.discountdetail = discountDetail;
    }

    // These are plain IBaseRequest accessors: each one reads or writes its field with no checks.
    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String getDeviceNo() {
        return deviceNo;
    }

    @Override
    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    // currentNum, mostusernum, totalnum and weight are primitive ints as well, so each defaults to
    // 0.
    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public int getMostusernum() {
        return mostusernum;
    }

    public void setMostusernum(int mostusernum) {
        this.mostusernum = mostusernum;
    }

    public String getDiscountname() {
        return discountname;
    }

    public void setDiscountname(String discountname) {
        this.discountname = discountname;
    }

    public String getEnddt() {
        return enddt;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getGetTicketType() {
        return getTicketType;
    }

    public void setGetTicketType(String getTicketType) {
        this.getTicketType = getTicketType;
    }

    public String getPubstate() {
        return pubstate;
    }

    public void setPubstate(String pubstate) {
        this.pubstate = pubstate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
