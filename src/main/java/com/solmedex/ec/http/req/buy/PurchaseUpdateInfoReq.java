/*
 * Carries the edited fields of an existing purchase demand to the goods/buyinfo/update/app path.
 * It is set up the same way as PurchaseInfoReq: SignParamsBuilder is the builder, and appName,
 * version and platform are listed under signs. It holds the same demand fields as the save request
 * plus an id. It implements IBaseRequest for the shared app, platform, device, version and token
 * fields. Each accessor is a plain read or write of its field.
 */
package com.solmedex.ec.http.req.buy;

import com.app.xutils.http.RequestParams;
import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.IBaseRequest;

@HttpRequest(host = "http://goods.shop.example/goods",
        path = "goods/buyinfo/update/app",
        builder = SignParamsBuilder.class,
        signs = {"appName", "version", "platform"})
public class PurchaseUpdateInfoReq extends RequestParams implements IBaseRequest {
    // These are the shared IBaseRequest fields; appName, version and platform are the three named
    // in the annotation's signs list.
    private String appName;
    private String platform;
    private String deviceNo;
    private String version;

    // The token is handled through IBaseRequest, but it is not among the signed fields.
    private String token;
    // buynum is an Integer here, where the save request uses BigInteger, so this request cannot
    // carry quantities above 2147483647.
    private Integer buynum;
    private String buyunitcode;
    private String categorycode;
    // id is the one field the save request lacks; as an Integer it is null until setId runs.
    private Integer id;
    // The prices are primitive floats, so an unset price reads as 0.0 rather than null.
    private float lowprice;
    private String name;
    private String originInfo;
    private String originType;
    private String priceduration;
    private String remark;
    private float topprice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBuynum() {
        return buynum;
    }

    public void setBuynum(Integer buynum) {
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

    // From here down the accessors implement IBaseRequest; the ones above are particular to this
    // request.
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
