/*
 * Submits a card payment, then polls the trade status until it settles or a retry limit is
 * reached, reporting progress through optional listeners. pay sends the payment request; on
 * success it stores the trade number and calls loadTradeInfoAfterPay. That query's onStop either
 * reports a final result followed by the stop listener, or has MyHandler call the query again two
 * seconds later. mTradeInfo and mReloadTimes carry state from one poll to the next.
 */
package com.dorrafen.www.paymentcenter.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.PayParams;
import com.dorrafen.www.paymentcenter.entities.PayResponse;
import com.dorrafen.www.paymentcenter.entities.QueryTradeInfoParams;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;
import com.dorrafen.www.paymentcenter.entities.TradeStatusEnum;

import java.lang.ref.WeakReference;

public class PayUtils {
    private static final LogUtils log = new  LogUtils(PayUtils.class);
    /**
     * Counts finished trade queries for this instance; pay does not reset it, so a later payment
     * on the same instance starts with the count already raised.
     */
    private int mReloadTimes = 0;
    /**
     * The number of finished queries after which a still-pending trade is reported as in progress;
     * with 3, the third unsettled query ends polling.
     */
    private final int maxRetryCount;

    private Activity mContext;

    /**
     * Holds the last successful trade query; a failed query keeps the previous value rather than
     * clearing it.
     */
    private TradeInfoResponse mTradeInfo;
    private String mTradeNo;

    public PayUtils(Activity context, int maxRetryCount) {
        this.mContext = context;
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * Handler without a Looper argument binds to the looper of the thread that constructs
     * PayUtils, so construction must happen on a thread with a looper, usually the main thread.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Every listener is optional, and each call site checks it for null first.
     */
    private OnPayStartListener onPayStartListener;
    private OnPayStopListener onPayStopListener;
    private OnPayFailureListener onPayFailureListener;
    private OnPaySuccessListener onPaySuccessListener;
    private OnPayingListener onPayingListener;


    public void setOnPayStartListener(OnPayStartListener onPayStartListener) {
        this.onPayStartListener = onPayStartListener;
    }

    public void setOnPayStopListener(OnPayStopListener onPayStopListener) {
        this.onPayStopListener = onPayStopListener;
    }

    public void setOnPayFailureListener(OnPayFailureListener onPayFailureListener) {
        this.onPayFailureListener = onPayFailureListener;
    }

    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        this.onPaySuccessListener = onPaySuccessListener;
    }

    public void setOnPayingListener(OnPayingListener onPayingListener) {
        this.onPayingListener = onPayingListener;
    }

