/*
 * A caller gets a fresh instance per payment, fills it with one of setParams, setmOrderSns,
 * setMallPayData or setOrderinfo, and then calls pay with the button it disabled. pay branches on
 * subject. The mall path first posts MallPayReq and builds the signed string only from a good
 * answer; other subjects use the setOrderinfo string if set, or else one built by getOrderInfo
 * from the current fields. Either way payByAlipay blocks a background thread on PayTask and passes
 * the parsed status to onPayResult on the main thread, which shows the outcome and reports it to
 * the server. The fields are plain mutable state, written before pay and read again when the
 * result comes back.
 */
package com.solmedex.ec.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.app.xutils.http.RequestParams;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallMessageSyncReq;
import com.solmedex.ec.http.req.orderplatform.MallPayReq;
import com.solmedex.ec.http.req.poverty.PovertyOrder;
import com.solmedex.ec.http.req.zhifubaopay.PayStateSyncReq;
import com.solmedex.ec.http.resp.zhifubaopay.OrderPayResp;
import com.solmedex.ec.http.resp.zhifubaopay.PayStateSyncResp;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

/**
 * 支付宝支付：订单信息串交给支付宝 SDK（PayTask，在后台线程中调用），结果回到主线程：
 * 9000 支付成功，进入支付成功页；8000 结果确认中；6001 用户取消；其他为失败。
 * 商城订单、扶贫订单的订单信息由界面给出；订货平台（"mall"）的订单由后台下单，返回订单信息串与签名。
 * 结果告诉后台：订货平台的订单每次都告诉（MallMessageSyncReq），商城订单在支付成功时告诉（PayStateSyncReq）。
 */
public class ZhifubaoPay {
    /**
     * This subject value selects the server-side order path in pay and the MallMessageSyncReq
     * report in onPayResult.
     */
    private static final String MALL = "mall";
    private static final String RESULT_SUCCESS = "9000";
    private static final String RESULT_CONFIRMING = "8000";
    private static final String RESULT_CANCEL = "6001";
    /** 订货平台下单的支付渠道：支付宝 */
    private static final String MALL_PAYCHANNEL_ALIPAY = "1";

    private final Context context;
    /** 订单标题，订货平台为 "mall"，扶贫为 "poverty" */
    private final String subject;
    /**
     * This is the merchant order number, sent as out_trade_no or as the mall OrderSN. setParams,
     * setmOrderSns and setMallPayData all write it, and whichever ran last wins.
     */
    private String orderSn;
    /**
     * It is non-null only after setParams with a non-null value. onPayResult relies on that to
     * recognise a shop order and send PayStateSyncReq on success.
     */
    private String useWay;
    private String orderSNType;
    private double totalPay;
    /**
     * When this is set, pay uses it unchanged for non-mall subjects instead of building a string
     * with getOrderInfo.
     */
    private String orderinfo;
    private String goodName;
    private String goodNo;
    /**
     * It is sent inverted as IsOrderSn: true gives "0" and false gives "1".
     */
    private boolean isOrder;
    /**
     * payMall fills this from the server's answer before Alipay opens, so the later
     * MallMessageSyncReq names the same payment.
     */
    private String paySn;

    private ZhifubaoPay(Context context, String subject) {
        this.context = context;
        this.subject = subject;
    }

    /**
     * This returns a new object on every call, so each payment keeps its own fields.
     */
    public static ZhifubaoPay getInstance(Context context, String subject) {
        return new ZhifubaoPay(context, subject);
    }

    public void setParams(String orderSn, String useWay, String orderSNType, double totalPay) {
        this.orderSn = orderSn;
        this.useWay = useWay;
        this.orderSNType = orderSNType;
        this.totalPay = totalPay;
    }

    /**
     * 扶贫订单：多个订单号用逗号连接作为商户订单号
     */
    public void setmOrderSns(List<PovertyOrder> orders, double totalPay) {
        StringBuilder sb = new StringBuilder();
        for (PovertyOrder order : orders) {
            // The separator goes before every order number except the first, so orders A, B and C
            // give "A,B,C".
            sb.append(sb.length() > 0 ? "," : "").append(order.getOrderSn());
        }
        this.orderSn = sb.toString();
        this.totalPay = totalPay;
    }

