/*
 * Shows one trade in a half-screen activity and takes it from lookup to payment result. On create
 * it reads the trade number, builds a payment manager and two presenters, then asks the trade
 * presenter for the trade with its partner configuration. A good answer stores the trade, the
 * config and the partner user id in CacheManager and starts the user-info and bound-card load,
 * whose answer sets the current payment type. The payment-type row and its sub-screens change that
 * type through onActivityResult, and the confirm button hands trade, config and type to
 * TradePaymentManager, whose listener callbacks drive the loading overlay and the button. Every
 * finish goes through finish(String), which returns a result built from the last trade info.
 */
package com.dorrafen.www.paymentcenter.ui.activities.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.AbstractLoadingView;
import com.dorrafen.www.frameworks.ui.BaseHalfActivity;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.PaymentCenterBarItem;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.PaymentType;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.entities.QueryPartnerConfigResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.TradeInfoResponse;
import com.dorrafen.www.paymentcenter.entities.TradeInfoWithPartnerConfig;
import com.dorrafen.www.paymentcenter.entities.UserInfoWithBankList;
import com.dorrafen.www.paymentcenter.manager.TradePaymentManager;
import com.dorrafen.www.paymentcenter.presenter.TradeInfoPresenter;
import com.dorrafen.www.paymentcenter.presenter.UserInfoWithBankListPresenter;
import com.dorrafen.www.paymentcenter.ui.TradeInfoView;
import com.dorrafen.www.paymentcenter.ui.UserInfoWithBankListView;
import com.dorrafen.www.paymentcenter.ui.activities.bindcard.InputCardNoActivity;
import com.dorrafen.www.paymentcenter.ui.activities.bindcard.ValidPasswordActivity;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;
import com.dorrafen.www.paymentcenter.utils.ResponseStatusUtils;
import com.dorrafen.www.paymentcenter.utils.TradeStatusUtils;
import com.dorrafen.www.paymentcenter.utils.UserUtils;

/**
 * 交易详情
 */
public class TradeInfoActivity extends BaseHalfActivity implements View.OnClickListener, TradeInfoView, UserInfoWithBankListView, TradePaymentManager.OnPayListener {

    /**
     * Intent extra key for the trade number; initVariables reads it back and finishes the screen
     * when it is missing or empty.
     */
    public static final String ARGS_TRADE_NO = "tradeNo";

