/*
 * Loads three pieces of data for one deposit (the member's user info, the partner configuration,
 * and the quota for a trade number and amount) and passes them to the view together.
 * loadTradeInfoExt fires all three HTTP requests at once. Each success callback stores its result
 * in a field and calls callback(), which notifies the view only once all three fields are set. The
 * requests share one loading view through a counter: it is shown when the first request starts and
 * hidden when the count falls back to zero. A failing request shows the retry state and a toast
 * with the error message.
 */
package com.dorrafen.www.paymentcenter.presenter;

import android.content.Context;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.mvp.AbstractPresenter;
import com.dorrafen.www.frameworks.mvp.BaseParams;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.CommonQueryIntegrateQuotaParams;
import com.dorrafen.www.paymentcenter.entities.CommonQueryIntegrateQuotaResponse;
import com.dorrafen.www.paymentcenter.entities.OrderInfo;
import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.ReturnInfo;
import com.dorrafen.www.paymentcenter.ui.TradeInfoExtView;

public class TradeInfoExtPresenter extends AbstractPresenter {

    private static final LogUtils log = new LogUtils(TradeInfoExtPresenter.class);

    private Context context;

    private LoadingView loadingView;

    private TradeInfoExtView tradeInfoExtView;

    /**
     * Number of requests currently counted against the shared loading view; raised in showLoading
     * and lowered in hideLoading.
     */
    private int loadingCount = 0;

    /**
     * Set by the user-info reply; together with config and returnInfo it is held until all three
     * are present.
     */
    private QueryUserInfoResponse userInfo;

    private QueryPartnerConfigResponse config;

    private ReturnInfo returnInfo;

    public TradeInfoExtPresenter(Context context, LoadingView loadingView, TradeInfoExtView tradeInfoExtView) {
        super();
        this.context = context;
        this.loadingView = loadingView;
        this.tradeInfoExtView = tradeInfoExtView;
    }

    /**
     * @param partnerUserId 会员号
     * @param tradeNo       交易号
     * @param amount        充值金额
     */
    public void loadTradeInfoExt(String partnerUserId, String tradeNo, String amount) {
        // The three requests run independently and their replies may come back in any order;
        // callback() gathers them, so the view is notified by whichever reply completes the set.
        loadUserInfo(partnerUserId);
        loadPartnerConfig();
        loadQuota(tradeNo, amount);
    }

    private void callback() {
        // Example: user info and config arrive first, and each call returns without effect because
        // returnInfo is still null; when the quota reply sets returnInfo, all four checks pass and
        // the view receives the three results. These fields are assigned only in the success
        // callbacks, so values from an earlier load stay set.
        if (tradeInfoExtView != null
            && userInfo != null
            && config != null
            && returnInfo != null) {
            tradeInfoExtView.onLoadTradeInfoExtCallback(userInfo, config, returnInfo);
        }
    }

    private void showLoading() {
        if (loadingView != null) {
            // Only the first request in flight switches the view from retry to loading; later ones
            // just raise the count, e.g. three starts take it 0, 1, 2, 3 with a single showLoading
            // call.
            if (loadingCount == 0) {
                loadingView.hideRetry();
                loadingView.showLoading();
            }
            loadingCount++;
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingCount--;
            // The view is hidden only once the last counted request ends, e.g. 3, 2, 1, 0;
            // resetting to zero means a count that has dropped below zero starts again from zero
            // for the next showLoading.
            if (loadingCount <= 0) {
                loadingView.hideLoading();
                loadingCount = 0;
            }
        }
    }

    // 查用户信息
    private void loadUserInfo(String partnerUserId) {
        BaseUserParams params = new BaseUserParams();
        params.setPartnerUserId(partnerUserId);
        new HttpUtils.Builder<QueryUserInfoResponse>()
            .setService("mpayPFQueryUserInfo")
            .setRespClazz(QueryUserInfoResponse.class)
            .setCallback(new Callback<QueryUserInfoResponse>() {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onCallback(QueryUserInfoResponse resp) {
                    userInfo = resp;
                    callback();
                }

                @Override
                public void onError(Throwable e) {
                    // Retry is shown regardless of the counter, so it appears even while other
                    // requests keep the loading view shown.
                    if (loadingView != null) {
                        loadingView.showRetry();
                    }
                    log.w(e);
                    hideLoading();
                    ToastUtils.showShort(context, e.getMessage());
                }

                @Override
                public void onStop() {
                    hideLoading();
                }
            }).request(params);
    }

    // 查商户配置
    private void loadPartnerConfig() {
        BaseParams params = new BaseParams();
        new HttpUtils.Builder<QueryPartnerConfigResponse>()
            .setService("mpayPFQueryPartnerConfirg")
            .setRespClazz(QueryPartnerConfigResponse.class)
            .setCallback(new Callback<QueryPartnerConfigResponse>() {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onCallback(QueryPartnerConfigResponse resp) {
                    config = resp;
                    callback();
                }

                @Override
                public void onError(Throwable e) {
                    if (loadingView != null) {
                        loadingView.showRetry();
                    }
                    log.w(e);
                    hideLoading();
                    ToastUtils.showShort(context, e.getMessage());
                }

                @Override
                public void onStop() {
                    hideLoading();
                }
            }).request(params);
    }

    // 查限额
    private void loadQuota(String tradeNo, String amount) {
        OrderInfo orderInfo = new OrderInfo();
        // The quota query is sent as a single DEPOSIT order built from the trade number and the
        // amount string.
        orderInfo.setOperation("DEPOSIT");
        orderInfo.setUserId(tradeNo);
        orderInfo.setAmount(amount);

        CommonQueryIntegrateQuotaParams params = new CommonQueryIntegrateQuotaParams();
        params.addOrderInfo(orderInfo);
        new HttpUtils.Builder<CommonQueryIntegrateQuotaResponse>()
            .setService("commonQueryIntegrateQuota")
            .setRespClazz(CommonQueryIntegrateQuotaResponse.class)
            .setCallback(new Callback<CommonQueryIntegrateQuotaResponse>() {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onCallback(CommonQueryIntegrateQuotaResponse response) {
                    if (response != null
                        && response.getResultInfos() != null
                        && !response.getResultInfos().isEmpty()) {
                        // Only the first result is read because one order was sent; a null or
                        // empty result list leaves returnInfo as it was, and callback() is not
                        // called.
                        returnInfo = response.getResultInfos().get(0);
                        callback();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (loadingView != null) {
                        loadingView.showRetry();
                    }
                    log.w(e);
                    hideLoading();
                    ToastUtils.showShort(context, e.getMessage());
                }

                @Override
                public void onStop() {
                    hideLoading();
                }
            }).request(params);
    }
}