    public void setMallPayData(String goodName, String orderSn, String goodNo, boolean isOrder) {
        this.goodName = goodName;
        this.orderSn = orderSn;
        this.goodNo = goodNo;
        this.isOrder = isOrder;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    /**
     * 订单信息串（支付宝移动支付的参数格式）；body 带上订单的用途与类型，后台从支付宝的通知中读回
     */
    public String getOrderInfo(double totalPay) {
        // Each value is wrapped in double quotes and joined with &. totalPay is concatenated as a
        // Java double, so 12.5 becomes "12.5" and 10 becomes "10.0". No sign is appended here,
        // unlike the mall path.
        return "partner=\"YOUR_PARTNER_ID\"&seller_id=\"seller@shop.example\""
                + "&out_trade_no=\"" + orderSn + "\"&subject=\"" + subject + "\""
                + "&body=\"" + useWay + "," + orderSNType + "\"&total_fee=\"" + totalPay + "\""
                + "&notify_url=\"https://shop.example/trade/alipay/resultNotify\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
    }

    /**
     * 付款；结果返回时按钮恢复可用
     */
    public void pay(View btn) {
        if (MALL.equals(subject)) {
            payMall(btn);
        } else {
            // A null orderinfo means the string is built at this moment from the current fields,
            // so the setters must run before pay.
            payByAlipay(orderinfo != null ? orderinfo : getOrderInfo(totalPay), btn);
        }
    }

    private void payMall(final View btn) {
        MallPayReq req = new MallPayReq();
        req.setFundWay("1");
        req.setIsOrderSn(isOrder ? "0" : "1");
        req.setGoodsdesc(goodNo);
        req.setGoodsname(goodName);
        req.setOrderSN(orderSn);
        req.setPaychannel(MALL_PAYCHANNEL_ALIPAY);
        req.setPaySource("1");
        HttpUtil.postByUser(req, new HttpBaseCallback<OrderPayResp>() {
            @Override
            public void onSuccess(OrderPayResp result) {
                // Payment goes ahead only if processHttpError accepts the answer. Otherwise
                // payByAlipay is never called, and btn is not re-enabled by this class.
                if (HttpErrorUtil.processHttpError(context, result)) {
                    paySn = result.getPaysn();
                    // The server's parameter string gets the sign and sign type appended in the
                    // same quoted form, producing ...&sign="<sign>"&sign_type="<type>".
                    payByAlipay(result.getParameter() + "&sign=\"" + result.getSign()
                            + "\"&sign_type=\"" + result.getSign_type() + "\"", btn);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void payByAlipay(final String payInfo, final View btn) {
        // context must be an Activity, because PayTask and runOnUiThread both need one; any other
        // Context fails this cast.
        final Activity activity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the user leaves the Alipay screen, which is why it runs
                // on its own thread rather than the main one.
                final String result = new PayTask(activity).pay(payInfo, true);
                // Views and toasts must be touched on the main thread, so the result is posted
                // back before btn is re-enabled.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn.setEnabled(true);
                        onPayResult(getResultStatus(result));
                    }
                });
            }
        }).start();
    }

    /**
     * resultStatus is null when the result string had no resultStatus part, and null falls through
     * to the failure branch.
     */
    private void onPayResult(String resultStatus) {
        if (RESULT_SUCCESS.equals(resultStatus)) {
            ToastUtils.show(context, "支付成功");
            SuccessActivity.StartActivityPaySuccess(context);
        } else if (RESULT_CONFIRMING.equals(resultStatus)) {
            ToastUtils.show(context, "支付结果确认中");
        } else if (RESULT_CANCEL.equals(resultStatus)) {
            ToastUtils.show(context, "支付取消");
        } else {
            ToastUtils.show(context, "支付失败");
        }
        if (MALL.equals(subject)) {
            MallMessageSyncReq req = new MallMessageSyncReq();
            req.setPaySN(paySn);
            // The mall server is told every outcome: "1" for 9000 and "0" for anything else,
            // including 8000, where the result is still being confirmed.
            req.setPaySourceState(RESULT_SUCCESS.equals(resultStatus) ? "1" : "0");
            syncPayState(req);
        } else if (useWay != null && RESULT_SUCCESS.equals(resultStatus)) {
            // 商城订单（setParams 给出的订单）：付款成功
            PayStateSyncReq req = new PayStateSyncReq();
            req.setOrderSn(orderSn);
            req.setUseWay(useWay);
            syncPayState(req);
        }
    }

    /**
     * 把支付结果告诉后台（订货平台、商城订单）
     */
    private void syncPayState(RequestParams req) {
        // The answer is only checked for errors, and nothing on screen changes on success.
        HttpUtil.postByUser(req, new HttpBaseCallback<PayStateSyncResp>() {
            @Override
            public void onSuccess(PayStateSyncResp result) {
                HttpErrorUtil.processHttpError(context, result);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 支付宝结果 "resultStatus={9000};memo={...};result={...}" 中的 resultStatus
     */
    private static String getResultStatus(String result) {
        // Example: "resultStatus={9000};memo={};result={}" splits into three parts. The first part
        // starts with the key, and the substring taken from after "{" up to before the last
        // character gives "9000". null is returned when no part starts with the key.
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }
}
