/*
 * Shows the user's real name, certificate number and certification status, and lets the user start
 * or follow certification. Each onResume requests the status from the mpayQueryCertifyStatus
 * service. The reply sets the status row and reason line, fills name and number from CacheManager,
 * and caches the returned user id. Tapping the status row opens CertifyActivity when unverified or
 * rejected, or a waiting dialog while under review, and a successful return from that screen shows
 * a submitted dialog.
 */
package com.dorrafen.www.paymentcenter.ui.activities.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.QueryCertifyStatusParams;
import com.dorrafen.www.paymentcenter.entities.QueryCertifyStatusResponse;
import com.dorrafen.www.paymentcenter.utils.CertifyRankUtils;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Intent extra read in onCreate; a missing extra leaves tradeNo null, and that value still
     * goes into the status request.
     */
    public static final String ARGS_TRADE_NO = "tradeNo";

    /**
     * Starts the screen without a result, and checks neither argument.
     */
    public static void launch(Context context, String tradeNo) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_TRADE_NO, tradeNo);
        context.startActivity(intent);
    }

    /**
     * Request code for CertifyActivity, matched in onActivityResult.
     */
    private static final int REQ_CERTIFY = 13;

    private String tradeNo;
    private QueryCertifyStatusResponse certifyStatus;

    private PaymentCenterBarItem realNamePcbi;
    private PaymentCenterBarItem certNoPcbi;
    private PaymentCenterBarItem certStatusPcbi;
    private TextView certStatusReasonTv;

    private void setCertifyStatus(QueryCertifyStatusResponse response) {
        // Stores the reply for the click handler even when null, but a null reply changes no
        // views. The reason line is shown only for a rejected certificate, and a status that
        // matches none of the four checks leaves the row text unchanged.
        certifyStatus = response;
        if (response != null) {
            if (CertifyRankUtils.isUnAuth(certifyStatus)) {
                certStatusPcbi.setRightText("未认证");
                certStatusReasonTv.setVisibility(View.GONE);
            } else if (CertifyRankUtils.isAuthNotPass(certifyStatus)) {
                certStatusPcbi.setRightText("审核失败");
                certStatusReasonTv.setVisibility(View.VISIBLE);
            } else if (CertifyRankUtils.isAuthening(certifyStatus)) {
                certStatusPcbi.setRightText("认证中");
                certStatusReasonTv.setVisibility(View.GONE);
            } else if (CertifyRankUtils.isAuthened(certifyStatus)) {
                certStatusPcbi.setRightText("已认证");
                certStatusReasonTv.setVisibility(View.GONE);
            }

            // Name and number come from the cache, not from this reply; only the user id is taken
            // from the reply and cached.
            String certNo = (String) CacheManager.getInstance().get("r_current_certNo");
            certNoPcbi.setRightText(certNo);

            String realName = (String) CacheManager.getInstance().get("r_current_realName");
            realNamePcbi.setRightText(realName);

            String userId = response.getUserId();
            CacheManager.getInstance().put("r_current_userId", userId);
        }
    }

    /**
     * 查询认证状态
     */
    private void loadCertifyStatus() {
        QueryCertifyStatusParams params = new QueryCertifyStatusParams();
        params.setUserId(tradeNo);
        new HttpUtils.Builder<QueryCertifyStatusResponse>()
                .setService("mpayQueryCertifyStatus")
                .setRespClazz(QueryCertifyStatusResponse.class)
                .setCallback(new Callback<QueryCertifyStatusResponse>() {
                    @Override
                    public void onStart() {
                        certStatusPcbi.setLoading(true);
                    }

                    @Override
                    public void onCallback(QueryCertifyStatusResponse response) {
                        // The row spinner is cleared in onStop, not here.
                        setCertifyStatus(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Clears the spinner on failure too, then logs the error and toasts its
                        // message.
                        certStatusPcbi.setLoading(false);
                        log.w(throwable);
                        ToastUtils.showShort(getContext(), throwable.getMessage());
                    }

                    @Override
                    public void onStop() {
                        certStatusPcbi.setLoading(false);
                    }
                })
                .request(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_TRADE_NO)) {
            tradeNo = args.getString(ARGS_TRADE_NO);
        }

        setContentView(R.layout.paymentcenter_payment_userinfo_activity);

        realNamePcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_userinfo_activity_realName_pcbi);
        certNoPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_userinfo_activity_realName_certNo);
        certStatusPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_userinfo_activity_certStatus_pcbi);
        certStatusReasonTv = (TextView) findView(R.id.paymentcenter_payment_userinfo_activity_certStatusReason_tv);

        certStatusPcbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three states react; an approved status does nothing on tap.
                if (CertifyRankUtils.isUnAuth(certifyStatus) || CertifyRankUtils.isAuthNotPass(certifyStatus)) {
                    CertifyActivity.launchForResult(getContext(), REQ_CERTIFY);
                } else if (CertifyRankUtils.isAuthening(certifyStatus)) {
                    CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(getContext());
                    dialogBuilder.setTitle("温馨提示");
                    dialogBuilder.setMessage("您的证件正在审核中，请耐心等待一个工作日。。。");
                    dialogBuilder.setPositiveButton("确定", null);
                    dialogBuilder.create().show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the status is fetched again after returning from
        // CertifyActivity or the dialogs.
        loadCertifyStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled certification, goes to the base class.
        if (REQ_CERTIFY == requestCode && RESULT_OK == resultCode) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitle("温馨提示");
            builder.setMessage("证件审核提交成功，我们将在一个工作日内审核通过，请耐心等待。您也可以前往订单详情>账户名称>账户详情中查看审核状态");
            builder.setPositiveButton("确定", null);
            builder.create().show();
        } else super.onActivityResult(requestCode, resultCode, data);
    }
}
