/*
 * Collects the user's name, card number and mobile number to start a password reset for a bound
 * card, then hands off to a mobile-verification screen. The card comes from the launch intent, or
 * else from the shared cache, and a card picker can replace it through onActivityResult.
 * onNextClick checks the three inputs, makes a fresh trade number kept in mTradeNo and posts the
 * reset request. On a success code, onForgetPwdSuccess passes that same trade number and the typed
 * mobile on for a result, and a RESULT_OK from that screen is relayed to this activity's caller
 * before it closes.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.StringUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.ForgetPwdParams;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;

/**
 * 校验用户信息之后并忘记密码
 */
public class ValidUserInfoForgetPasswordActivity extends BaseValidUserInfoActivity {
    /**
     * Request codes let onActivityResult tell a card-picker result apart from a
     * mobile-verification result.
     */
    private static final int REQ_BIND_CARD = 11;
    private static final int REQ_VALID_MOBILE = 12;

    public static final String ARGS_BIND_CARD = "bindCard";
    public static final String ARGS_TARGET_CLASS = "targetClass";

    /**
     * Supplies the pactNo sent with the reset request; while it is null, onNextClick stops with a
     * parameter-error toast.
     */
    private BindCard mBindCard;
    /**
     * Set only in onNextClick and read by onForgetPwdSuccess, so the verification screen gets the
     * same trade number the reset request used.
     */
    private String mTradeNo;
    /**
     * Stays null when the launcher passed no target class, and is forwarded unchanged to the
     * verification screen.
     */
    private Class<?> mTargetClass;

    /**
     * @param targetClass 最终目的的class
     */
    public static void launch(Context context, BindCard bindCard, Class<?> targetClass) {
        Intent intent = new Intent(context, ValidUserInfoForgetPasswordActivity.class);
        // With CLEAR_TOP, if an instance of this activity is already in the task, the activities
        // above it are closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //参数
        {
            intent.putExtra(ARGS_BIND_CARD, bindCard);
            // A null target adds no extra, so onCreate's containsKey check fails and mTargetClass
            // stays null.
            if (targetClass != null) {
                intent.putExtra(ARGS_TARGET_CLASS, targetClass);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //接收参数
        {
            Bundle args = getIntent().getExtras();
            if (args != null && args.containsKey(ARGS_BIND_CARD)) {
                mBindCard = (BindCard) args.getSerializable(ARGS_BIND_CARD);
                setCardInfo(mBindCard);
            }
            if (args != null && args.containsKey(ARGS_TARGET_CLASS)) {
                mTargetClass = (Class<?>) args.getSerializable(ARGS_TARGET_CLASS);
            }
        }

        //初始化一些UI
        {
            // Runs when the intent carried no card, so the card is taken from the cache entry
            // under "r_current_bindCard".
            if (mBindCard == null) {
                mBindCard = (BindCard) CacheManager.getInstance().get("r_current_bindCard");
                setCardInfo(mBindCard);
            }
            mProtocolContainerLl.setVisibility(View.GONE);
            mCardMoreInfoLl.setVisibility(View.GONE);
            mUserInfoDetailContainerLl.setVisibility(View.GONE);
            mUserInfoInputContainerLl.setVisibility(View.VISIBLE);
            mCertValidDateContainerLl.setVisibility(View.GONE);

            //隐藏备注
            mNoticeIv.setVisibility(View.GONE);

            // The hint shows the cached real name followed by the prompt to enter the full name.
            String realName = (String) CacheManager.getInstance().get("r_current_realName");
            mRealNameCet.setHint(String.format("%s(请输入完整姓名)", realName));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns its card under "bindCard", the same string as ARGS_BIND_CARD; a
        // cancelled pick or missing extra leaves the current card untouched.
        if (REQ_BIND_CARD == requestCode
                && Activity.RESULT_OK == resultCode
                && data != null
                && data.hasExtra("bindCard")) {
            //选择了银行卡
            mBindCard = (BindCard) data.getSerializableExtra("bindCard");
            setCardInfo(mBindCard);
            //隐藏更多
            mCardMoreInfoLl.setVisibility(View.GONE);
        } else if (REQ_VALID_MOBILE == requestCode
                && Activity.RESULT_OK == resultCode) {
            //验证通过 、标明已经重置密码
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 忘记密码
     */
    public void forgetPwd(String tradeNo, String pactNo, String realName, String certNo, String mobile) {
        ForgetPwdParams params = new ForgetPwdParams();
        //参数
        {
            params.setPactNo(pactNo);
            params.setTradeNo(tradeNo);
            params.setRealName(realName);
            params.setCertNo(certNo);
            params.setMobileNo(mobile);
        }
        new HttpUtils.Builder<BaseResponse>()
                .setService("mpayPFForgetPwd")
                .setRespClazz(BaseResponse.class)
                .setCallback(new Callback<BaseResponse>() {
                    @Override
                    public void onStart() {
                        ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                    }

                    @Override
                    public void onCallback(BaseResponse baseResponseModel) {
                        // Only the EXECUTE_SUCCESS code moves on; a null response shows the
                        // generic failure text, and any other code shows the server's message.
                        if (baseResponseModel != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())) {

                            ValidUserInfoForgetPasswordActivity.this.onForgetPwdSuccess();

                        } else {
                            ToastUtils.showShort(getContext(), baseResponseModel == null ? "申请忘记密码失败，请重试" : baseResponseModel.getResultMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The spinner is dismissed here and again in onStop, so it closes on both
                        // the success and the error path.
                        ProgressDialogUtils.dismissSpinner(getContext());
                        log.w(throwable);
                        ToastUtils.showShort(getContext(), throwable.getMessage());
                    }

                    @Override
                    public void onStop() {
                        ProgressDialogUtils.dismissSpinner(getContext());
                    }
                })
                .request(params);
    }

    /**
     * 忘记密码成功
     */
    public void onForgetPwdSuccess() {
        // The result of the verification screen comes back to onActivityResult under
        // REQ_VALID_MOBILE.
        ValidMobileForgetPasswordActivity.launchForResult((Activity) getContext(), mTradeNo, mMobileCet.getText().toString(), mTargetClass, REQ_VALID_MOBILE);
    }

    @Override
    public void onNextClick() {
        if (mBindCard == null) {
            ToastUtils.showShort(getContext(), "参数错误");
            return;
        }

        //验证数据是否有效
        if (!mRealNameCet.isValid()) {
            return;
        }
        if (!mCardNoCet.isValid()) {
            return;
        }
        if (!mMobileCet.isValid()) {
            return;
        }

        // A new 20-character trade number is made on every click, so a retry after a failure sends
        // a different one.
        mTradeNo = StringUtils.genRandomString(20);

        //申请忘记密码
        forgetPwd(mTradeNo, mBindCard.getPactNo(), mRealNameCet.getText().toString(), mCardNoCet.getText().toString().toUpperCase(), mMobileCet.getText().toString());

    }

    @Override
    public void onInputUserInfoClick() {
        ChangeUserInfoActivity.launch(getContext());
    }

    @Override
    public void onCardClick() {
        // Opens the card picker for a result under REQ_BIND_CARD.
        ForgetPasswordActivity.launchForResult(this, REQ_BIND_CARD);
    }
}
