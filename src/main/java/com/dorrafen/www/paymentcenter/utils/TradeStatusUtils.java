/*
 * Turns a queried trade's status string into an Activity result code plus a message extra, and
 * offers predicates that sort the same status strings into groups. buildActivityResult relies on
 * isTradeFinished and isTradeClosed for its finished branch. Every predicate returns false for a
 * null trade.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;

public class TradeStatusUtils {
    public static final String RES_MESSAGE = "message";

    /**
     * 构建Activity返回结果
     */
    public static int buildActivityResult(Intent outData, TradeInfoResponse tradeInfo, String message) {
        // Codes set below: 401 for no trade, 300 for waiting, 200 for finished or closed, 400 for
        // a deduct or NFC failure, and 201 for anything else.
        int result;
        // 返回结果
        if (!TextUtils.isEmpty(message)) {
            // The caller's message goes in first, so the 401, 400 and 201 branches overwrite it
            // under the same key. The 300 and 200 branches keep it.
            outData.putExtra(RES_MESSAGE, message);
        }
        if (tradeInfo == null) {
            outData.putExtra(RES_MESSAGE, "订单信息查询失败");
            result = 401;
        } else if ("WAIT_BUYER_PAY".equals(tradeInfo.getTradeStatus())
                || "NFC_VERIFY_SUCCESS".equals(tradeInfo.getTradeStatus())) {
            // 等待支付
            result = 300;
        } else if (TradeStatusUtils.isTradeFinished(tradeInfo)
                || TradeStatusUtils.isTradeClosed(tradeInfo)) {
            // 处理结束
            result = 200;
        } else {
            // Only these two statuses give 400; each also gets its own message.
            if ("DEDUCT_FAIL".equals(tradeInfo.getTradeStatus()) || "NFC_VERIFY_FAIL".equals(tradeInfo.getTradeStatus())) {
                // 代扣或NFC校验失败
                result = 400;
                if ("DEDUCT_FAIL".equals(tradeInfo.getTradeStatus())) {
                    outData.putExtra(RES_MESSAGE, "代扣失败");
                } else if ("NFC_VERIFY_FAIL".equals(tradeInfo.getTradeStatus())) {
                    outData.putExtra(RES_MESSAGE, "NFC校验银行卡失败");
                }
            } else {
                // 处理中
                outData.putExtra(RES_MESSAGE, "支付处理中");
                // Any status not matched above lands here, for example NO_MONEY or
                // WAIT_DEDUCT_NOTIFY, so both give 201.
                result = 201;
            }
        }
        return result;
    }

    /**
     * 判断交易关闭
     */
    public static boolean isTradeClosed(TradeInfoResponse tradeInfo) {
        return tradeInfo != null && "TRADE_CLOSED".equals(tradeInfo.getTradeStatus());
    }

    /**
     * 判断交易是否已结束
     */
    public static boolean isTradeFinished(TradeInfoResponse tradeInfo) {
        return tradeInfo != null && ("TRADE_FINISHED".equals(tradeInfo.getTradeStatus()));
    }

    /**
     * 是否等待支付
     */
    public static boolean isTradeWaitForPay(TradeInfoResponse tradeInfo) {
        // Wider than the 300 branch of buildActivityResult: DEDUCT_FAIL, NFC_VERIFY_FAIL and
        // NO_MONEY also count as waiting here.
        return tradeInfo != null && (
                "WAIT_BUYER_PAY".equals(tradeInfo.getTradeStatus()) ||
                "DEDUCT_FAIL".equals(tradeInfo.getTradeStatus()) ||
                        "NFC_VERIFY_SUCCESS".equals(tradeInfo.getTradeStatus()) ||
                        "NFC_VERIFY_FAIL".equals(tradeInfo.getTradeStatus()) ||
                        "NO_MONEY".equals(tradeInfo.getTradeStatus()));
    }

    /**
     * True only for WAIT_DEDUCT_NOTIFY, a status that buildActivityResult maps to 201.
     */
    public static boolean isTradePaying(TradeInfoResponse tradeInfo){
        return tradeInfo!=null && "WAIT_DEDUCT_NOTIFY".equals(tradeInfo.getTradeStatus());
    }

}
