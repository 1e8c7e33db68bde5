/*
 * Runs a payment for a trade on behalf of a host Activity, which must forward onCreate,
 * onActivityResult and onDestroy to it. The public pay checks the amount limit and the card,
 * stores the trade and payment type, then either starts NFC card reading or asks the certify
 * presenter for the user's certification status. Presenter callbacks open the password screen or
 * show notice dialogs, and results from those screens come back through onActivityResult. That
 * method fills in the payment type and calls the private pay, which posts the payment and then
 * polls the trade status before reporting to OnPayListener. paySubscription is shared by the
 * payment request and every poll, so a new request or onDestroy cancels whichever one is still
 * running.
 */
package com.dorrafen.www.paymentcenter.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.http.JsonFunc1;
import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.AbstractLoadingView;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.NumberUtils;
import com.dorrafen.www.frameworks.utils.StringUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.PayParams;
import com.dorrafen.www.paymentcenter.entities.PayResponse;
import com.dorrafen.www.paymentcenter.entities.PayTradeInfo;
import com.dorrafen.www.paymentcenter.entities.PaymentType;
import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.entities.QueryTradeInfoParams;
import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;
import com.dorrafen.www.paymentcenter.nfc.YijiNfcPlugin;
import com.dorrafen.www.paymentcenter.presenter.CertifyInfoPresenter;
import com.dorrafen.www.paymentcenter.ui.CertifyInfoView;
import com.dorrafen.www.paymentcenter.ui.activities.payment.CertifyActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.PaymentPasswordActivity;
import com.dorrafen.www.paymentcenter.utils.NfcUtils;
import com.dorrafen.www.paymentcenter.utils.ResponseStatusUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 交易支付管理器
 */
public class TradePaymentManager implements CertifyInfoView {

    private static final LogUtils log = new LogUtils(TradePaymentManager.class);
    /**
     * Number of status queries after a successful payment request; with a 2-second delay before
     * each query, polling waits at least about 10 seconds before it gives up.
     */
    public static final int MAX_LOAD_TIMES = 5;
    /**
     * Request codes that onActivityResult uses to tell the password screen's result from the
     * certify screen's result.
     */
    private static final int REQ_PASSWORD = 12;
    private static final int REQ_CERTIFY = 13;
    private Activity context;
    private OnPayListener onPayListener;
    private TradeInfoResponse tradeInfo;
    private PaymentType paymentType;
    /**
     * Holds either the in-flight payment request or the current status query; each new one
     * overwrites it.
     */
    private Subscription paySubscription;
    private CertifyInfoPresenter certifyInfoPresenter;


    public TradePaymentManager(Activity context, OnPayListener onPayListener) {
        this.context = context;
        this.onPayListener = onPayListener;
    }

    /**
     * Throws if the trade or the config is missing; otherwise the checks run in order and only the
     * first failing one shows a toast. A null payment type is only logged. An empty
     * singleMaxAmount skips the limit check, and only an amount strictly above the limit is
     * refused, so an amount equal to it passes.
     */
    public void pay(TradeInfoResponse tradeInfo, QueryPartnerConfigResponse partnerConfig, PaymentType paymentType) {
        if (tradeInfo == null || partnerConfig == null) {
            throw new IllegalStateException("订单信息或者支付异常");
        }
        if (paymentType == null) {
            log.w("未设置支付方式");
        } else if (!TextUtils.isEmpty(partnerConfig.getSingleMaxAmount()) && NumberUtils.compare(tradeInfo.getTradeAmount(), partnerConfig.getSingleMaxAmount()) > 0) {
            ToastUtils.showShort(getContext(), "订单金额超过商户配置最大限额，请联系客服");
        } else if (paymentType.getBindCard() == null && !paymentType.isUseNfc()) {
            ToastUtils.showShort(getContext(), "请添加一张银行卡");
        } else {
            // The trade and payment type are stored only after every check passes, so
            // onActivityResult later works on the trade being paid.
            this.tradeInfo = tradeInfo;
            this.paymentType = paymentType;
            if (paymentType.isUseNfc()) {
                if (NfcUtils.checkNFCEnabled(getContext())) {
                    YijiNfcPlugin.startAuth(getContext(), tradeInfo.getTradeNo(), StringUtils.genOrderNo());
                }
            } else {
                // Falls back to the trade number as the user id when the cached id is absent or
                // empty.
                String userId = (String) CacheManager.getInstance().get("r_current_yiji_userId");
                if (userId == null || userId.length() == 0) {
                    userId = tradeInfo.getTradeNo();
                }
                // The presenter is created in onCreate, so onCreate must have run first; its
                // answer arrives through the CertifyInfoView callbacks below.
                certifyInfoPresenter.loadCertifyStatus(userId, tradeInfo.getTradeAmount());
            }
        }
    }

