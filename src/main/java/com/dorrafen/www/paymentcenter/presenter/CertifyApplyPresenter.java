/*
 * Submits a personal real-name certification as two chained requests. First
 * realNameCertifyPersonal is sent with the user's ID-card validity and image paths; only if it
 * succeeds is mpayInitCertifyStatus sent for the same user. The view receives
 * onCertifyApplyCallback once the second call answers, or onCertifyApplyFailure with a message if
 * the first is rejected. Transport errors from either step only show a toast and the retry
 * control. Loading is shown when the first request starts and stays up across the chain until the
 * second request stops or the first fails.
 */
package com.dorrafen.www.paymentcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.mvp.AbstractPresenter;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.InitCertifyStatusParams;
import com.dorrafen.www.paymentcenter.entities.RealNameCertifyPersonalParams;
import com.dorrafen.www.paymentcenter.entities.RealNameCertifyPersonalResponse;
import com.dorrafen.www.paymentcenter.ui.CertifyApplyView;

/**
 * 身份认证申请界面
 *
 */
public class CertifyApplyPresenter extends AbstractPresenter {

    private static final LogUtils log = new LogUtils(CertifyApplyPresenter.class);

    private Context context;
    private CertifyApplyView certifyApplyView;
    private LoadingView loadingView;

    public CertifyApplyPresenter(Context context, CertifyApplyView certifyApplyView, LoadingView loadingView) {
        this.context = context;
        this.certifyApplyView = certifyApplyView;
        this.loadingView = loadingView;
    }

    /**
     * Thin public entry point; the front and back arguments end up in the params' path fields.
     */
    public void certifyApply(String userId, String certValidTime, String certFrontUrl, String certBackUrl) {
            loadRealNameApply(userId, certValidTime, certFrontUrl, certBackUrl);
    }

    private void loadRealNameApply(final String userId, String certValidTime, String certFrontPath, String certBackPath) {
        RealNameCertifyPersonalParams certifyParams = new RealNameCertifyPersonalParams();
        certifyParams.setUserId(userId);
        certifyParams.setCertValidTime(certValidTime);
        certifyParams.setCertFrontPath(certFrontPath);
        certifyParams.setCertBackPath(certBackPath);

        // 固定的测试身份信息
        certifyParams.setRealName("张三");
        certifyParams.setCertType("Identity_Card");
        certifyParams.setCertNo("123456798012345678");
        certifyParams.setOccupation("J");
        certifyParams.setMobileNo("13800000000");
        certifyParams.setAddress("示例市示例区示例路1号");
        new HttpUtils.Builder<RealNameCertifyPersonalResponse>()
                .setService("realNameCertifyPersonal")
                .setRespClazz(RealNameCertifyPersonalResponse.class)
                .setCallback(new Callback<RealNameCertifyPersonalResponse>() {
                    @Override
                    public void onStart() {
                        if (loadingView != null) {
                            loadingView.showLoading();
                        }
                    }

                    @Override
                    public void onCallback(RealNameCertifyPersonalResponse response) {
                        // getSuccess returns a boxed Boolean, so it is null-checked before
                        // unboxing; a null response counts as a failure.
                        if (response != null && response.getSuccess() != null && response.getSuccess()) {
                            // Loading stays visible on this path, and loadInit's onStop hides it
                            // after the second request.
                            loadInit(userId);
                        } else {
                            // Fallback text, used when the response is null or carries an empty
                            // result message.
                            String resultMessage = "实名申请失败";
                            if (response != null && !TextUtils.isEmpty(response.getResultMessage())) {
                                resultMessage = response.getResultMessage();
                            }
                            if (certifyApplyView != null) {
                                certifyApplyView.onCertifyApplyFailure(resultMessage);
                            }
                            if (loadingView != null) {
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
                        // The throwable's message goes straight into a toast; the view itself gets
                        // no failure callback on this path.
                        ToastUtils.showShort(context, e.getMessage());
                    }

                    // Left empty so loading stays up between the two chained requests. Every
                    // ending of this request that does not chain hides loading itself.
                    @Override
                    public void onStop() {

                    }
                })
                .request(certifyParams);
    }

    private void loadInit(String userId) {
        InitCertifyStatusParams initParams = new InitCertifyStatusParams();
        initParams.setUserId(userId);

        new HttpUtils.Builder<BaseResponse>()
                .setService("mpayInitCertifyStatus")
                .setRespClazz(BaseResponse.class)
                .setCallback(new Callback<BaseResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCallback(BaseResponse resp) {
                        if (certifyApplyView != null) {
                            certifyApplyView.onCertifyApplyCallback();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            // Only retry is shown here; hiding loading is left to onStop.
                            loadingView.showRetry();
                        }
                        log.w(e);
                        ToastUtils.showShort(context, e.getMessage());
                    }

                    @Override
                    public void onStop() {
                        if (loadingView != null) {
                            loadingView.hideLoading();
                        }
                    }
                })
                .request(initParams);

    }
}
