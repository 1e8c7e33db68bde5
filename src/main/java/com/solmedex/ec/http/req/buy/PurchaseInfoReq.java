/*
 * Carries the fields of a new purchase demand to the goods/buyinfo/save/app path on the annotated
 * host. The @HttpRequest annotation names SignParamsBuilder as the builder and lists appName,
 * version and platform under signs. Extending RequestParams lets the class act as the request
 * itself. Implementing IBaseRequest exposes the shared app, platform, device, version and token
 * fields through the overridden accessors. Each accessor only reads or writes its field, with no
 * checks or conversion.
 */
package com.solmedex.ec.http.req.buy;

import com.app.xutils.http.RequestParams;
import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.IBaseRequest;

import java.math.BigInteger;

@HttpRequest(host = "http://goods.shop.example/goods",
        path = "goods/buyinfo/save/app",
        builder = SignParamsBuilder.class,
        signs = {"appName","version","platform"})
public class PurchaseInfoReq extends RequestParams implements IBaseRequest {
    // These are the shared fields declared by IBaseRequest; of these, appName, version and
    // platform are the ones the annotation lists for signing.
    private String appName;
    private String platform;
    private String deviceNo;
    private String version;

    // The token is reached through IBaseRequest like the four fields above, but it is not named in
    // the signs list.
    private String token;
    //商品分类
    private String categorycode;
     //信息提供渠道
    private String originInfo;
    //商品名称
    private String name;
    //需求备注
    private String remark;
    //货源分类
    private String originType;
    //需求数量
    private BigInteger buynum;
    //数量单位
    private String buyunitcode;
    //最低价格
    private float lowprice;
    //最高价格
    private float topprice;
    //需求时段
    private String priceduration;


    // buynum is a BigInteger, so the quantity has no upper bound and stays null until set, unlike
    // the Integer that PurchaseUpdateInfoReq uses.
    public BigInteger getBuynum() {
        return buynum;
    }

    public void setBuynum(BigInteger buynum) {
        this.buynum = buynum;
    }

    public String getBuyunitcode() {
        return buyunitcode;
    }

    public void setBuyunitcode(String buyunitcode) {
        this.buyunitcode = buyunitcode;
    }

    public String getCategorycode() {
        return categorycode;
    }

    public void setCategorycode(String categorycode) {
        this.categorycode = categorycode;
    }

    // Both price bounds are primitive floats, so an unset bound reads as 0.0 and a value such as
    // 0.1 is held only approximately.
    public float getLowprice() {
        return lowprice;
    }

    public void setLowprice(float lowprice) {
        this.lowprice = lowprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginInfo() {
        return originInfo;
    }

    public void setOriginInfo(String originInfo) {
        this.originInfo = originInfo;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public String getPriceduration() {
        return priceduration;
    }

    public void setPriceduration(String priceduration) {
        this.priceduration = priceduration;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getTopprice() {
        return topprice;
    }

    public void setTopprice(float topprice) {
        this.topprice = topprice;
    }

    // The accessors from here down implement IBaseRequest; those above belong to this request
    // alone.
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

}
