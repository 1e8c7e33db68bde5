/*
 * Collects a bank card number, asks the "querySupportBank" service about it, and either opens the
 * supported-bank list or moves on to ValidUserInfoActivity. The next button and the bank-list link
 * both go through onClick into querySupportBank. A null card number asks for all supported banks,
 * which onQuerySupportedBanksSuccess splits into credit and debit lists in CacheManager. A typed
 * number goes to onQuerySupportBankSuccess, which checks the cached bound-card list before
 * launching the next step with request code 21. onActivityResult handles that code: depending on
 * the starter flag and the bind-card type, it opens the user's card list or passes RESULT_OK back,
 * then finishes.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.Blank4EditText;
import com.dorrafen.www.frameworks.view.PaymentCenterHeader2;
import com.dorrafen.www.paymentcenter.PreparedUserInfo;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.QuerySupportBankParams;
import com.dorrafen.www.paymentcenter.entities.QuerySupportBankResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.SupportedBank;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

import java.util.ArrayList;
import java.util.List;

public class InputCardNoActivity extends BaseActivity implements View.OnClickListener {
    public static final String ARGS_IS_STARTER = "isStarter";
    public static final String ARGS_IS_FORGET = "isForget";
    /**
     * Read from the "bindCardType" extra. onActivityResult only acts on the values 1 (open the
     * card list) and 2 (return directly).
     */
    private int mBindCardType;
    private boolean mIsStarter, mIsForget;
    /**
     * Holds the number read when next was tapped and is passed to ValidUserInfoActivity. The
     * duplicate check in onQuerySupportBankSuccess re-reads the edit text instead.
     */
    private String mCardNo;
    // UI引用
    PaymentCenterHeader2 mHeader;
    Blank4EditText mCardNoBet;
    TextView mSupportedBankListTv;
    Button mNextBtn;

    /**
     * Unlike launch, this puts no isForget extra, so onCreate reads false for it.
     */
    public static void launchForResult(final Activity activity, int bindCardType, boolean isStarter, final int reqCode) {
        Intent intent = new Intent(activity, InputCardNoActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and the activities
        // above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bindCardType", bindCardType);
        intent.putExtra(ARGS_IS_STARTER, isStarter);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void launch(final Context activity, int bindCardType, boolean isStarter, boolean isForget) {
        Intent intent = new Intent(activity, InputCardNoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bindCardType", bindCardType);
        intent.putExtra(ARGS_IS_STARTER, isStarter);
        intent.putExtra(ARGS_IS_FORGET, isForget);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_inputcardno_activity);

        initViews();

        initEventsAfterInitViews();

        //取得传递过来的绑卡类型
        mBindCardType = getIntent().getIntExtra("bindCardType", 2);
        mIsStarter = getIntent().getBooleanExtra(ARGS_IS_STARTER, false);
        mIsForget = getIntent().getBooleanExtra(ARGS_IS_FORGET, false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 21 is the request code given to ValidUserInfoActivity in onQuerySupportBankSuccess. A
        // cancelled or other result leaves this screen open.
        if (21 == requestCode && RESULT_OK == resultCode) {
            // 绑卡成功则向上传递
            // 是否打开我的银行卡
            if (mIsStarter) {// 是否是启动端
                if (1 == mBindCardType) {// 打开我的银行卡列表
                    String partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
                    MyBankCardListActivity.launch(getContext(), partnerUserId);
                } else if (2 == mBindCardType) {// 直接返回
                    setResult(RESULT_OK);
                }
            } else {
                setResult(RESULT_OK);
            }
            // Finishes on every successful bind, so the card-entry screen does not stay behind the
            // card list or the caller.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initEventsAfterInitViews() {
        // The header's back action sets RESULT_CANCELED before finishing, so the caller sees an
        // explicit cancel.
        mHeader.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // 点击支持的银行列表
        mSupportedBankListTv.setOnClickListener(this);
        // 点击下一步按钮
        mNextBtn.setOnClickListener(this);
    }

    private void initViews() {
        mHeader = (PaymentCenterHeader2) findView(R.id.paymentcenter_header);
        mCardNoBet = (Blank4EditText) findView(R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet);
        mSupportedBankListTv = (TextView) findView(R.id.paymentcenter_bindcard_inputcardno_activity_supportedBankList_tv);
        mNextBtn = (Button) findView(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn);
        // Prefills the card number from the prepared user info in the cache, when one is present.
        PreparedUserInfo preparedUserInfo = (PreparedUserInfo) CacheManager.getInstance().get("r_prepared_user_info");
        if (null != preparedUserInfo) {
            mCardNoBet.setText(preparedUserInfo.getCardNo());
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, so it dispatches by comparing view ids.
        if (v.getId() == mNextBtn.getId()) {
            onNextClick();
        } else if (v.getId() == mSupportedBankListTv.getId()) {
            // Only when both cached lists exist is the request skipped. Otherwise
            // querySupportBank(null) fills them and then opens the list.
            if (CacheManager.getInstance().contains("r_current_supported_banks_credit") &&
                    CacheManager.getInstance().contains("r_current_supported_banks_debit")) {
                SupportedBankListActivity.launch(getContext());
            } else {
                querySupportBank(null);
            }
        }
    }

    public void onNextClick() {
        // An empty value shows a "please enter the card number" toast and sends no request.
        if (TextUtils.isEmpty(mCardNoBet.getValue())) {
            ToastUtils.showShort(getContext(), "请输入银行卡卡号");
        } else {
            mCardNo = mCardNoBet.getValue();
            querySupportBank(mCardNo);
        }
    }

    /**
     * An empty or null cardNo asks the service for every supported bank; a number asks about that
     * card. The callback picks its handler from this argument, not from the response.
     */
    public void querySupportBank(final String cardNo) {
        final QuerySupportBankParams params = new QuerySupportBankParams();
        params.setBankAccountNo(cardNo);

        new HttpUtils.Builder<QuerySupportBankResponse>().setService("querySupportBank").setRespClazz(QuerySupportBankResponse.class)
                .setCallback(new Callback<QuerySupportBankResponse>() {
                    @Override
                    public void onStart() {
                        // The spinner shown here is dismissed in onStop, and also in onError.
                        ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                    }

                    @Override
                    public void onCallback(QuerySupportBankResponse querySupportBankResponseModel) {
                        if (null == querySupportBankResponseModel) {
                            ToastUtils.showShort(getContext(), "查询银行卡失败");
                        } else {
                            ResultCodeEnum resultCodeEnum = ResultCodeEnum.valueOf(querySupportBankResponseModel.getResultCode());
                            if (ResultCodeEnum.SUCCESS == resultCodeEnum) {
                                // A count of 0, or a missing or empty bank list, is reported as a
                                // query failure even when the result code is SUCCESS.
                                if (0 == querySupportBankResponseModel.getCount() || null == querySupportBankResponseModel.getBanks() || querySupportBankResponseModel.getBanks().isEmpty()) {
                                    ToastUtils.showShort(getContext(), "查询银行卡失败");
                                } else {
                                    if (TextUtils.isEmpty(cardNo)) {
                                        onQuerySupportedBanksSuccess(querySupportBankResponseModel);
                                    } else {
                                        onQuerySupportBankSuccess(querySupportBankResponseModel);
                                    }
                                }
                            } else {
                                ToastUtils.showShort(getContext(), querySupportBankResponseModel.getResultMessage());
                            }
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

    public void onQuerySupportBankSuccess(QuerySupportBankResponse supportBankResp) {
        // 判断是否支持当前卡
        SupportedBank bank = supportBankResp.getBanks().get(0);
        if (null == bank) {
            ToastUtils.showShort(getContext(), "查询银行卡失败");
        } else {
            List<BindCard> bindCardList = (List<BindCard>) CacheManager.getInstance().get("r_current_bindCardList");
            // With no cached bound-card list, or an empty one, the duplicate check is skipped and
            // the flow goes straight to the next step.
            if (null != bindCardList && bindCardList.size() > 0) {
                // 判断是否绑卡
                for (BindCard bindCard : bindCardList) {
                    // A card counts as already bound when the bank code and card type match and
                    // the stored card number equals BindCardUtils.getCardNoLast of the typed
                    // number.
                    if (null != bindCard && null != bindCard.getBankCode() && bindCard.getBankCode().equals(bank.getBankCode())
                            && BindCardUtils.getCardNoLast(mCardNoBet.getValue()).equals(bindCard.getCardNo()) && bindCard.getCardType().equals(bank.getCardType())) {
                        ToastUtils.showShort(getContext(), "已绑过卡");
                        return;
                    }
                }
            }

            // 打开绑卡页面
            ValidUserInfoActivity.launchForResult((Activity) getContext(), mCardNo, bank, mIsForget, 21);
        }
    }

    public void onQuerySupportedBanksSuccess(QuerySupportBankResponse supportBankResp) {
        List<SupportedBank> supportedBanks = supportBankResp.getBanks();
        if (null != supportedBanks && !supportedBanks.isEmpty()) {
            // Entries with card type "CREDIT_CARD" go to the credit list; any other type,
            // including null, goes to debit; null entries are dropped. For example, [A credit,
            // null, B debit, C with no type] gives credit [A] and debit [B, C].
            List<SupportedBank> mCreditSupportBanks = new ArrayList<>();
            List<SupportedBank> mDebitSupportBanks = new ArrayList<>();
            for (SupportedBank supportedBank : supportedBanks) {
                if (null != supportedBank) {
                    if ("CREDIT_CARD".equals(supportedBank.getCardType())) {
                        mCreditSupportBanks.add(supportedBank);
                    } else {
                        mDebitSupportBanks.add(supportedBank);
                    }
                }
            }
            // 信用卡列表
            CacheManager.getInstance().put("r_current_supported_banks_credit", mCreditSupportBanks);
            // 借记卡列表
            CacheManager.getInstance().put("r_current_supported_banks_debit", mDebitSupportBanks);
            // These two keys are what onClick checks for, so later taps on the bank-list link
            // reuse them without a request.
            SupportedBankListActivity.launch(getContext());
        } else {
            // The callback already rejects empty lists, so this branch only logs.
            log.d("没有银行卡列表");
        }
    }
}
