/*
 * Collects the payment password and, when the card or amount calls for them, an SMS verification
 * code, CVN2 and validity date, then hands them back to the caller as a PayTradeInfo result. It
 * reads the partner config, current trade and bound card from the shared CacheManager under fixed
 * keys, and the app exits if any of the three is absent. Intent extras, when present, prefill the
 * code, CVN2 and validity-date fields. The SMS-code row is shown when the trade amount is at or
 * above the partner's base amount, and the same comparison decides in onClick whether the code
 * must be valid. Both checks have to stay in step when either is changed.
 */
package com.dorrafen.www.paymentcenter.ui.activities.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.solmedex.ec.app.AppManager;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.InputMethodUtils;
import com.dorrafen.www.frameworks.utils.NumberUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.CountDownButton;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.frameworks.view.PaymentCenterHeader1;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.GetVerifyCodeParams;
import com.dorrafen.www.paymentcenter.entities.PayTradeInfo;
import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;
import com.dorrafen.www.paymentcenter.ui.activities.bindcard.ForgetPasswordActivity;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;
import com.dorrafen.www.paymentcenter.utils.CreditUtils;
import com.dorrafen.www.paymentcenter.utils.PasswordUtils;

/**
* desc   : 密码界面
*/
public class PaymentPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both keys share the same string. onCreate reads this one from the launch extras, and onClick
     * writes RES_PAY_TRADE_INFO into the result intent.
     */
    public static final String ARGS_PAY_TRADE_INFO = "payTradeInfo";
    public static final String RES_PAY_TRADE_INFO = "payTradeInfo";

    CountDownButton mCodeCdbtn;
    CusEditText mCodeCet;
    CusEditText mCvn2Cet;
    PaymentCenterHeader1 mHeaderPch1;
    TextView mOkTv;
    CusEditText mPasswordPge;
    TextView mForgetTv;
    TextView mCancelTv;
    TextView mNoticeTv;
    /**
     * The three cached objects are set only in onCreate. onClick dereferences them without checks,
     * relying on onCreate stopping early when any of them is null.
     */
    private TradeInfoResponse mTradeInfo;
    private BindCard mBindCard;
    CusEditText mValidDateCet;
    LinearLayout mValidDateContainerLl;
    LinearLayout mCodeContainerLl;
    private QueryPartnerConfigResponse mPartnerConfig;

    /**
     * A null payTradeInfo adds no extra, so every input field starts empty. The caller receives
     * the outcome in onActivityResult under reqCode.
     */
    public static void launchForResult(Activity activity, int reqCode, PayTradeInfo payTradeInfo) {
        Intent intent = new Intent(activity, PaymentPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (payTradeInfo != null) {
            intent.putExtra(ARGS_PAY_TRADE_INFO, payTradeInfo);
        }
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_payment_password_activity);
        changeWindowLayout();
        // initViews must run before the listeners are attached and before the prefill below,
        // because both use the view fields it assigns.
        initViews();
        initEventsAfterInitEvents();
        mPartnerConfig = (QueryPartnerConfigResponse) CacheManager.getInstance().get("r_current_partner_config");
        mTradeInfo = (TradeInfoResponse) CacheManager.getInstance().get("r_current_trade_info");
        mBindCard = (BindCard) CacheManager.getInstance().get("r_current_bindCard");
        // When any cached object is missing, the screen shows a toast and exits the app. The
        // return keeps the later code from dereferencing null.
        if (mPartnerConfig == null || mTradeInfo == null || mBindCard == null) {
            ToastUtils.showShort(getContext(), "数据错误");
            AppManager.getInstance().exit();
            return;
        }

        Bundle args = getIntent().getExtras();
        if(args!=null && args.containsKey(ARGS_PAY_TRADE_INFO)){
            // The code, CVN2 and validity date are copied into the fields as stored. The password
            // is never prefilled.
            PayTradeInfo payTradeInfo = (PayTradeInfo) args.getSerializable(ARGS_PAY_TRADE_INFO);
            mCodeCet.setText(payTradeInfo.getVerifyCode());
            mCvn2Cet.setText(payTradeInfo.getCvv2());
            mValidDateCet.setText(payTradeInfo.getValidDate());
        }

        // The validity-date container is made visible only for cards that BindCardUtils flags.
        // Otherwise it keeps the visibility the layout gives it.
        if (BindCardUtils.isBindCardNeedMoreInfo(mBindCard.getBankCode(), mBindCard.getCardType())) {
            mValidDateContainerLl.setVisibility(View.VISIBLE);
        }

        try {
            // A result of zero or more means the amount is at or above the base, so equal amounts
            // such as 100.00 and 100.00 also show the code row. If the comparison throws, a toast
            // is shown and the row stays hidden.
            if (NumberUtils.compare(mTradeInfo.getTradeAmount(), mPartnerConfig.getBaseAmount()) >= 0) {
                mCodeContainerLl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            log.w(e);
            ToastUtils.showShort(getContext(), "金额计算出错!");
        }
    }

    /**
     * Calls the "getVerifyCode" service with the trade number and mobile number. The countdown
     * button is disabled while the request runs and re-enabled on any failure. It stays disabled
     * and counts down only on success.
     */
    public void getVerifyCode(String tradeNo, String mobile) {
        GetVerifyCodeParams params = new GetVerifyCodeParams();
        params.setTradeNo(tradeNo);
        params.setMobileNo(mobile);
        new HttpUtils.Builder<BaseResponse>().setService("getVerifyCode").setRespClazz(BaseResponse.class).setCallback(new Callback<BaseResponse>() {
            @Override
            public void onStart() {
                mCodeCdbtn.setEnabled(false);
            }

            @Override
            public void onCallback(BaseResponse baseResponseModel) {
                // Success requires a non-null response whose result code equals EXECUTE_SUCCESS.
                // Any other code just re-enables the button without a toast.
                if (baseResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())) {
                    ToastUtils.showShort(getContext(), "短信已发送");
                    // The notice text uses the bound card's number from the field, which shadows
                    // the method's mobile parameter.
                    String mobile = mBindCard.getMobileNo();
                    // Masking applies only to numbers longer than 10 characters. For an
                    // 11-character number, indices 0–3 and 7–10 are kept and indices 4–6 are
                    // replaced by "***", so the length stays 11. Shorter numbers are shown
                    // unmasked.
                    if (!TextUtils.isEmpty(mobile) && mobile.length() > 10) {
                        mobile = mobile.substring(0, 4) + "***" + mobile.substring(7, mobile.length());
                    }
                    mNoticeTv.setText(String.format(getString(R.string.paymentcenter_password_activity_notice), mobile));
                    mCodeCdbtn.setText(R.string.paymentcenter_resend);
                    mCodeCdbtn.start();
                } else {
                    mCodeCdbtn.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mCodeCdbtn.setEnabled(true);
                log.w(throwable);
                ToastUtils.showShort(getContext(), throwable.getMessage());
            }

            @Override
            public void onStop() {

            }
        }).request(params);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing view ids against the four views registered in
        // initEventsAfterInitEvents.
        if (v.getId() == mCodeCdbtn.getId()) {
            getVerifyCode(mTradeInfo.getTradeNo(), mBindCard.getMobileNo());
        } else if (v.getId() == mOkTv.getId()) {
            try {
                // This repeats the threshold test from onCreate, so the code is required exactly
                // when its row was shown. If the comparison throws, the confirm is aborted.
                if (NumberUtils.compare(mTradeInfo.getTradeAmount(), mPartnerConfig.getBaseAmount()) >= 0) {
                    if (!mCodeCet.isValid()) {
                        return;
                    }
                }
            } catch (Exception e) {
                log.w(e);
                ToastUtils.showShort(getContext(), "金额验证出错");
                return;
            }

            // For flagged cards, both CVN2 and validity date must pass validation before the
            // password is checked.
            if (BindCardUtils.isBindCardNeedMoreInfo(mBindCard.getBankCode(), mBindCard.getCardType()) && !(mCvn2Cet.isValid() && mValidDateCet.isValid())) {
                return;
            }
            // An invalid password leaves the screen open with no result set.
            if (mPasswordPge.isValid()) {
                InputMethodUtils.hiddenSysInputMethod(getContext());
                String password = PasswordUtils.entryPassword(mPasswordPge.getText().toString());
                PayTradeInfo payTradeInfo = new PayTradeInfo();
                payTradeInfo.setTradeInfo(mTradeInfo);
                payTradeInfo.setBindCard(mBindCard);
                // CVN2, validity date and code are copied even when their rows are hidden, so they
                // can be empty strings.
                payTradeInfo.setCvv2(mCvn2Cet.getText().toString());
                payTradeInfo.setPayPassword(password);
                // The validity date is passed through CreditUtils.processValidDate rather than
                // stored as typed.
                payTradeInfo.setValidDate(CreditUtils.processValidDate(mValidDateCet.getText().toString()));
                payTradeInfo.setVerifyCode(mCodeCet.getText().toString());

                Intent data = new Intent();
                data.putExtra(RES_PAY_TRADE_INFO, payTradeInfo);
                // The caller gets RESULT_OK together with the PayTradeInfo under
                // RES_PAY_TRADE_INFO.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (v.getId() == mCancelTv.getId()) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no data.
            finish();
        } else if (v.getId() == mForgetTv.getId()) {
            // ForgetPasswordActivity receives TradeInfoActivity.class as its second argument. This
            // screen then closes without a result.
            ForgetPasswordActivity.launch(getContext(), TradeInfoActivity.class);
            finish();
        }
    }

    private void initEventsAfterInitEvents() {
        mCodeCdbtn.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mOkTv.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
    }

    private void initViews() {
        mCodeContainerLl = (LinearLayout) findView(R.id.paymentcenter_password_activity_codeContainer_ll);
        mNoticeTv = (TextView) findView(R.id.paymentcenter_password_activity_notice_tv);
        mCodeCet = (CusEditText) findView(R.id.paymentcenter_password_activity_code_cet);
        mCodeCdbtn = (CountDownButton) findView(R.id.paymentcenter_password_activity_code_cdbtn);

        mValidDateContainerLl = (LinearLayout) findView(R.id.paymentcenter_password_activity_validDateContainer_ll);
        mValidDateCet = (CusEditText) findView(R.id.paymentcenter_password_activity_validDate_cet);
        mCvn2Cet = (CusEditText) findView(R.id.paymentcenter_password_activity_cvn2_cet);

        mPasswordPge = (CusEditText) findView(R.id.paymentcenter_password_activity_password_pge);
        mHeaderPch1 = (PaymentCenterHeader1) findView(R.id.paymentcenter_password_activity_header_pch1);
        mForgetTv = (TextView) findView(R.id.paymentcenter_password_activity_forget_tv);
        mCancelTv = (TextView) findView(R.id.paymentcenter_password_activity_cancel_tv);
        mOkTv = (TextView) findView(R.id.paymentcenter_password_activity_ok_tv);
    }

    private void changeWindowLayout() {
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outDisplayMetrics);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is multiplied before dividing so integer math keeps precision. For example,
        // 1080 px × 8 / 10 gives 864 px.
        layoutParams.width = outDisplayMetrics.widthPixels * 8 / 10;
    }
}
