/*
 * Decides which certification state to show for a user who is about to deposit an amount. It first
 * queries mpayQueryCertifyStatus and caches the returned user id under "r_current_userId". If the
 * certify rank is known and below 3, it asks commonQueryIntegrateQuota about a DEPOSIT of that
 * amount; otherwise the user is treated as certified. The quota answer's certifyIndicate picks the
 * outcome. When that indicator is missing, or is neither NONE nor PROCESSING, the decision falls
 * back to CertifyRankUtils applied to the first status response, which is passed along for that
 * purpose.
 */
package com.dorrafen.www.paymentcenter.presenter;

import android.content.Context;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.AbstractPresenter;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.CommonQueryIntegrateQuotaParams;
import com.dorrafen.www.paymentcenter.entities.CommonQueryIntegrateQuotaResponse;
import com.dorrafen.www.paymentcenter.entities.OrderInfo;
import com.dorrafen.www.paymentcenter.entities.QueryCertifyStatusParams;
import com.dorrafen.www.paymentcenter.entities.QueryCertifyStatusResponse;
import com.dorrafen.www.paymentcenter.entities.ReturnInfo;
import com.dorrafen.www.paymentcenter.ui.CertifyInfoView;
import com.dorrafen.www.paymentcenter.utils.CertifyRankUtils;

/**
 * Each successful run sends exactly one of onCertifyOk, onCertifying, onCertifyNotPass or
 * onNeedCertify to the view; failures only show a toast and the retry control.
 */
public class CertifyInfoPresenter extends AbstractPresenter {
	
	private static final LogUtils log = new LogUtils(
			CertifyInfoPresenter.class);
	
	private Context context;
    private CertifyInfoView certifyInfoView;
    private LoadingView loadingView;
    
    public CertifyInfoPresenter(Context context, CertifyInfoView certifyInfoView, LoadingView loadingView) {
        this.context = context;
        this.certifyInfoView = certifyInfoView;
        this.loadingView = loadingView;
    }

	/**
	 * amount is used only if the quota check is reached.
	 */
	public void loadCertifyStatus(String userId, String amount) {
        getCertifyRank(userId, amount);
	}
	
	private void getCertifyRank(final String userId, final String amount){
		QueryCertifyStatusParams statusParams = new QueryCertifyStatusParams();
		statusParams.setUserId(userId);

		new HttpUtils.Builder<QueryCertifyStatusResponse>()
				.setService("mpayQueryCertifyStatus")
				.setRespClazz(QueryCertifyStatusResponse.class)
				.setCallback(new Callback<QueryCertifyStatusResponse>() {
					@Override
					public void onStart() {
						if (loadingView != null) {
							loadingView.hideRetry();
							loadingView.showLoading();
						}
					}

					@Override
					public void onCallback(QueryCertifyStatusResponse response) {
						if (response != null
								&& response.getSuccess() != null
								&& response.getSuccess()) {
							// The id from the response, not the userId argument, is the one cached
							// and used for the quota query.
							String theUserId = response.getUserId();
							//本地保存一下用户Id
							CacheManager.getInstance().put("r_current_userId", theUserId);
							// A null rank skips the quota check and counts as certified, the same
							// as a rank of 3 or more. For example, rank 2 goes on to the quota
							// query, while rank 3 ends here.
							if (response.getCertifyRank() != null
									&& response.getCertifyRank() < 3) {
								getTradeCertifyRank(response, theUserId, amount);
							} else {
								// Loading is hidden here because this request's onStop does
								// nothing and no second request follows to hide it.
								certifyInfoView.onCertifyOk();
								if (loadingView != null) {
									loadingView.hideLoading();
								}
							}
						} else {
							ToastUtils.showShort(context, "查询实名状态失败!");
							if (loadingView != null) {
								loadingView.showRetry();
								loadingView.hideLoading();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						if (loadingView != null) {
							loadingView.showRetry();
							loadingView.hideLoading();
						}
						log.w(e);
						ToastUtils.showShort(context, e.getMessage());
					}

					@Override
					public void onStop() {

					}
				}).request(statusParams);
	}
    
    private void getTradeCertifyRank(final QueryCertifyStatusResponse certifyStatus, String userId, String amount) {

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOperation("DEPOSIT");
        orderInfo.setAmount(amount);
        orderInfo.setUserId(userId);

        CommonQueryIntegrateQuotaParams checkParams = new CommonQueryIntegrateQuotaParams();
        checkParams.addOrderInfo(orderInfo);

        new HttpUtils.Builder<CommonQueryIntegrateQuotaResponse>()
                .setService("commonQueryIntegrateQuota")
                .setRespClazz(CommonQueryIntegrateQuotaResponse.class)
                .setCallback(new Callback<CommonQueryIntegrateQuotaResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCallback(CommonQueryIntegrateQuotaResponse response) {
                        ReturnInfo returnInfo = null;
                        // Only the first result info is read, matching the single order sent; an
                        // empty or missing list leads to the rank fallback.
                        if (response != null && response.getResultInfos() != null && !response.getResultInfos().isEmpty()) {
                            returnInfo = response.getResultInfos().get(0);
                        }

                        if (returnInfo != null && "NONE".equals(returnInfo.getCertifyIndicate())) {
                            certifyInfoView.onCertifyOk();
                        } else if (returnInfo != null && "PROCESSING".equals(returnInfo.getCertifyIndicate())) {
                            certifyInfoView.onCertifying();
                        } else {
                            // The fallback judges the first status response, captured as
                            // certifyStatus, not anything in the quota reply.
                            if (CertifyRankUtils.isAuthened(certifyStatus)) {
                                certifyInfoView.onCertifyOk();
                            } else if (CertifyRankUtils.isAuthening(certifyStatus)) {//实名认证中
                                certifyInfoView.onCertifying();
                            } else if (CertifyRankUtils.isAuthNotPass(certifyStatus)) {//实名认证未通过，重新认证
                                certifyInfoView.onCertifyNotPass();
                            } else {
                                certifyInfoView.onNeedCertify();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            // Only retry is shown; hiding the loading indicator that the first
                            // request left up is left to onStop.
                            loadingView.showRetry();
                        }
                        log.w(e);
                        ToastUtils.showShort(context, e.getMessage());
                    }

                    @Override
                    public void onStop() {
                        // This clears the indicator that the status query showed in its onStart.
                        if (loadingView != null) {
                            loadingView.hideLoading();
                        }
                    }
                })
                .request(checkParams);
    }
}
