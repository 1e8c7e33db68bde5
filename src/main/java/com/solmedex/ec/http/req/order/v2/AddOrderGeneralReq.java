/*
 * Carries the fields of a standard order to order/add/general, with SignParamsBuilder as builder
 * and token and appName named in signs. The common request fields come from BaseRequest. Callers
 * set the address, the order items and the gift card, red paper and coupon options before the
 * request is made.
 */
package com.solmedex.ec.http.req.order.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.v2.OrderItem;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.ArrayList;
import java.util.List;

@HttpRequest(builder = SignParamsBuilder.class, host = "http://www.shop.example", path = "order/add/general",
        signs = {"token", "appName"})
/**
 * 标准订单
 */
public class AddOrderGeneralReq extends BaseRequest {
    private Integer addrId;//收货地址
    // Starts as an empty ArrayList, so getOrderItemList never returns null unless setOrderItemList
    // is given null.
    private List<OrderItem> orderItemList = new ArrayList<>();
    private String isUseGiftcard;//是否用礼品卡
    private String giftcardNo;//礼品卡卡号
    private String isUseRedpaper;//是否用红包
    // A primitive float, so it reads 0.0 when never set, unlike couponNo, which stays null.
    private float redpaperAmount;//请求数据-红包金额
    private String isUseCoupon;//是否用优惠卷
    private Long couponNo;//请求数据-优惠券号

    public Integer getAddrId() {
        return addrId;
    }

    public void setAddrId(Integer addrId) {
        this.addrId = addrId;
    }

    // Returns the stored list itself, so items added to it go straight into this request.
    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    // Keeps the caller's list reference rather than copying it.
    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getIsUseGiftcard() {
        return isUseGiftcard;
    }

    public void setIsUseGiftcard(String isUseGiftcard) {
        this.isUseGiftcard = isUseGiftcard;
    }

    public String getGiftcardNo() {
        return giftcardNo;
    }

    public void setGiftcardNo(String giftcardNo) {
        this.giftcardNo = giftcardNo;
    }

    public String getIsUseRedpaper() {
        return isUseRedpaper;
    }

    public void setIsUseRedpaper(String isUseRedpaper) {
        this.isUseRedpaper = isUseRedpaper;
    }

    public float getRedpaperAmount() {
        return redpaperAmount;
    }

    public void setRedpaperAmount(float redpaperAmount) {
        this.redpaperAmount = redpaperAmount;
    }

    public String getIsUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(String isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public Long getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(Long couponNo) {
        this.couponNo = couponNo;
    }
}
