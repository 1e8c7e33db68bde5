/*
 * Asks the user to re-enter the payment password before card binding, sends it to a
 * verify-password service, and on success opens the card-number screen with request code 21. The
 * bind-card type given to launchForResult is kept in mBindCardType and passed on to that screen.
 * When that screen returns, this activity finishes and may set a result for its own caller. The
 * forget link checks the cached bound-card list: with cards it opens password reset, without any
 * it opens new-card binding.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.VerifyPwdParams;
import com.dorrafen.www.paymentcenter.utils.PasswordUtils;

import java.util.List;

/**
 * 验证支付密码
 */
public class ValidPasswordActivity extends BaseActivity implements View.OnClickListener {

    CusEditText mPasswordPge;
    Button mNextBtn;
    TextView mForgetTv;

    private int mBindCardType;

    /**
     * The type travels as the "bindCardType" extra, which onCreate reads back.
     */
    public static void launchForResult(Activity activity, int bindCardType, int reqCode) {
        Intent intent = new Intent(activity, ValidPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bindCardType", bindCardType);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_validpassword_activity);
        initViews();
        initEvents();

        // An intent without the extra is treated as type 2.
        mBindCardType = getIntent().getIntExtra("bindCardType",2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result that comes back finishes this screen. Only request 21 with RESULT_OK sets a
        // result here: types 1 and 2 give RESULT_OK and any other type gives RESULT_CANCELED. For
        // example, a type 2 flow whose card screen returns OK reports RESULT_OK upward. In every
        // other case no result is set, so the caller sees Android's default cancel.
        if (21 == requestCode && RESULT_OK == resultCode) {
            if(1 == mBindCardType){
                setResult(RESULT_OK);
            }else if(2 == mBindCardType){
                setResult(RESULT_OK);
            }else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onVerifyPasswordSuccess() {

        // Request code 21 is the code that onActivityResult checks to recognise the card screen's
        // answer.
        InputCardNoActivity.launchForResult((Activity) getContext(), mBindCardType, false, 21);
    }

    public void verifyPassword(String partnerUserId, String payPassword) {

        VerifyPwdParams params = new VerifyPwdParams();
        params.setPartnerUserId(partnerUserId);
        params.setPayPassword(payPassword);

        // The spinner is shown in onStart and dismissed in onStop, and onError dismisses it too.
        new HttpUtils.Builder<BaseResponse>()
                .setService("mpayPFVerifyPwd")
                .setRespClazz(BaseResponse.class)
                .setCallback(new Callback<BaseResponse>() {

                    @Override
                    public void onStart() {
                        ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                    }

                    @Override
                    public void onCallback(BaseResponse baseResponseModel) {
                        ResultCodeEnum resultCodeEnum = null;//状态码
                        // valueOf throws for a code with no matching constant, and for a null
                        // response or code. The exception is only logged and resultCodeEnum stays
                        // null, so the code below falls through to the toast, or does nothing at
                        // all for a null response.
                        try {
                            resultCodeEnum = ResultCodeEnum.valueOf(baseResponseModel.getResultCode());
                        } catch (Exception e) {
                            log.w(e);
                        }
                        if (resultCodeEnum != null && resultCodeEnum == ResultCodeEnum.EXECUTE_SUCCESS) {
                            onVerifyPasswordSuccess();
                        } else if (baseResponseModel != null) {
                            // Any non-null response other than EXECUTE_SUCCESS, including an
                            // unrecognised code, only shows a toast and leaves the user on this
                            // screen to retry.
                            ToastUtils.showShort(getContext(), baseResponseModel.getResultMessage());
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
                })
                .request(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mNextBtn.getId()) {
            // An input that the field rejects makes the click do nothing. An accepted password is
            // sent only after PasswordUtils.entryPassword transforms it, and the user id comes
            // from the shared cache.
            if (mPasswordPge.isValid()) {
                String partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
                String payPassword = PasswordUtils.entryPassword(mPasswordPge.getText().toString());
                verifyPassword(partnerUserId, payPassword);
            }
        } else if (v.getId() == mForgetTv.getId()) {
            //若有已绑的卡,启动重置支付密码界面,反之启动绑新卡界面
            if (hasUserBindCard()) {
                ForgetPasswordActivity.launch(getContext(), null);
            } else {
                InputCardNoActivity.launch(getContext(), 1, false, true);
            }
        }
    }

    //当前用户是否绑卡
    public boolean hasUserBindCard() {
        // The cached object is cast without a check; a missing entry and an empty list both count
        // as no bound card.
        List<BindCard> bindCardList = (List<BindCard>) CacheManager.getInstance().get("r_current_bindCardList");
        if (bindCardList == null || bindCardList.isEmpty()) {
            return false;
        }

        return true;
    }

    private void initEvents() {
        // Both views share this activity as their listener, and onClick tells them apart by view
        // id.
        mNextBtn.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
    }

    private void initViews() {
        mPasswordPge = (CusEditText) findView(R.id.paymentcenter_bindcard_validpassword_activity_password_pge);
        mNextBtn = (Button) findView(R.id.paymentcenter_next_btn);
        mForgetTv = (TextView) findView(R.id.paymentcenter_bindcard_validpassword_activity_forget_tv);
    }
}