    /**
     * Throws IllegalArgumentException for a null caller or an empty trade number before launching;
     * the caller later receives the result code and data built in finish(String).
     */
    public static void launchForResult(Activity context, String tradeNo, int reqCode) {
        if (context == null || TextUtils.isEmpty(tradeNo))
            throw new IllegalArgumentException("missing paremeter");
        Intent intent = new Intent(context, TradeInfoActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task has the activities above
        // it cleared instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_TRADE_NO, tradeNo);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Request code for PaymentTypeActivity; onActivityResult also accepts the same value as a
     * result code, which triggers a reload of the user and card list.
     */
    private static final int REQ_PAYMENT_TYPE = 11;

    PaymentCenterBarItem mTradeDetailPcbi;
    PaymentCenterBarItem mPaymentTypePcbi;
    PaymentCenterBarItem mPaymentAmountPcbi;
    Button mOkBtn;
    TextView mMessageTv;
    RelativeLayout mLoadingRl;

    private String mTradeNo;
    /**
     * Set only after a successful trade lookup; every user and card reload in this class passes it
     * as the key.
     */
    private String mPartnerUserId;
    private TradeInfoResponse mTradeInfo;
    private BindCard mBindCard;
    /**
     * Null until the user and card list loads; updateCurrentPaymentType shows a retry prompt for
     * null, and tapping the row then reloads instead of opening the picker.
     */
    private PaymentType paymentType;
    private QueryPartnerConfigResponse mPartnerConfig;

    private TradePaymentManager tradePaymentManager;
    private TradeInfoPresenter tradeInfoPresenter;
    private UserInfoWithBankListPresenter userInfoWithBankListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(savedInstanceState);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (tradePaymentManager != null)
            tradePaymentManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the payment manager first, and only then are this screen's own
        // request codes checked, so both see the same result.
        tradePaymentManager.onActivityResult(requestCode, resultCode, data);
        if (REQ_PAYMENT_TYPE == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                paymentType = new PaymentType();
                // An nfc extra only marks NFC payment and relabels the row; a bankCard extra
                // selects that card, caches it as r_current_bindCard for later list reloads, and
                // refreshes the row and the button.
                if (data.hasExtra("nfc")) {
                    mPaymentTypePcbi.setRightText("NFC支付");
                    paymentType.setUseNfc(true);
                } else if (data.hasExtra("bankCard")) {
                    mBindCard = (BindCard) data.getSerializableExtra("bankCard");
                    paymentType.setBindCard(mBindCard);
                    CacheManager.getInstance().put("r_current_bindCard", mBindCard);//缓存当前所选银行卡
                    updateCurrentPaymentType();
                    updatePayButtonState();
                }
            }
        } else if (REQ_PAYMENT_TYPE == requestCode && REQ_PAYMENT_TYPE == resultCode) {
            userInfoWithBankListPresenter.load(mPartnerUserId);
        } else if (21 == requestCode) {
            mBindCard = null;
            userInfoWithBankListPresenter.load(mPartnerUserId);
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * TradeStatusUtils builds the result code and extras from mTradeInfo, which is still null if
     * the trade never loaded, plus the optional message; the slide animation is set after
     * super.finish().
     */
    public void finish(String message) {
        Intent data = new Intent();
        int resultCode = TradeStatusUtils.buildActivityResult(data, mTradeInfo, message);
        setResult(resultCode, data);
        super.finish();
        overridePendingTransition(R.anim.paymentcenter_slide_in_bottom, R.anim.paymentcenter_slide_out_bottom);
    }

    /**
     * Sends every plain finish, including the delayed one after a finished payment, through
     * finish(String) with no message, so the caller still gets a result.
     */
    @Override
    public void finish() {
        finish(null);
    }

    private void showTradeInfo(TradeInfoResponse tradeInfo) {
        mTradeDetailPcbi.setRightText(tradeInfo.getTradeName());
        mPaymentAmountPcbi.setRightText(String.format("%s元", tradeInfo.getTradeAmount()));
    }

    /**
     * Resets the button to a payable state, then relabels it for any trade not waiting for
     * payment: closed, finished, one of two processing statuses, or anything else, which also
     * shows the raw status. The button stays enabled in all cases, and onClick closes the screen
     * for a non-waiting trade. Needs mTradeInfo set, because the last branches read its status
     * directly.
     */
    public void updatePayButtonState() {
        mOkBtn.setText("确认付款");
        mOkBtn.setSelected(false);
        mOkBtn.setEnabled(true);
        mMessageTv.setText("");
        if (!TradeStatusUtils.isTradeWaitForPay(mTradeInfo)) {//交易状态非等待支付
            if (TradeStatusUtils.isTradeClosed(mTradeInfo)) {
                mOkBtn.setText("交易已关闭");
            } else if (TradeStatusUtils.isTradeFinished(mTradeInfo)) {
                mOkBtn.setText("交易已完成");
            } else if ("WAIT_DEDUCT_NOTIFY".equals(mTradeInfo.getTradeStatus())
                    || "TRADE_PAY".equals(mTradeInfo.getTradeStatus())) {
                mOkBtn.setText("交易处理中");
            } else {
                mOkBtn.setText("订单状态异常");
                mMessageTv.setText("订单状态：" + mTradeInfo.getTradeStatus());
            }
        }
    }

    /**
     * Row text and colour: red retry text with no type; the NFC label or the card name when a user
     * is signed in and a card list is cached; otherwise an add-card prompt. Example: signed in,
     * list cached, card chosen gives that card's name from BindCardUtils.
     */
    private void updateCurrentPaymentType() {
        if (paymentType == null) {
            mPaymentTypePcbi.setRightTextColor(this.getResources().getColor(R.color.red));
            mPaymentTypePcbi.setRightText("点击重试");
        } else {
            boolean isCurrentUserSignIn = UserUtils.isCurrentUserSignIn();
            if (isCurrentUserSignIn && CacheManager.getInstance().contains("r_current_bindCardList")) {
                boolean isUseNfc = paymentType.isUseNfc();
                String s = isUseNfc ? "NFC支付" : BindCardUtils.getCardName(paymentType.getBindCard());
                mPaymentTypePcbi.setRightTextColor(this.getResources().getColor(R.color.paymentcenter_textColor));
                mPaymentTypePcbi.setRightText(s);
            } else {
                mPaymentTypePcbi.setRightTextColor(this.getResources().getColor(R.color.paymentcenter_textColorStress));
                mPaymentTypePcbi.setRightText("添加新卡");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; a trade waiting for payment is paid with the current
        // config and payment type, and any other state closes the screen.
        if (v.getId() == mOkBtn.getId()) {
            if (TradeStatusUtils.isTradeWaitForPay(mTradeInfo)) {
                tradePaymentManager.pay(mTradeInfo, mPartnerConfig, paymentType);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoadTradeInfoCallback(TradeInfoWithPartnerConfig tradeInfoWithPartnerConfig) {
        // Checks the combined answer in order: missing answer, failed trade lookup, failed partner
        // config, missing partner user id. Each failure toasts and finishes with its own message,
        // and nothing is stored.
        if (tradeInfoWithPartnerConfig == null) {
            String message = "查询订单失败";
            ToastUtils.showShort(getContext(), message);
            finish(message);
        } else {
            TradeInfoResponse tradeInfoResponseModel = tradeInfoWithPartnerConfig.getTradeInfo();
            if (ResponseStatusUtils.isFail(tradeInfoResponseModel)) {
                String message = "查询订单信息失败";
                ToastUtils.showShort(getContext(), ResponseStatusUtils.getResultMessage(tradeInfoResponseModel, message));
                finish(message);
            } else {
                QueryPartnerConfigResponse partnerConfigResponse = tradeInfoWithPartnerConfig.getPartnerConfig();
                if (ResponseStatusUtils.isFail(partnerConfigResponse)) {
                    String message = "查询商户配置信息失败";
                    ToastUtils.showShort(getContext(), ResponseStatusUtils.getResultMessage(partnerConfigResponse, message));
                    finish(message);
                } else {
                    mPartnerUserId = tradeInfoResponseModel.getPartnerUserId();
                    // A null id from the trade falls back to the id cached by an earlier trade; an
                    // empty string does not fall back and is rejected just below.
                    if (mPartnerUserId == null)
                        mPartnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
                    if (TextUtils.isEmpty(mPartnerUserId)) {
                        String message = "订单信息异常";
                        ToastUtils.showShort(getContext(), message);
                        finish(message);
                    } else {
                        // Only this branch stores trade and config, in fields and cache, before
                        // refreshing the button and labels; the user and card load needs
                        // mPartnerUserId set above.
                        mTradeInfo = tradeInfoResponseModel;
                        CacheManager.getInstance().put("r_current_trade_info", tradeInfoResponseModel);
                        mPartnerConfig = partnerConfigResponse;
                        CacheManager.getInstance().put("r_current_partner_config", partnerConfigResponse);
                        CacheManager.getInstance().put("r_current_partnerUserId", mPartnerUserId);
                        updatePayButtonState();
                        showTradeInfo(tradeInfoResponseModel);
                        userInfoWithBankListPresenter.load(mPartnerUserId);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadUserInfoWithBankListCallback(UserInfoWithBankList userInfoWithBankList) {
        // A missing answer or either failed part is ignored, so the payment type keeps its last
        // value. On success the card list is saved, the previously chosen card is read back from
        // the cache, and a new card-based payment type replaces any earlier one.
        if (userInfoWithBankList != null && !ResponseStatusUtils.isFail(userInfoWithBankList.getBindCards()) && !ResponseStatusUtils.isFail(userInfoWithBankList.getUserInfo())) {
            QueryBindCardsResponse mBindCardsResponse = userInfoWithBankList.getBindCards();
            BindCardUtils.saveBindCards(mBindCardsResponse);
            mBindCard = (BindCard) CacheManager.getInstance().get("r_current_bindCard");
            QueryUserInfoResponse queryUserInfoResponseModel = userInfoWithBankList.getUserInfo();
            if (queryUserInfoResponseModel != null) {
                // The user record gets the trade's partner user id before it is cached as
                // r_current_user.
                queryUserInfoResponseModel.setPartnerUserId(mPartnerUserId);
                CacheManager.getInstance().put("r_current_user", queryUserInfoResponseModel);
            }
            paymentType = new PaymentType();
            paymentType.setBindCard(mBindCard);
            updateCurrentPaymentType();
        }
    }

    @Override
    public void onPayStart() {
        // Shows the overlay and locks the button with a waiting label while the payment manager
        // works; onPayStop removes the overlay and re-enables the button.
        mLoadingRl.setVisibility(View.VISIBLE);
        mOkBtn.setText("等待支付");
        mOkBtn.setSelected(false);
        mOkBtn.setEnabled(false);
        mMessageTv.setText("");
    }

    @Override
    public void onPayStop() {
        mLoadingRl.setVisibility(View.GONE);
        mOkBtn.setEnabled(true);
    }

    @Override
    public void onPayError(String message) {
        // Leaves the button enabled with a retry label; an empty message keeps the reason line
        // blank, because onPayStart already cleared it.
        onPayStop();
        mOkBtn.setText("重新付款");
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setText("失败原因：" + message);
        }
    }

    @Override
    public void onPayComplete(TradeInfoResponse nowTradeInfo) {
        // The returned trade replaces mTradeInfo before the button is relabelled; a finished trade
        // closes the screen after 3 * 1000 = 3000 ms, posted on the button's queue, and finish
        // then reports that trade to the caller.
        onPayStop();
        mTradeInfo = nowTradeInfo;
        updatePayButtonState();
        if (TradeStatusUtils.isTradeFinished(mTradeInfo)) {
            mOkBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TradeInfoActivity.this.finish();
                }
            }, 3 * 1000);
        }
    }

    private void initVariables(Bundle savedInstanceState) {
        // Reads and caches the trade number; with none it toasts and finishes without creating the
        // manager or presenters, which loadData and onDestroy test for null.
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(ARGS_TRADE_NO)) {
            mTradeNo = args.getString(ARGS_TRADE_NO);
            CacheManager.getInstance().put("r_current_trade_no", mTradeNo);//缓存当前的交易号
        }
        if (TextUtils.isEmpty(mTradeNo)) {
            ToastUtils.showShort(getContext(), "请传入tradeNo!");
            finish();
        } else {
            tradePaymentManager = new TradePaymentManager(this, this);
            tradePaymentManager.onCreate(savedInstanceState);

            // Trade loading drives the full-screen overlay, and a retry request from the presenter
            // closes the screen.
            tradeInfoPresenter = new TradeInfoPresenter(getContext(), new AbstractLoadingView() {
                @Override
                public void showLoading() {
                    mLoadingRl.setVisibility(View.VISIBLE);
                }

                @Override
                public void hideLoading() {
                    mLoadingRl.setVisibility(View.GONE);
                }

                @Override
                public void showRetry() {
                    TradeInfoActivity.this.finish();
                }
            }, this);
            // The user and card load only shows a spinner on the payment-type row.
            userInfoWithBankListPresenter = new UserInfoWithBankListPresenter(getContext(), this, new AbstractLoadingView() {

                @Override
                public void showLoading() {
                    mPaymentTypePcbi.setLoading(true);
                }

                @Override
                public void hideLoading() {
                    mPaymentTypePcbi.setLoading(false);
                }
            });
        }
    }

    private void initViews() {
        setContentView(R.layout.paymentcenter_payment_tradeinfo_activity);
        mTradeDetailPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_tradeinfo_activity_tradeDetail_pcbi);
        mPaymentTypePcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi);
        mPaymentAmountPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_payment_tradeinfo_activity_paymentAmount_pcbi);

        mOkBtn = (Button) findView(R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        mMessageTv = (TextView) findView(R.id.paymentcenter_payment_tradeinfo_activity_message_tv);

        mLoadingRl = (RelativeLayout) findView(R.id.paymentcenter_loading_view_loading_rl);

        mTradeDetailPcbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeDetailActivity.launch(getContext());
            }
        });

        // Does nothing before the trade loads. With no payment type yet it reloads the list; for a
        // user without a bound card it opens card entry, or the password check when a password
        // exists, both under request code 21; otherwise it opens the picker with the current
        // card's pact number or null.
        mPaymentTypePcbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTradeInfo != null) {
                    if (paymentType == null) {
                        userInfoWithBankListPresenter.load(mPartnerUserId);
                    } else if (!UserUtils.hasBindCard()) {
                        if (!UserUtils.isHasPwd()) {
                            InputCardNoActivity.launchForResult((Activity) getContext(), 2, true, 21);
                        } else {
                            ValidPasswordActivity.launchForResult((Activity) getContext(), 2, 21);
                        }
                    } else {
                        PaymentTypeActivity.launchForResult(TradeInfoActivity.this, REQ_PAYMENT_TYPE, mBindCard != null ? mBindCard.getPactNo() : null);
                    }
                }
            }
        });

        mOkBtn.setOnClickListener(this);
    }

    private void loadData() {
        // presenter is not created when the activity finishes early without a trade number
        if (tradeInfoPresenter != null)
            tradeInfoPresenter.loadTradeInfo(mTradeNo);
    }
}
