/*
 * Order detail as the shop sees it: the buyer, states, amounts, delivery contact and address, and
 * the goods lines in detail. All of it is read-only once JsonResponseParser fills it. It shares
 * most fields with UserOrderDetailResp, which names the shop instead of the buyer.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;
import com.solmedex.ec.http.resp.order.OrderDetailItem;

import java.util.List;

/**
 * 商家查看的订单详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopOrderDetailResp extends BaseResponse {
    private int userId;
    private String nickName;
    private String tradeDate;
    /**
     * tradeState, refundState and rightsState are separate Strings, so one order can carry a trade
     * status and a refund or rights status independently.
     */
    private String tradeState;
    private String refundState;
    private String rightsState;
    /**
     * The three amounts are doubles and read 0 when never assigned.
     */
    private double orderFund;
    private double dispatchFund;
    private double ackFund;
    private String linkManName;
    private String linkManTel;
    /**
     * province, city and area are ints here, whereas AddrListItem keeps its region fields as
     * Strings.
     */
    private int province;
    private int city;
    private int area;
    private String addr;
    private String remark;
    private List<OrderDetailItem> detail;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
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
