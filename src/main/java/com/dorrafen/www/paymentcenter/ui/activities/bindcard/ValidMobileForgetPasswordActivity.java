/*
 * Lets a user reset the payment password after confirming an SMS code, reusing the code field,
 * countdown button and two password fields inherited from BaseValidMobileActivity. launchForResult
 * passes a trade number, a mobile number and an optional class to open afterwards. onCreate reads
 * these, takes the partner user id from CacheManager, shows the password fields and starts the
 * countdown. OK validates the input and sends mpayPFVerifyAndSetPwd; on success it opens
 * ForgetPasswordResultActivity under REQ_RESULT, and when that returns RESULT_OK this screen
 * returns RESULT_OK and finishes.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.GetVerifyCodeParams;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.VerifyAndSetPwdParams;
import com.dorrafen.www.paymentcenter.utils.PasswordUtils;

public class ValidMobileForgetPasswordActivity
    extends BaseValidMobileActivity {

    public static final String    ARGS_MOBILE     = "mobile";
    public static final String    ARGS_TRADE_NO   = "tradeNo";
    public static final String    ARGS_TARGET_CLASS   = "targetClass";

    private String                mMobile;

    private String                mTradeNo;
    
    /**
     * Optional: it stays null when the caller passed none, and is then handed on as null to the
     * result screen.
     */
    private Class<?>			  mTargetClass;

    private String                mPartnerUserId;

    /**
     * Request code for ForgetPasswordResultActivity, checked in onActivityResult.
     */
    private static final int REQ_RESULT      = 11;

    public static void launchForResult(Activity context, String tradeNo, String mobile,Class<?> targetClass, int reqCode) {
        Intent intent = new Intent(context, ValidMobileForgetPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_MOBILE, mobile);
        intent.putExtra(ARGS_TRADE_NO, tradeNo);
        if (targetClass != null) {
        	// A Class is Serializable, so it travels as a serializable extra and is read back with
        	// getSerializable.
        	intent.putExtra(ARGS_TARGET_CLASS, targetClass);
		}
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_MOBILE)) {
            mMobile = args.getString(ARGS_MOBILE);
        }
        if (args != null && args.containsKey(ARGS_TRADE_NO)) {
            mTradeNo = args.getString(ARGS_TRADE_NO);
        }
        if(args != null && args.containsKey(ARGS_TARGET_CLASS)){
        	mTargetClass = (Class<?>) args.getSerializable(ARGS_TARGET_CLASS);
        }
        mPartnerUserId = (String) CacheManager.getInstance().get(
            "r_current_partnerUserId");
        // The password fields are shown unconditionally, because a reset always needs the new
        // password; the mobile number is shown as passed, without masking in this class.
        setPasswordContainerShown(true);
        showNotice(mMobile);
        mCodeBtn.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes success from the result screen on to this screen's caller.
        if (REQ_RESULT == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onVerifyAndSetPasswordSuccess() {
        ForgetPasswordResultActivity.launchForResult((Activity) getContext(), mTargetClass, REQ_RESULT);
    }

	/**
	 * Sends the trade number, partner id, code and encrypted password. A response that is null or
	 * lacks EXECUTE_SUCCESS shows the server message, or a fixed failure text when there is no
	 * response at all.
	 */
	public void verifyAndSetPassword(String tradeNo, String partnerUserId, String verifyCode,
			String payPassword) {
		HttpUtils.Builder<BaseResponse> builder = null;
		VerifyAndSetPwdParams params = new VerifyAndSetPwdParams();
        params.setTradeNo(tradeNo);
        params.setPartnerUserId(partnerUserId);
        params.setVerifyCode(verifyCode);
        params.setPayPassword(payPassword);
        
        builder = new HttpUtils.Builder<BaseResponse>().setService("mpayPFVerifyAndSetPwd")
            .setRespClazz(BaseResponse.class)
            .setCallback(new Callback<BaseResponse>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                }

                @Override
                public void onCallback(BaseResponse baseResponseModel) {
                    if (baseResponseModel != null
                        && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel
                            .getResultCode())) {
                        onVerifyAndSetPasswordSuccess();
                    } else {
                        ToastUtils.showShort(getContext(), baseResponseModel == null ? "重设密码失败"
                            : baseResponseModel.getResultMessage());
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

    @Override
    public void onOkBtnClick() {
        // The reset request needs both the trade number and the cached partner id.
        if (TextUtils.isEmpty(mTradeNo) || TextUtils.isEmpty(mPartnerUserId)) {
            ToastUtils.showShort(getContext(), "参数错误");
            return;
        }
        // All three fields must pass isValid before the passwords are compared; only the first
        // entry is encrypted and sent.
        if (mCodeCet.isValid() && mPasswordPge.isValid() && mPassword1Pge.isValid()) {
        	if(!mPasswordPge.getText().toString().equals(mPassword1Pge.getText().toString())){
        		ToastUtils.showShort(getContext(), "两次输入的密码不一致，请重新输入");
        		return;
        	}
            String password = PasswordUtils.entryPassword(mPasswordPge.getText().toString());
            verifyAndSetPassword(mTradeNo, mPartnerUserId, mCodeCet.getText().toString(), password);
        }
    }

	public void onGetVerifyCodeSuccess() {
		showNotice(mMobile);
        mCodeBtn.start();
	}

	/**
	 * Requests a new SMS code for this mobile and trade number. The code button is disabled during
	 * the request and re-enabled on failure, while success refreshes the notice and restarts the
	 * countdown.
	 */
	public void getVerifyCode(String mobile, String tradeNo) {
		HttpUtils.Builder<BaseResponse> builder = null;
		GetVerifyCodeParams params = new GetVerifyCodeParams();
        params.setMobileNo(mobile);
        params.setTradeNo(tradeNo);
        
        builder = new HttpUtils.Builder<BaseResponse>().setService("getVerifyCode")
            .setRespClazz(BaseResponse.class)
            .setCallback(new Callback<BaseResponse>() {
                @Override
                public void onStart() {
                    ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                    mCodeBtn.setEnabled(false);
                }

                @Override
                public void onCallback(BaseResponse baseResponseModel) {
                    if (baseResponseModel != null
                        && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel
                            .getResultCode())) {
                        onGetVerifyCodeSuccess();
                    } else {
                        ToastUtils.showShort(getContext(), baseResponseModel == null ? "发送验证码失败"
                            : baseResponseModel.getResultMessage());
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

    @Override
    public void onResendBtnClick() {
        if (TextUtils.isEmpty(mMobile) || TextUtils.isEmpty(mTradeNo)) {
            ToastUtils.showShort(getContext(), "参数错误");
            return;
        }
        getVerifyCode(mMobile, mTradeNo);
    }
}
