/*
 * Confirms a bank-card binding with an SMS code, and also collects a new payment password on a
 * first bind. A caller starts it through launchForResult, and onCreate copies the extras into
 * fields and reads the partner user id from CacheManager. The OK button then sends either
 * mpayPFConfirmSign (first bind) or mobileConfirmBind, and both responses go through
 * processBindResult. On success it opens BindCardResultActivity with request code 21; when that
 * screen returns RESULT_OK, this one returns RESULT_OK and finishes. The code button asks the
 * server to resend the SMS and restarts its countdown.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.CountDownButton;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.ConfirmSignParams;
import com.dorrafen.www.paymentcenter.entities.ConfirmSignResponse;
import com.dorrafen.www.paymentcenter.entities.MobileConfirmBindParams;
import com.dorrafen.www.paymentcenter.entities.MobileReSendVerifyCodeParams;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.SetDefaultCardParams;
import com.dorrafen.www.paymentcenter.utils.PasswordUtils;
import com.dorrafen.www.paymentcenter.utils.ResponseStatusUtils;

/**
 * Acts as the click listener for its own three clickable views; onClick routes each click by view
 * id.
 */
public class ValidMobileActivity
    extends BaseActivity
    implements View.OnClickListener {

    /**
     * Extra keys shared by launchForResult and onCreate. Each extra is read only if present, so a
     * missing one leaves its field null, or false for the boolean.
     */
    public static final String ARGS_MOBILE     = "mobile";

    public static final String ARGS_PACT_NO    = "pactNo";

    public static final String ARGS_CARD_TYPE  = "cardType";

    public static final String ARGS_BANK_NAME  = "bankName";

    public static final String ARGS_CARD_NO    = "cardNo";

    public static final String ARGS_IS_FIRST_BIND = "isFirstBind";

    /**
     * Holds the number as passed until onCreate masks it in place, after which the field holds
     * only the masked form.
     */
    private String             mMobile;

    private String             mPactNo;

    private String             mCardType;

    private String             mBankName;

    private String             mCardNo;

    /**
     * Chooses which confirm request OK sends and whether the password fields are shown; false when
     * the extra is absent.
     */
    private boolean            mIsFirstBind;

    /**
     * Read from CacheManager in onCreate, not from the intent; onOkBtnClick sends nothing while it
     * is empty.
     */
    private String             mPartnerUserId;

    TextView                   mNoticeTv;

    CusEditText                mCodeCet;

    CountDownButton            mCodeBtn;

    CusEditText                mPasswordPge;

    CusEditText                mPassword1Pge;

    Button                     mOkBtn;

    TextView                   mCannotGetCodeTv;

    /**
     * Built on the first tap of the cannot-get-code text and reused after that.
     */
    private Dialog             mCannotGetCodeDialog;

    /**
     * Its visibility, set in onCreate from mIsFirstBind, is what onOkBtnClick checks to decide
     * whether a password is required.
     */
    LinearLayout               mPasswordContainerLl;

    public static void launchForResult(Activity context, String cardType, String bankName,
                                       String cardNo, String mobile, String pactNo, boolean isFirstBind,
                                       int reqCode) {
        Intent intent = new Intent(context, ValidMobileActivity.class);
        // CLEAR_TOP removes any activities that sit above an existing instance of this screen in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_MOBILE, mobile);
        intent.putExtra(ARGS_PACT_NO, pactNo);
        intent.putExtra(ARGS_CARD_TYPE, cardType);
        intent.putExtra(ARGS_BANK_NAME, bankName);
        intent.putExtra(ARGS_CARD_NO, cardNo);
        intent.putExtra(ARGS_IS_FIRST_BIND, isFirstBind);
        // The caller receives the outcome under reqCode; this screen sets RESULT_OK only after the
        // result screen it opened returns RESULT_OK.
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_validmobile_activity);
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_MOBILE)) {
            mMobile = args.getString(ARGS_MOBILE);
        }
        if (args != null && args.containsKey(ARGS_PACT_NO)) {
            mPactNo = args.getString(ARGS_PACT_NO);
        }
        if (args != null && args.containsKey(ARGS_CARD_TYPE)) {
            mCardType = args.getString(ARGS_CARD_TYPE);
        }
        if (args != null && args.containsKey(ARGS_BANK_NAME)) {
            mBankName = args.getString(ARGS_BANK_NAME);
        }
        if (args != null && args.containsKey(ARGS_CARD_NO)) {
            mCardNo = args.getString(ARGS_CARD_NO);
        }
        if (args != null && args.containsKey(ARGS_IS_FIRST_BIND)) {
            mIsFirstBind = args.getBoolean(ARGS_IS_FIRST_BIND);
        }
        // The same cached id is sent with the confirm-sign and default-card requests.
        mPartnerUserId = (String) CacheManager.getInstance().get(
            "r_current_partnerUserId");
        // Views must be looked up before listeners are attached and before mNoticeTv is written
        // below.
        initViews();
        initEventsAfterInitViews();
        // mask the middle digits of the mobile number
        if (!TextUtils.isEmpty(mMobile) && mMobile.length() > 10) {
            // Keeps the first four characters and everything from index 7 on, so 12345678901
            // becomes 1234***8901; values of ten characters or fewer stay unmasked. The masked
            // value replaces mMobile, so later toasts show it too.
            mMobile = mMobile.substring(0, 4) + "***" + mMobile.substring(7);
        }
        mNoticeTv.setText(String.format(
            getString(R.string.paymentcenter_bindcard_validmobile_activity_notice), mMobile));
        // The countdown starts on entry; no resend request is made here.
        mCodeBtn.start();

        if (mIsFirstBind) {
            mPasswordContainerLl.setVisibility(View.VISIBLE);
        } else {
            mPasswordContainerLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 21 is the request code that onConfirmSignSuccess uses for BindCardResultActivity, and
        // its success is passed on to this screen's caller.
        if (21 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from resendVerifyCode on success; it shows the same notice text as onCreate with the
     * masked number and restarts the countdown.
     */
    public void onResendVerifyCodeSuccess() {
        ToastUtils.showShort(getContext(), String.format(
            getString(R.string.paymentcenter_bindcard_validmobile_activity_notice), mMobile));
        mCodeBtn.start();
    }

    /**
     * Asks the mobileReSendVerifyCode service to resend the SMS for the given pact number. The
     * code button is disabled while the request runs and is re-enabled on any failure; on success
     * it is not re-enabled here, and the countdown is restarted instead.
     */
    public void resendVerifyCode(String pactNo) {
        HttpUtils.Builder<BaseResponse> builder = null;
        MobileReSendVerifyCodeParams params = new MobileReSendVerifyCodeParams();
        params.setPactNo(pactNo);
        builder = new HttpUtils.Builder<BaseResponse>().setService(
            "mobileReSendVerifyCode").setRespClazz(BaseResponse.class)
            .setCallback(new Callback<BaseResponse>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                    mCodeBtn.setEnabled(false);
                }

                @Override
                public void onCallback(BaseResponse baseResponseModel) {
                    ResultCodeEnum resultCodeEnum = null;
                    try {
                        // valueOf throws for a null code or one that is not an enum constant; the
                        // exception is logged and the response is treated as a failure below.
                        resultCodeEnum = ResultCodeEnum.valueOf(baseResponseModel.getResultCode());
                    } catch (Exception e) {
                        log.w(e);
                    }
                    if (resultCodeEnum != null && ResultCodeEnum.EXECUTE_SUCCESS == resultCodeEnum) {
                        onResendVerifyCodeSuccess();
                    } else {
                        ToastUtils.showShort(getContext(), baseResponseModel.getResultMessage());
                        mCodeBtn.setEnabled(true);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ProgressDialogUtils.dismissSpinner(getContext());
                    log.w(throwable);
                    ToastUtils.showShort(getContext(), throwable.getMessage());
                    mCodeBtn.setEnabled(true);
                }

                @Override
                public void onStop() {
                    ProgressDialogUtils.dismissSpinner(getContext());
                }
            });
        builder.request(params);
    }

    /**
     * Marks the card with this pact number as the default through mpayPFSetDefaultCard. No
     * callback is set, so nothing on this screen reacts to the outcome; it is called only after
     * mobileConfirmBind succeeds.
     */
    public void setDefaultBankCard(String pactNo) {
        HttpUtils.Builder<BaseResponse> builder = null;
        SetDefaultCardParams params = new SetDefaultCardParams();
        params.setPartnerUserId(mPartnerUserId);
        params.setPactNo(pactNo);
        builder = new HttpUtils.Builder<BaseResponse>().setService(
            "mpayPFSetDefaultCard").setRespClazz(BaseResponse.class);
        builder.request(params);
    }

    /**
     * Opens the result screen with request code 21, which onActivityResult watches; the bank name
     * comes from the extras, and the first-bind flag is passed along.
     */
    public void onConfirmSignSuccess(String userName, String cardType, String cardNo) {
        BindCardResultActivity.launchSuccessForResult((Activity) getContext(), userName, cardType,
            mBankName, cardNo, mIsFirstBind, 21);
    }

    public void onConfirmSignFailure(String cardType, String cardNo, String message) {
        ToastUtils.showShort(getContext(), message);
    }

    /**
     * Shared by both confirm requests. EXECUTE_SUCCESS opens the result screen.
     * VERIFY_CODE_VALIDATE_FAIL shows the server message or a default code-error text, and the
     * user stays here to re-enter the code. Any other code, including one that failed to parse,
     * goes to onConfirmSignFailure with the server's message.
     */
    public void processBindResult(BaseResponse baseResponseModel, String userName) {
        ResultCodeEnum resultCodeEnum = null;
        try {
            resultCodeEnum = ResultCodeEnum.valueOf(baseResponseModel.getResultCode());
        } catch (Exception e) {
            log.w(e);
        }
        if (resultCodeEnum != null && ResultCodeEnum.EXECUTE_SUCCESS == resultCodeEnum) {
            onConfirmSignSuccess(userName, mCardType, mCardNo);
        } else {
            if (ResultCodeEnum.VERIFY_CODE_VALIDATE_FAIL == resultCodeEnum) {
                String message = ResponseStatusUtils.getResultMessage(baseResponseModel, "验证码错误");
                ToastUtils.showShort(getContext(), message);
            } else {
                String msg = baseResponseModel.getResultMessage();
                onConfirmSignFailure(mCardType, mCardNo, msg);
            }
        }
    }

    /**
     * Path for a bind that is not the first: it sends the pact number, code and password to
     * mobileConfirmBind. The password is null unless the password fields are shown.
     */
    public void mobileConfirmBind(final String pactNo, String verifyCode, String payPwd) {
        HttpUtils.Builder<BaseResponse> builder = null;
        MobileConfirmBindParams params = new MobileConfirmBindParams();
        params.setPactNo(pactNo);
        params.setVerifyCode(verifyCode);
        params.setmPayPwd(payPwd);
        builder = new HttpUtils.Builder<BaseResponse>().setService(
            "mobileConfirmBind").setRespClazz(BaseResponse.class)
            .setCallback(new Callback<BaseResponse>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                }

                @Override
                public void onCallback(BaseResponse baseResponseModel) {
                    processBindResult(baseResponseModel, null);
                    // processBindResult runs first, so the result screen is already being opened
                    // when the default-card request is sent; here the code is compared as a string
                    // rather than parsed.
                    if (baseResponseModel != null
                        && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(
                            baseResponseModel.getResultCode())) {
                        setDefaultBankCard(pactNo);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ProgressDialogUtils.dismissSpinner(getContext());
                    log.w(throwable);
                    ToastUtils.showShort(getContext(), throwable.getMessage());
                }

                @Override
                public void onStop() {
                    ProgressDialogUtils.dismissSpinner(getContext());
                }
            });
        builder.request(params);
    }

    /**
     * First-bind path: it sends the encrypted new password with the code to mpayPFConfirmSign, and
     * the user name in its response is handed to the result screen.
     */
    public void confirmSign(String pactNo, String partnerUserId, String payPassword,
                            String verifyCode) {
        HttpUtils.Builder<ConfirmSignResponse> builder = null;
        ConfirmSignParams params = new ConfirmSignParams();
        params.setPartnerUserId(partnerUserId);
        params.setPactNo(pactNo);
        params.setPayPassword(payPassword);
        params.setVerifyCode(verifyCode);

        builder = new HttpUtils.Builder<ConfirmSignResponse>().setService(
            "mpayPFConfirmSign").setRespClazz(ConfirmSignResponse.class)
            .setCallback(new Callback<ConfirmSignResponse>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                }

                @Override
                public void onCallback(ConfirmSignResponse baseResponseModel) {
                    processBindResult(baseResponseModel, baseResponseModel.getUserName());
                }

                @Override
                public void onError(Throwable throwable) {
                    ProgressDialogUtils.dismissSpinner(getContext());
                    log.w(throwable);
                    ToastUtils.showShort(getContext(), throwable.getMessage());
                }

                @Override
                public void onStop() {
                    ProgressDialogUtils.dismissSpinner(getContext());
                }
            });

        builder.request(params);
    }

    public void onOkBtnClick() {
        // Neither confirm request can be built without the pact number and the cached partner id.
        if (TextUtils.isEmpty(mPactNo) || TextUtils.isEmpty(mPartnerUserId)) {
            ToastUtils.showShort(getContext(), "参数错误");
            return;
        }
        if (mCodeCet.isValid()) {
            // Visibility, not mIsFirstBind, decides whether passwords are read; onCreate keeps the
            // two in step.
            boolean setPassword = mPasswordContainerLl.getVisibility() == View.VISIBLE;
            String password = null;
            if (setPassword) {
                if (!mPasswordPge.isValid() || !mPassword1Pge.isValid()) {
                    return;
                }
                String pwd = mPasswordPge.getText().toString();
                String pwd1 = mPassword1Pge.getText().toString();
                // Both entries must match exactly; only the first is then encrypted and sent.
                if (pwd == null || !pwd.equals(pwd1)) {
                    ToastUtils.showShort(getContext(), "请输入相同的支付密码");
                    return;
                }
                password = PasswordUtils.entryPassword(mPasswordPge.getText()
                    .toString());
            }
            if (mIsFirstBind) {
                // On a first bind the container is visible, so password holds the encrypted value
                // here.
                confirmSign(mPactNo, mPartnerUserId, password, mCodeCet.getText().toString());
            } else {
                mobileConfirmBind(mPactNo, mCodeCet.getText().toString(), password);
            }
        }
    }

    /**
     * Builds the help dialog once and reuses it; the isShowing check stops a second tap from
     * showing it again while it is open.
     */
    public void onCannotGetCodeClick() {
        if (mCannotGetCodeDialog == null) {
            CustomDialog.Builder b = new CustomDialog.Builder(getContext());
            b.setTitle(R.string.paymentcenter_cannotGetCode);
            b.setMessage(Html
                .fromHtml(getString(R.string.paymentcenter_bindcard_validmobile_activity_cannotgetcode_message)));
            b.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mCannotGetCodeDialog = b.create();
        }
        if (!mCannotGetCodeDialog.isShowing()) {
            mCannotGetCodeDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mOkBtn.getId()) {
            onOkBtnClick();
        } else if (v.getId() == mCannotGetCodeTv.getId()) {
            onCannotGetCodeClick();
        } else if (v.getId() == mCodeBtn.getId()) {
            resendVerifyCode(mPactNo);
        }
    }

    /**
     * Must run after initViews, since it dereferences the view fields.
     */
    private void initEventsAfterInitViews() {
        mOkBtn.setOnClickListener(this);
        mCannotGetCodeTv.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    /**
     * Looks up each view field in the layout that onCreate sets just before calling this.
     */
    private void initViews() {
        mNoticeTv = (TextView) findView(R.id.paymentcenter_bindcard_validmobile_activity_notice_tv);
        mCodeCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_code_cet);
        mCodeBtn = (CountDownButton) findView(R.id.paymentcenter_bindcard_validmobile_activity_code_btn);
        mPasswordContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validmobile_activity_passwordContainer_ll);
        mPasswordPge = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_password_pge);
        mPassword1Pge = (CusEditText) findView(R.id.paymentcenter_bindcard_validmobile_activity_password1_pge);
        mOkBtn = (Button) findView(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        mCannotGetCodeTv = (TextView) findView(R.id.paymentcenter_bindcard_validmobile_activity_cannotGetCode_tv);
    }
}
