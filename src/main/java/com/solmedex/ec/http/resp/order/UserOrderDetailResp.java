/*
 * Order detail as the buyer sees it: the selling shop; payment, notification and delivery states;
 * trade and refund states; amounts; the delivery contact; and the goods lines in detail. It
 * mirrors ShopOrderDetailResp but names the shop instead of the buyer and adds payment and
 * shipping fields. Everything is read-only once JsonResponseParser fills it.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;
import com.solmedex.ec.http.resp.order.OrderDetailItem;

import java.util.Date;
import java.util.List;

/**
 * 用户查看的订单详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserOrderDetailResp extends BaseResponse {
    private int shopId;
    /**
     * shopUserId is kept apart from shopId; both are ints and read 0 when never assigned.
     */
    private int shopUserId;
    private String shopName;
    private String logoPath;
    private String orderPayState;
    private String notifyState;
    private String sendType;
    /**
     * payTime and sendCreateDate are java.util.Date objects, while tradeDate is a String. The
     * getters return the stored Date itself, so a caller that modifies it changes this response.
     */
    private Date payTime;
    private Date sendCreateDate;
    /**
     * A primitive boolean, so an unassigned value reads false.
     */
    private boolean orderProducible;
    private String tradeDate;
    private String tradeState;
    private String refundState;
    private String rightsState;
    private double orderFund;
    private double dispatchFund;
    private double ackFund;
    private String linkManName;
    private String linkManTel;
    private int province;
    private int city;
    private int area;
    private String addr;
    private String remark;
    /**
     * Uses the same OrderDetailItem rows as ShopOrderDetailResp and is null when never assigned.
     */
    private List<OrderDetailItem> detail;

    public int getShopId() {
        return shopId;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getOrderPayState() {
        return orderPayState;
    }

    public String getNotifyState() {
        return notifyState;
    }

    public String getSendType() {
        return sendType;
    }

    public Date getPayTime() {
        return payTime;
    }

    public Date getSendCreateDate() {
        return sendCreateDate;
    }

    public boolean isOrderProducible() {
        return orderProducible;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeState() {
        return tradeState;
    }

    public String getRefundState() {
        return refundState;
    }

    public String getRightsState() {
        return rightsState;
    }

    public double getOrderFund() {
        return orderFund;
    }

    public double getDispatchFund() {
        return dispatchFund;
    }

    public double getAckFund() {
        return ackFund;
    }

    public String getLinkManName() {
        return linkManName;
    }

    public String getLinkManTel() {
        return linkManTel;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public String getRemark() {
        return remark;
    }

    public List<OrderDetailItem> getDetail() {
        return detail;
    }
}