    /**
     * Maps the presenter's show and hide loading onto the listener's start and stop, so the host
     * sees the certification lookup as part of the payment.
     */
    public void onCreate(Bundle savedInstanceState) {
        certifyInfoPresenter = new CertifyInfoPresenter(getContext(), this, new AbstractLoadingView() {
            @Override
            public void showLoading() {
                onPayListener.onPayStart();
            }

            @Override
            public void hideLoading() {
                onPayListener.onPayStop();
            }
        });
    }

    public void onDestroy() {
        cancelPay();
    }

    /**
     * The certify result is handled only when it is RESULT_OK. The NFC callback is tested before
     * the password code, so an NFC result is never read as a password result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQ_CERTIFY == requestCode && Activity.RESULT_OK == resultCode) {
            onCertifyApplied();
        } else if (YijiNfcPlugin.isUseNfcCallback(requestCode, resultCode, data)) {
            int result_Code = YijiNfcPlugin.getResultCode(data);
            // 这里处理NFC异常信息，resultMessage是异常信息
            if (!YijiNfcPlugin.isUseNFCSuccess(result_Code)) {
                String resultMessage = YijiNfcPlugin.getResultMessage(result_Code);
                onPayListener.onPayError(resultMessage);
                return;
            }
            String bankAccountNo = YijiNfcPlugin.getBankCardNo(data);
            // The card number read over NFC is kept on the payment type, so buildParams sends it
            // as the bank account number.
            paymentType.setBankCardNo(bankAccountNo);
            pay();
        } else if (REQ_PASSWORD == requestCode) {
            // Restores the window that onCertifyOk hid, whatever the result. A cancelled password
            // screen sends no payment and makes no listener call.
            getWindow().getDecorView().setVisibility(View.VISIBLE);
            if (Activity.RESULT_OK == resultCode && data != null && data.hasExtra("payTradeInfo")) {
                PayTradeInfo mPayTradeInfo = (PayTradeInfo) data.getSerializableExtra("payTradeInfo");
                String payPassword = mPayTradeInfo.getPayPassword();
                String verifyCode = mPayTradeInfo.getVerifyCode();
                String cvv2 = mPayTradeInfo.getCvv2();
                String validDate = mPayTradeInfo.getValidDate();
                paymentType.setPassword(payPassword);
                paymentType.setVerifyCode(verifyCode);
                paymentType.setCvv2(cvv2);
                paymentType.setCardValidTime(validDate);
                pay();
            }
        }
    }

    /**
     * Cancels any earlier request first, so only one payment or status query is ever live. A
     * failed response is reported as an error, and a successful one starts polling at retry 0.
     * onStop is empty, so this request never triggers onPayStop.
     */
    private void pay() {
        if (tradeInfo == null || paymentType == null) {
            throw new IllegalStateException("不能支付");
        }
        cancelPay();
        PayParams params = buildParams();
        paySubscription = new HttpUtils.Builder<PayResponse>().setService("mpayPFPay").setRespClazz(PayResponse.class).setCallback(new Callback<PayResponse>() {

            @Override
            public void onStart() {
                onPayListener.onPayStart();
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onCallback(PayResponse baseResponseModel) {
                if (ResponseStatusUtils.isFail(baseResponseModel)) {
                    String message = ResponseStatusUtils.getResultMessage(baseResponseModel, "订单异常，请重试");
                    onPayListener.onPayError(message);
                } else {
                    int retryCount = 0;
                    loadTradeInfo(tradeInfo.getTradeNo(), retryCount);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                log.w(throwable);
                ToastUtils.showShort(getContext(), throwable.getMessage());
                onPayListener.onPayError(throwable.getMessage());
            }
        }).request(params);
    }

    /**
     * Polls recursively. With MAX_LOAD_TIMES 5, retry counts 0 to 4 each send one query. While the
     * status is WAIT_DEDUCT_NOTIFY the next count is queried; at count 4 the response first
     * replaces tradeInfo, then the call with count 5 reports it through onPayComplete. Any other
     * status is stored and reported at once. A query error also ends in onPayComplete, carrying
     * the last stored trade info.
     */
    private void loadTradeInfo(final String tradeNo, final int retryCount) {
        if (retryCount >= MAX_LOAD_TIMES) {
            onPayListener.onPayComplete(tradeInfo);
        } else {
            QueryTradeInfoParams params = new QueryTradeInfoParams();
            params.setTradeNo(tradeNo);
            // subscribeOn sits after doOnSubscribe, so the 2-second sleep runs on an IO thread
            // before each query, while results are delivered on the main thread.
            paySubscription = OpenApiServiceClient.common("queryTradeInfo", params).flatMap(new JsonFunc1<TradeInfoResponse>(TradeInfoResponse.class)).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TradeInfoResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    log.w(e);
                    onPayListener.onPayComplete(tradeInfo);
                }

                @Override
                public void onNext(TradeInfoResponse tradeInfoResponse) {
                    if (tradeInfoResponse == null || "WAIT_DEDUCT_NOTIFY".equals(tradeInfoResponse.getTradeStatus())) {
                        if (retryCount + 1 >= MAX_LOAD_TIMES) {
                            tradeInfo = tradeInfoResponse;
                        }
                        loadTradeInfo(tradeInfo.getTradeNo(), retryCount + 1);
                    } else {
                        tradeInfo = tradeInfoResponse;
                        onPayListener.onPayComplete(tradeInfo);
                    }
                }
            });
        }


    }

    /**
     * Returns null when the trade or payment type is missing; pay already rules this out before
     * calling. The pact number is null when there is no bound card, as in an NFC payment. nfcPay
     * is sent as the text "true" or "false".
     */
    private PayParams buildParams() {
        PayParams params = null;
        if (tradeInfo != null && paymentType != null) {
            BindCard bindCard = paymentType.getBindCard();
            params = new PayParams();
            params.setPactNo(bindCard != null ? bindCard.getPactNo() : null);
            params.setTradeNo(tradeInfo.getTradeNo());
            params.setBankAccountNo(paymentType.getBankCardNo());
            params.setPayPassword(paymentType.getPassword());
            params.setVerifyCode(paymentType.getVerifyCode());
            params.setCvv2(paymentType.getCvv2());
            params.setValidDate(paymentType.getCardValidTime());
            params.setNfcPay(String.valueOf(paymentType.isUseNfc()));
        }
        return params;
    }


    private Activity getContext() {
        return context;
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }


    private Window getWindow() {
        return getContext().getWindow();
    }


    /**
     * Unsubscribes the pending payment request or status query if it is still active. Called
     * before each new payment and from onDestroy.
     */
    private void cancelPay() {
        if (paySubscription != null && !paySubscription.isUnsubscribed()) {
            paySubscription.unsubscribe();
        }
    }


    /**
     * Hides the host's decor view while the password screen is open; the REQ_PASSWORD branch of
     * onActivityResult shows it again.
     */
    @Override
    public void onCertifyOk() {
        PaymentPasswordActivity.launchForResult(getContext(), REQ_PASSWORD, null);
        getWindow().getDecorView().setVisibility(View.GONE);
    }

    /**
     * Only informs the user; no upload option is offered while the review is pending.
     */
    @Override
    public void onCertifying() {
        String notice = "您的证件正在审核中，请耐心等待……";
        showNotice(notice);
    }


    /**
     * Used both when the limit needs identity documents and when a review failed; each offers the
     * upload screen.
     */
    @Override
    public void onNeedCertify() {
        String notice = "您的支付限额已超过，请上传您的身份信息，审核通过即可完成支付。";
        showNoticeWithCertifyApply(notice);
    }

    @Override
    public void onCertifyNotPass() {
        String notice = "审核失败：身份证证件照片模糊或不匹配，请重新上传。";
        showNoticeWithCertifyApply(notice);
    }

    /**
     * Also called from onActivityResult when the certify screen returns RESULT_OK.
     */
    public void onCertifyApplied() {
        String notice = "证件审核提交成功，我们将在一个工作日内审核通过，请耐心等待。您也可以前往订单详情>账户名称>账户详情中查看审核状态";
        showNotice(notice);
    }

    private void showNotice(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.create().show();

    }

    /**
     * Only the positive button has a handler: it opens the certify screen under REQ_CERTIFY, whose
     * OK result leads to onCertifyApplied.
     */
    private void showNoticeWithCertifyApply(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setNegativeButton("稍后再说", null);
        builder.setPositiveButton("前往上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CertifyActivity.launchForResultFromPay(getContext(), REQ_CERTIFY);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * onPayStart fires both from the presenter's loading and from the payment request's start, but
     * onPayStop fires only from the presenter. onPayComplete carries the last known trade info,
     * even when polling ended by error or by reaching the limit.
     */
    public interface OnPayListener {

        void onPayStart();

        void onPayError(String message);

        void onPayComplete(TradeInfoResponse tradeInfo);

        void onPayStop();
    }
}
