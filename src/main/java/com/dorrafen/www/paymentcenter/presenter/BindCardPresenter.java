/*
 * Fetches the user's bound bank cards from the mpayPFQueryBindCards service, stores them with
 * BindCardUtils and hands the response to BindCardView. The HTTP callback lifecycle drives the
 * loading and retry indicators on LoadingView. Every view call is guarded because either view may
 * be null.
 */
package com.dorrafen.www.paymentcenter.presenter;

import android.content.Context;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.mvp.AbstractPresenter;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.ui.BindCardView;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;
import com.dorrafen.www.paymentcenter.utils.ResponseStatusUtils;

/**
 * 绑定银行卡界面
 *
 */
public class BindCardPresenter extends AbstractPresenter {

    private static final LogUtils log = new LogUtils(BindCardPresenter.class);

    private Context context;
    private BindCardView bindCardView;
    private LoadingView loadingView;

    public BindCardPresenter(Context context, BindCardView bindCardView, LoadingView loadingView) {
        this.context = context;
        this.bindCardView = bindCardView;
        this.loadingView = loadingView;
    }

    public void loadBindCard(final String userId) {
        BaseUserParams baseParams = new BaseUserParams();
        baseParams.setPartnerUserId(userId);

        new HttpUtils.Builder<QueryBindCardsResponse>()
                .setService("mpayPFQueryBindCards")
                .setRespClazz(QueryBindCardsResponse.class)
                .setCallback(new Callback<QueryBindCardsResponse>() {
                    @Override
                    public void onStart() {
                        if (loadingView != null) {
                            // Retry is hidden before loading is shown, so a retry control left by
                            // an earlier failure disappears when a new attempt starts.
                            loadingView.hideRetry();
                            loadingView.showLoading();
                        }
                    }

                    @Override
                    public void onCallback(QueryBindCardsResponse resp) {
                        try {
                            // A failed status is turned into an exception so the catch below
                            // reports it through the same onLoadBindCardFailure path as a storage
                            // or view error. The server's message is preferred over the default
                            // text.
                            if (ResponseStatusUtils.isFail(resp)) {
                                String defaultMsg = "读取银行卡列表失败，请重试！";
                                String resultMessage = ResponseStatusUtils.getResultMessage(resp, defaultMsg);
                                throw new IllegalStateException(resultMessage);
                            }
                            // Cards are saved only for a successful response, and before the view
                            // is notified.
                            BindCardUtils.saveBindCards(resp);
                            if (bindCardView != null) {
                                bindCardView.onLoadBindCardCallback(resp);
                            }
                        } catch (Exception e) {
                            log.w(e);
                            if (bindCardView != null) {
                                bindCardView.onLoadBindCardFailure(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            // Only transport errors show the retry control; a failed status
                            // handled in onCallback reports the failure without showing it.
                            loadingView.showRetry();
                            loadingView.hideLoading();
                        }
                        log.w(e);
                        if (bindCardView != null) {
                            bindCardView.onLoadBindCardFailure(e);
                        }
                    }

                    @Override
                    public void onStop() {
                        // onCallback never hides loading itself, so this is the only place the
                        // success path clears the indicator.
                        if (loadingView != null) {
                            loadingView.hideLoading();
                        }
                    }
                })
                .request(baseParams);
    }
}
