/*
 * Carries one detail row of a freight template to the templateDetail/add endpoint. The
 * @HttpRequest annotation supplies the host, the path, SignParamsBuilder as parameter builder and
 * the names listed in signs. The class extends RequestParams and implements IBaseRequest directly,
 * so it declares the appName, platform, deviceNo, version and token fields itself and overrides
 * their accessors. Callers fill the fields through the setters before the request is made. Every
 * field is an object type, so anything left unset stays null.
 */
package com.solmedex.ec.http.req.logistics;

import com.app.xutils.http.RequestParams;
import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.IBaseRequest;

import java.math.BigDecimal;

/**
 * 运费模板中一条详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = "http://www.shop.example", path = "templateDetail/add"
, signs = {"type ", "state", "secondprice", "secondcount", "numunit",
        "logisticsid", "firstprice", "firstcount", "cityids", "token"})
public class DetailAddReq extends RequestParams implements IBaseRequest {
    //必传参数
    private String appName;
    // Of the common IBaseRequest fields, only token appears in the signs list; appName, platform,
    // deviceNo and version do not.
    private String platform;
    private String deviceNo;//设备号
    private String version;

    private String token;
    private Integer logisticsid;//运费模板id
    private String type;
    private String cityids;
    // Prices are BigDecimal so decimal amounts keep their exact value, while the counts in
    // firstcount and secondcount are Float.
    private BigDecimal firstprice;
    private Float firstcount;
    private String numunit;
    private BigDecimal secondprice;
    private Float secondcount;
    private String state;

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

    // Overrides the IBaseRequest accessor; token is one of the names in signs.
    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    // Returns null until setLogisticsid is called, because the field is a boxed Integer.
    public Integer getLogisticsid() {
        return logisticsid;
    }

    public void setLogisticsid(Integer logisticsid) {
        this.logisticsid = logisticsid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityids() {
        return cityids;
    }

    public void setCityids(String cityids) {
        this.cityids = cityids;
    }

    public BigDecimal getFirstprice() {
        return firstprice;
    }

    public void setFirstprice(BigDecimal firstprice) {
        this.firstprice = firstprice;
    }

    public Float getFirstcount() {
        return firstcount;
    }

    public void setFirstcount(Float firstcount) {
        this.firstcount = firstcount;
    }

    public String getNumunit() {
        return numunit;
    }

    public void setNumunit(String numunit) {
        this.numunit = numunit;
    }

    public BigDecimal getSecondprice() {
        return secondprice;
    }

    public void setSecondprice(BigDecimal secondprice) {
        this.secondprice = secondprice;
    }

    public Float getSecondcount() {
        return secondcount;
    }

    public void setSecondcount(Float secondcount) {
        this.secondcount = secondcount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
