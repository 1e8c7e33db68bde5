/*
 * Shows the outcome of binding a bank card and, on create, also asks BindCardPresenter to reload
 * the user's bound cards. The two static launchers pack the outcome and card details into intent
 * extras, and onCreate reads them back to show either the success or the failure container. The
 * activity serves as both the view and the loading view for the presenter, so load results,
 * spinner and toasts come back through the callbacks at the end. Every close that goes through
 * finish reports RESULT_OK to the caller.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.presenter.BindCardPresenter;
import com.dorrafen.www.paymentcenter.ui.BindCardView;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

/**
 * 绑定银行卡结果展示界面
 */
public class BindCardResultActivity extends BaseActivity implements View.OnClickListener, BindCardView, LoadingView {

    /**
     * Extra keys written by the launchers and read in onCreate; a key that is absent leaves its
     * field at the Java default.
     */
    public static final String ARGS_RESULT_STATE = "resultState";
    public static final String ARGS_RESULT_MESSAGE = "resultMessage";
    public static final String ARGS_BANK_NAME = "bankName";
    public static final String ARGS_CARD_NO = "cardNo";
    public static final String ARGS_CARD_TYPE = "cardType";
    public static final String ARGS_USER_NAME = "userName";
    public static final String ARGS_IS_FIRST_BIND = "isFirstBind";

    /**
     * Bound in initViews, so these stay null until setContentView and initViews have run in
     * onCreate.
     */
    LinearLayout mSuccessContainerLl;
    TextView mSuccessMessageTv;
    TextView mSuccessMessage1Tv;
    LinearLayout mFailureContainerLl;
    TextView mFailureMessageTv;
    Button mOkBtn;

    private boolean mState;
    private String mResultMessage;
    private String mCardNo;
    private String mUserName;
    private String mCardType;
    private String mBankName;
    private boolean mIsFirstBind;
    /**
     * Created in onCreate with this activity passed as both the view and the loading view.
     */
    private BindCardPresenter bindCardPresenter;
    /**
     * Read from the cache key "r_current_partnerUserId" and reused for every loadBindCard call,
     * including retries.
     */
    private String partnerUserId;
    private static final int RETRY_COUNT=3;
    /**
     * Consumed by onLoadBindCardFailure, one unit per failed load.
     */
    private int retryCount;

