/*
 * Fetches a trade's details and the partner configuration in parallel and hands them to the view
 * as one combined object. Both requests go through OpenApiServiceClient, and their JSON is turned
 * into typed responses. zip then pairs the two replies into a TradeInfoWithPartnerConfig. The
 * network work runs on the io scheduler, while the loading, retry and result callbacks run on the
 * Android main thread.
 */
package com.dorrafen.www.paymentcenter.presenter;

import android.content.Context;

import com.dorrafen.www.frameworks.http.JsonFunc1;
import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.mvp.AbstractPresenter;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.entities.QueryTradeInfoParams;
import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;
import com.dorrafen.www.paymentcenter.entities.TradeInfoWithPartnerConfig;
import com.dorrafen.www.paymentcenter.ui.TradeInfoView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TradeInfoPresenter extends AbstractPresenter {

    private static final LogUtils log = new LogUtils(TradeInfoPresenter.class);

    private Context context;

    private TradeInfoView tradeInfoView;

    private LoadingView tradeInfoLoadingView;

    public TradeInfoPresenter(Context context, LoadingView tradeInfoLoadingView, TradeInfoView tradeInfoView) {
        super();
        this.context = context;
        this.tradeInfoLoadingView = tradeInfoLoadingView;
        this.tradeInfoView = tradeInfoView;
    }

    public void loadTradeInfo(String tradeNo) {
        QueryTradeInfoParams params = new QueryTradeInfoParams();
        params.setTradeNo(tradeNo);
        // Both queries are built from the same params object holding the trade number; JsonFunc1
        // maps each raw reply into the named response class.
        Observable<TradeInfoResponse> tradeInfoResponseOb = OpenApiServiceClient.common("queryTradeInfo", params).flatMap(
            new JsonFunc1<>(TradeInfoResponse.class));
        Observable<QueryPartnerConfigResponse> queryPartnerConfigResponseOb = OpenApiServiceClient.common("mpayPFQueryPartnerConfirg",
            params).flatMap(new JsonFunc1<>(QueryPartnerConfigResponse.class));

        // zip emits only when both sources have produced an item, so the view never sees one reply
        // without the other; an error from either source goes straight to onError. Of the two
        // subscribeOn calls, the one nearer the source puts the zip subscription on io, while the
        // later mainThread one makes the doOnSubscribe action run on the main thread, where
        // Android view calls belong.
        Observable.zip(tradeInfoResponseOb, queryPartnerConfigResponseOb,
            new Func2<TradeInfoResponse, QueryPartnerConfigResponse, TradeInfoWithPartnerConfig>() {

                @Override
                public TradeInfoWithPartnerConfig call(TradeInfoResponse tradeInfo, QueryPartnerConfigResponse config) {
                    TradeInfoWithPartnerConfig res = new TradeInfoWithPartnerConfig();
                    res.setTradeInfo(tradeInfo);
                    res.setPartnerConfig(config);
                    return res;
                }
            }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {

                @Override
                public void call() {
                    // Runs as the subscription starts, clearing any previous retry state before
                    // showing progress.
                    if (tradeInfoLoadingView != null) {
                        tradeInfoLoadingView.hideRetry();
                        tradeInfoLoadingView.showLoading();
                    }
                }

            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new Observer<TradeInfoWithPartnerConfig>() {

                @Override
                public void onCompleted() {
                    // Loading is hidden on completion rather than in onNext, so it stays up until
                    // the combined result has been delivered.
                    if (tradeInfoLoadingView != null) {
                        tradeInfoLoadingView.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (tradeInfoLoadingView != null) {
                        tradeInfoLoadingView.hideLoading();
                        tradeInfoLoadingView.showRetry();
                    }
                    log.w(e);
                    String message = e.getMessage();
                    // Connection failures and socket timeouts replace the exception text with a
                    // fixed connection-timeout message; other errors show their own message.
                    if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
                        message = "连接超时，请重试";
                    }
                    ToastUtils.showShort(context, message);
                }

                @Override
                public void onNext(TradeInfoWithPartnerConfig tradeInfoWithPartnerConfig) {
                    // Receives the paired trade info and partner config; when no view was given,
                    // the result is dropped.
                    if (tradeInfoView != null) {
                        tradeInfoView.onLoadTradeInfoCallback(tradeInfoWithPartnerConfig);
                    }
                }
            });
    }
}