    public void pay(final String pactNo, final String tradeNo, final String bankAccountNo,
                    final String payPassword, final String verifyCode, final String cvv2,
                    final String validDate) {
        PayParams payParams = new PayParams();
        payParams.setPactNo(pactNo);
        payParams.setTradeNo(tradeNo);
        payParams.setBankAccountNo(bankAccountNo);
        payParams.setPayPassword(payPassword);
        payParams.setVerifyCode(verifyCode);
        payParams.setCvv2(cvv2);
        payParams.setValidDate(validDate);
        // Sent as the text "true" when a bank account number is given and "false" when it is null
        // or empty.
        payParams.setNfcPay(String.valueOf(!TextUtils.isEmpty(bankAccountNo)));
        new HttpUtils.Builder<PayResponse>()
                .setService("mpayPFPay")
                .setRespClazz(PayResponse.class)
                .setCallback(new Callback<PayResponse>() {
                    @Override
                    public void onStart() {
                        if (onPayStartListener != null) {
                            onPayStartListener.onPayStart();
                        }
                    }

                    @Override
                    public void onCallback(PayResponse baseResponseModel) {
                        String errorMessage = null;
                        if (baseResponseModel == null) {
                            errorMessage = "订单异常，请重试";
                        } else if(!ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())){
                            errorMessage = baseResponseModel.getResultMessage();
                        }

                        // A failure code whose message is null or empty is not reported here and
                        // goes on into polling as a success does.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            if(onPayFailureListener != null) {
                                onPayFailureListener.onPayFailure(errorMessage);
                            }
                            if (onPayStopListener != null) {
                                onPayStopListener.onPayStop();
                            }
                        } else {
                            // Stored before polling because loadTradeInfoAfterPay and every later
                            // handler call read the trade number from this field.
                            mTradeNo = tradeNo;
                            loadTradeInfoAfterPay();
                        }
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors end the flow and show the throwable's message as a
                        // toast; the failure listener is not called.
                        if (onPayStopListener != null) {
                            onPayStopListener.onPayStop();
                        }
                        log.w(throwable);
                        ToastUtils.showShort(mContext, throwable.getMessage());
                    }
                })
                .request(payParams);
    }


    /**
     * 处理支付后的异步订单
     */
    private void loadTradeInfoAfterPay() {
        QueryTradeInfoParams params = new QueryTradeInfoParams();
        params.setTradeNo(mTradeNo);
        new HttpUtils.Builder<TradeInfoResponse>()
                .setService("queryTradeInfo")
                .setRespClazz(TradeInfoResponse.class)
                .setCallback(new Callback<TradeInfoResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCallback(TradeInfoResponse tradeInfoResponseModel) {
                        // Only a success code replaces mTradeInfo; whether to retry is decided
                        // afterwards in onStop.
                        if (tradeInfoResponseModel != null &&
                                ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(tradeInfoResponseModel.getResultCode())) {
                            mTradeInfo = tradeInfoResponseModel;
                        } else {
                            log.w("查询订单状态失败");
                        }
                    }

                    // onStop first adds one to mReloadTimes, whether or not onCallback stored a
                    // new result, and then picks a final result or a retry.
                    @Override
                    public void onStop() {
                        // loadfinished
                        mReloadTimes++;
                        // Reported on every poll once any query has succeeded, even while the
                        // status is still pending.
                        if (onPayingListener != null && mTradeInfo != null) {
                            onPayingListener.onPaying(mTradeInfo);
                        }

                        // Enters the settle branch when a stored status exists and is not the
                        // pending WAIT_DEDUCT_NOTIFY; a null mTradeInfo or the pending status
                        // falls through to the retry checks below.
                        if (mTradeInfo != null && (mTradeInfo == null || !"WAIT_DEDUCT_NOTIFY".equals(mTradeInfo.getTradeStatus()))) {
                            try {
                                // valueOf throws for a null or unknown status name, and the catch
                                // turns that into the unknown-reason failure.
                                TradeStatusEnum tradeStatus = TradeStatusEnum.valueOf(mTradeInfo.getTradeStatus());
                                if (tradeStatus == null) {
                                    throw new IllegalStateException();
                                }
                                // TRADE_CLOSED and TRADE_FINISHED both count as success; every
                                // other enum value reports failure with that value's message.
                                if (TradeStatusEnum.TRADE_CLOSED == tradeStatus || TradeStatusEnum.TRADE_FINISHED == tradeStatus) {
                                    if (onPaySuccessListener != null) {
                                        onPaySuccessListener.onPaySuccess(tradeStatus.getMessage());
                                    }
                                } else {
                                    if (onPayFailureListener != null) {
                                        onPayFailureListener.onPayFailure(tradeStatus.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                if (onPayFailureListener != null) {
                                    onPayFailureListener.onPayFailure("未知原因");
                                }
                            } finally {
                                // Runs after either branch or the catch, so a settled result
                                // always ends with the stop listener.
                                if(onPayStopListener != null) {
                                    onPayStopListener.onPayStop();
                                }
                            }
                        } else if (mReloadTimes >= maxRetryCount) {
                            if (onPaySuccessListener != null) {
                                onPaySuccessListener.onPaySuccess("交易处理中");
                            }
                            if (onPayStopListener != null) {
                                onPayStopListener.onPayStop();
                            }
                            return;
                        } else {
                            // 定时器定时两秒,再次发送请求
                            final Message msg = Message.obtain(myHandler);
                            myHandler.sendMessageDelayed(msg, 2000);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only logs; this callback neither retries nor notifies any listener
                        // itself.
                        log.w(throwable);
                    }
                })
                .request(params);
    }

    public interface OnPayStartListener{
        void onPayStart();
    }

    public interface OnPayStopListener{
        void onPayStop();
    }

    public interface OnPayFailureListener{
        void onPayFailure(String message);
    }

    public interface OnPaySuccessListener{
        void onPaySuccess(String message);
    }

    public interface OnPayingListener{
        void onPaying(TradeInfoResponse tradeInfo);
    }

    /**
     * Runs the next query when a delayed poll message arrives; if the weak reference has been
     * cleared, the message is dropped and polling stops.
     */
    private class MyHandler extends Handler {
        private final WeakReference<PayUtils> payUtilWeakReference;

        public MyHandler(PayUtils payUtil) {
            payUtilWeakReference = new WeakReference<PayUtils>(payUtil);
        }

        @Override
        public void handleMessage(final Message msg) {
            if(payUtilWeakReference.get() != null){
                payUtilWeakReference.get().loadTradeInfoAfterPay();
            }
        }
    }
}
