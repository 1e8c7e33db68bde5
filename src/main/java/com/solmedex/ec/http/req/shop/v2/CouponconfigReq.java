/*
 * Request bean for creating a coupon configuration for a merchant. It holds the name, discount
 * type and amounts, date rules, minimum spend or count, description and stock. Accessors come
 * first and the fields follow. The annotation signs appName, version and token.
 */
package com.solmedex.ec.http.req.shop.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述	优惠券配置信息请求bean.
 */
@HttpRequest(path = "goods/couponconfig/addcouponconfig/app",host = "https://www.shop.example",
        builder = SignParamsBuilder.class,
        signs = {"appName","version","token"}
)
public class  CouponconfigReq extends BaseRequest{

    // A SimpleDateFormat-style pattern: four-digit year, then 24-hour time down to the second.
    // Nothing in this class applies it. begintime and endtime are plain Strings, so callers must
    // format them themselves.
    public static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // bussid is a Long here, while CouponAddReq keeps it as a String. Callers building both
    // requests must convert between the two forms.
    public Long getBussid() {
        return bussid;
    }

    public void setBussid(Long bussid) {
        this.bussid = bussid;
    }

    public String getBussname() {
        return bussname;
    }

    public void setBussname(String bussname) {
        this.bussname = bussname;
    }

    // offtype and datatype use Integer rather than int, so they stay null when unset instead of
    // defaulting to 0.
    public Integer getOfftype() {
        return offtype;
    }

    public void setOfftype(Integer offtype) {
        this.offtype = offtype;
    }

    // offnum and offprice are Long wrappers. Like the other Long fields below, they stay null
    // until set.
    public Long getOffnum() {
        return offnum;
    }

    public void setOffnum(Long offnum) {
        this.offnum = offnum;
    }

    public Long getOffprice() {
        return offprice;
    }

    public void setOffprice(Long offprice) {
        this.offprice = offprice;
    }

    public Integer getDatatype() {
        return datatype;
    }

    public void setDatatype(Integer datatype) {
        this.datatype = datatype;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    // somedays is a Long wrapper held apart from begintime and endtime. Setting one does not clear
    // the others, so callers decide which ones to fill.
    public Long getSomedays() {
        return somedays;
    }

    public void setSomedays(Long somedays) {
        this.somedays = somedays;
    }

    public Long getLowmoney() {
        return lowmoney;
    }

    public void setLowmoney(Long lowmoney) {
        this.lowmoney = lowmoney;
    }

    public Long getLownum() {
        return lownum;
    }

    public void setLownum(Long lownum) {
        this.lownum = lownum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getStocknum() {
        return stocknum;
    }

    public void setStocknum(Long stocknum) {
        this.stocknum = stocknum;
    }

    /**
     * 优惠券名
     */
    private String name;
    /**
     * 商户编码
     */
    private Long bussid;
    /**
     * 商户名
     */
    private String bussname;
    /**
     * 优惠券类型
     */
    private Integer offtype;
    /**
     * 优惠节数
     */
    private Long offnum;
    /**
     * 优惠价
     */
    private Long offprice;
    /**
     * 日期类型
     */
    private Integer datatype;
    /**
     * 开始日期
     */

    private String begintime;
    /**
     * 结束日期
     */
    private String endtime;
    /**
     * 一些天
     */
    private Long somedays;
    /**
     * 最小金额
     */
    private Long lowmoney;
    /**
     * 最小节数
     */
    private Long lownum;


    /**
     * 描述
     */
    private String description;

    /**
     * 库存
     */
    private Long stocknum;
}