    /**
     * 跳转界面
     *
     * @param context
     */
    public static void launchSuccessForResult(Activity context,String userName, String cardType,String bankName,String cardNo,boolean isFirstBind,int reqCode) {
        Intent intent = new Intent(context, BindCardResultActivity.class);
        // With CLEAR_TOP, an instance of this activity already in the task has the activities
        // above it cleared. No result message is put, so the failure text is never read on this
        // path.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_RESULT_STATE, true);
        intent.putExtra(ARGS_CARD_TYPE, cardType);
        intent.putExtra(ARGS_USER_NAME, userName);
        intent.putExtra(ARGS_BANK_NAME, bankName);
        intent.putExtra(ARGS_CARD_NO, cardNo);
        intent.putExtra(ARGS_IS_FIRST_BIND, isFirstBind);
        context.startActivityForResult(intent,reqCode);
    }
    /**
     * Puts no user name, so mUserName stays null; it is only read in the success branch.
     */
    public static void launchFailureForResult(Activity context, String cardType,String bankName,String cardNo,boolean isFirstBind,String failureMessage,int reqCode) {
        Intent intent = new Intent(context, BindCardResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_RESULT_STATE, false);
        intent.putExtra(ARGS_RESULT_MESSAGE, failureMessage);
        intent.putExtra(ARGS_CARD_TYPE, cardType);
        intent.putExtra(ARGS_BANK_NAME, bankName);
        intent.putExtra(ARGS_CARD_NO, cardNo);
        intent.putExtra(ARGS_IS_FIRST_BIND, isFirstBind);
        context.startActivityForResult(intent,reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached value is cast to String, so a value of another type throws ClassCastException
        // here.
        partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
        bindCardPresenter=new BindCardPresenter(getContext(),this,this);
        bindCardPresenter.loadBindCard(partnerUserId);
        setContentView(R.layout.paymentcenter_bindcard_bindcardresult_activity);
        // initViews must run before initEventsAfterInitViews, which uses mOkBtn, and before the
        // branches below, which use the view fields.
        initViews();
        initEventsAfterInitViews();
        Bundle args = getIntent().getExtras();
        // With no extras at all, mState stays false and the failure layout is shown with the
        // fallback text.
        if (args != null && args.containsKey(ARGS_RESULT_STATE)) {
            mState = args.getBoolean(ARGS_RESULT_STATE);
        }
        if (args != null && args.containsKey(ARGS_RESULT_MESSAGE)) {
            mResultMessage = args.getString(ARGS_RESULT_MESSAGE);
        }
        if (args != null && args.containsKey(ARGS_CARD_NO)) {
            mCardNo = args.getString(ARGS_CARD_NO);
        }
        if (args != null && args.containsKey(ARGS_USER_NAME)) {
            mUserName = args.getString(ARGS_USER_NAME);
        }
        if (args != null && args.containsKey(ARGS_CARD_TYPE)) {
            mCardType = args.getString(ARGS_CARD_TYPE);
        }
        if (args != null && args.containsKey(ARGS_BANK_NAME)) {
            mBankName = args.getString(ARGS_BANK_NAME);
        }
        if (args != null && args.containsKey(ARGS_IS_FIRST_BIND)) {
            mIsFirstBind = args.getBoolean(ARGS_IS_FIRST_BIND);
        }
        if (mState) {
            mSuccessContainerLl.setVisibility(View.VISIBLE);
            mFailureContainerLl.setVisibility(View.GONE);
            if (mIsFirstBind) {
                // The card label is bank name, then the getCardNoLast result in parentheses, then
                // the card type name. For example, bank "Bank", a last part "1234" and type
                // "Debit" give "Bank(1234)Debit". The label fills the format string's placeholder,
                // and the result is rendered as HTML.
                mSuccessMessageTv.setText(Html.fromHtml(String.format(getString(R.string.paymentcenter_bindcard_bindcardresult_activity_successMessage),mBankName+"("+ BindCardUtils.getCardNoLast(mCardNo)+")"+BindCardUtils.getCardTypeName(mCardType))));
                mSuccessMessageTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // Only on a first bind does the second text view open a dialog, with the user name
                // formatted into its message.
                mSuccessMessage1Tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.Builder b = new CustomDialog.Builder(getContext());
                        b.setTitle(R.string.paymentcenter_bindcard_bindcardresult_activity_message_title);
                        b.setMessage(Html.fromHtml(String.format(getString(R.string.paymentcenter_bindcard_bindcardresult_activity_message),mUserName)));
                        b.setPositiveButton(R.string.paymentcenter_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        b.create().show();

                    }
                });
            } else {
                // A repeat bind uses a different format string with the same card label, and no
                // dialog is wired.
                mSuccessMessageTv.setText(Html.fromHtml(String.format(getString(R.string.paymentcenter_bindcard_bindcardresult_activity_successMessage1),mBankName+"("+ BindCardUtils.getCardNoLast(mCardNo)+")"+BindCardUtils.getCardTypeName(mCardType))));
            }
        } else {
            // A null or empty failure message is replaced by fixed text, so the failure view never
            // shows blank.
            if (TextUtils.isEmpty(mResultMessage)) {
                mResultMessage = "未知错误";
            }
            mFailureMessageTv.setText(mResultMessage);
            mSuccessContainerLl.setVisibility(View.GONE);
            mFailureContainerLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that the caller sees RESULT_OK from any close
        // routed through finish.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // This is registered only on mOkBtn, so any click reaching it closes the screen.
        finish();
    }


    private void initEventsAfterInitViews() {
        mOkBtn.setOnClickListener(this);
    }

    private void initViews() {
        mSuccessContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_bindcardresult_activity_successContainer_ll);
        mSuccessMessageTv = (TextView) findViewById(R.id.paymentcenter_bindcard_bindcardresult_activity_successMessage_tv);
        mSuccessMessage1Tv = (TextView) findViewById(R.id.paymentcenter_bindcard_bindcardresult_activity_successMessage1_tv);
        mFailureContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_bindcardresult_activity_failureContainer_ll);
        mFailureMessageTv = (TextView) findViewById(R.id.paymentcenter_bindcard_bindcardresult_activity_failureMessage_tv);
        mOkBtn = (Button) findViewById(R.id.paymentcenter_ok_btn);

    }

    @Override
    public void onLoadBindCardCallback(QueryBindCardsResponse queryBindCardsResponseModel) {

    }

    @Override
    public void onLoadBindCardFailure(Throwable e) {
        // The post-decrement compares the old value with 0. A reload happens only while that value
        // is positive, and each failure uses one attempt; from 2, two reloads run (2→1, 1→0), then
        // none.
        if(retryCount-->0) {
            bindCardPresenter.loadBindCard(partnerUserId);
        }
    }

    @Override
    public void showLoading() {
        // Called by the presenter around its load to show and hide a blocking spinner.
        ProgressDialogUtils.showSpinner(getContext(),"加载中...");
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissSpinner(getContext());
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void showMessage(CharSequence message) {
        ToastUtils.showShort(getContext(), message);
    }
}
