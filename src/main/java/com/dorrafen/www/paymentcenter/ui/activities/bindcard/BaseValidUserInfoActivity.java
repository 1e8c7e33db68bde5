/*
 * Abstract base screen for the card-binding step that collects the holder's identity details for a
 * chosen card. onCreate inflates the layout, binds the views, then wires the listeners.
 * setCardInfo fills the card summary and shows the extra card inputs when BindCardUtils says the
 * bank and card type need them. showBindCardUserInfo pre-fills the name, certificate number,
 * certificate validity and phone. Subclasses decide what Next, the card row and the fix-info
 * action do, while this class keeps the long-validity checkbox and the date field in step and
 * enables Next only while the agreement box is checked.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.frameworks.view.DatetimeEditText;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;
import com.dorrafen.www.paymentcenter.entities.BindCardUserInfo;
import com.dorrafen.www.paymentcenter.entities.SupportedBank;
import com.dorrafen.www.paymentcenter.ui.activities.WebviewActivity;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;

/**
 * Implements the click listener itself; every clickable view registered in
 * initEventsAfterInitViews is routed through the one onClick below.
 */
public abstract class BaseValidUserInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paymentcenter_bindcard_validuserinfo_activity);

        initViews();

        initEventsAfterInitViews();
    }


    LinearLayout mCardContainerLl;
    TextView mCardTv;
    LinearLayout mCardMoreInfoLl;
    CusEditText mCvv2Cet;
    CusEditText mValidDateCet;

    LinearLayout mUserInfoDetailContainerLl;
    TextView mRealNameTv;

    LinearLayout mUserInfoInputContainerLl;
    CusEditText mRealNameCet;
    ImageView mNoticeIv;
    CusEditText mCardNoCet;
    CusEditText mMobileCet;
    LinearLayout mCertValidDateContainerLl;
    DatetimeEditText mCertValidDateDet;
    CheckBox mCertValidDateLongCb;
    CheckBox mAgreementCb;
    LinearLayout mProtocolContainerLl;
    TextView mProtocolTv;
    Button mNextBtn;


    /**
     * Ignores a null bank or an empty card number, leaving the card row as it was.
     */
    public void setCardInfo(SupportedBank supportedBank, String cardNo) {
        if (supportedBank != null && !TextUtils.isEmpty(cardNo)) {
            setCardInfo(supportedBank.getBankCode(), supportedBank.getBankName(), supportedBank.getCardType(), cardNo);
        }
    }

    /**
     * Ignores only a null card; the card's own cardNo is passed through even when empty.
     */
    public void setCardInfo(BindCard bindCard) {
        if (bindCard != null) {
            setCardInfo(bindCard.getBankCode(), bindCard.getBankName(), bindCard.getCardType(),
                    bindCard.getCardNo());
        }
    }

    private boolean isCardMoreInfo;

    /**
     * Formats as name, three spaces, card type name, then the result of
     * BindCardUtils.getCardNoLast in brackets after 尾号: for bank name B, type name T and tail L
     * the row reads "B   T(尾号  L)".
     */
    private void setCardInfo(String bankCode, String bankName, String cardType, String cardNo) {
        mCardTv.setText(
                String.format(
                        "%s   %s(尾号  %s)",
                        bankName,
                        BindCardUtils.getCardTypeName(cardType),
                        BindCardUtils.getCardNoLast(cardNo)
                ));
        // The bank code and card type together decide whether the extra row holding mCvv2Cet and
        // mValidDateCet appears; GONE removes it from the layout.
        if (BindCardUtils.isBindCardNeedMoreInfo(bankCode, cardType)) {
            mCardMoreInfoLl.setVisibility(View.VISIBLE);
        } else {
            mCardMoreInfoLl.setVisibility(View.GONE);
        }
    }


    private BindCardUserInfo mBindCardUserInfo;

    /**
     * A null argument leaves every field unchanged.
     */
    public void showBindCardUserInfo(BindCardUserInfo bindCardUserInfo) {
        if (bindCardUserInfo != null) {
            mRealNameCet.setText(bindCardUserInfo.getRealName());
            mCardNoCet.setText(bindCardUserInfo.getCertNo());
            // The stored validity is compared with the localized long-time-valid string.
            // setChecked must come before setText: the checkbox listener fires on a state change
            // and sets its own text (empty when unchecked), so the setText after it leaves the
            // intended date showing.
            if (getString(R.string.paymentcenter_longTimeValid).equals(bindCardUserInfo.getCertValidDate())) {
                mCertValidDateLongCb.setChecked(true);
                mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
            } else {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(bindCardUserInfo.getCertValidDate());
            }
            // Mobile wins; phone is used only when mobile is null, so an empty mobile string still
            // takes priority.
            mMobileCet.setText(
                    bindCardUserInfo.getMobile() == null ? bindCardUserInfo.getPhone() : bindCardUserInfo.getMobile()
            );
        }
    }

    private Dialog mNoticeDialog;

    /**
     * Built once and cached, and shown only if not already showing, so repeated taps on the notice
     * icon never stack dialogs.
     */
    public void showNoticeDialog() {
        if (mNoticeDialog == null) {
            CustomDialog.Builder b = new CustomDialog.Builder(getContext());
            b.setTitle(R.string.paymentcenter_notice);
            b.setMessage(R.string.paymentcenter_fixuserinfo_notice);
            b.setNegativeButton(R.string.paymentcenter_afterSay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.setPositiveButton(R.string.paymentcenter_fixInfo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hands control to the subclass's fix-info action before the dialog closes.
                    onInputUserInfoClick();
                    dialog.dismiss();
                }
            });
            mNoticeDialog = b.create();
        }
        if (!mNoticeDialog.isShowing()) {
            mNoticeDialog.show();
        }
    }


    /**
     * Dispatches by the ids of the bound views; a click from any other view matches no branch and
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mNoticeIv.getId()) {
            showNoticeDialog();
        } else if (v.getId() == mNextBtn.getId()) {
            onNextClick();
        } else if (v.getId() == mCardContainerLl.getId()) {
            onCardClick();
        } else if (v.getId() == mProtocolTv.getId()) {
            // Opens the protocol page bundled in the app's assets in WebviewActivity, under a
            // fixed title.
            WebviewActivity.launch(getContext(), "协议内容", "file:///android_asset/zftpro.htm");
        }
    }

    public abstract void onNextClick();

    public abstract void onCardClick();

    public abstract void onInputUserInfoClick();


    /**
     * Relies on initViews having run first, since every listener below is attached to a field it
     * assigns.
     */
    private void initEventsAfterInitViews() {
        mNoticeIv.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mCardContainerLl.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);


        // Checking the long-validity box fills the date field with the long-time-valid text, and
        // unchecking it empties the field, so the two never disagree.
        mCertValidDateLongCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
                } else {
                    mCertValidDateDet.setText("");
                }
            }
        });
        // The clear action unchecks the box, which clears the text through the box listener only
        // if it was checked; the explicit setText after it also covers a box that was already
        // unchecked.
        mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });
        // Unchecking first matters: if the box was checked, its listener empties the field, and
        // the chosen date then replaces that empty text.
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String date) {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(date);
            }
        });

        // Next follows the agreement box on every change, so it is enabled only while the box is
        // checked.
        mAgreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNextBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * The fields are package-private so that subclasses in this package can read the inputs; each
     * lookup must match an id in the layout set in onCreate.
     */
    private void initViews() {
        mCardContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_cardContainer_ll);
        mCardTv = (TextView) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_card_tv);
        mCardMoreInfoLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_cardMoreContainer_ll);
        mCvv2Cet = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_cvv2_cet);
        mValidDateCet = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_validDate_cet);

        mUserInfoDetailContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoDetailContainer_ll);
        mRealNameTv = (TextView) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_tv);

        mUserInfoInputContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoInputContainer_ll);
        mRealNameCet = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet);
        mNoticeIv = (ImageView) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_notice_iv);
        mCardNoCet = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet);
        mMobileCet = (CusEditText) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet);
        mCertValidDateContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateContainer_ll);
        mCertValidDateDet = (DatetimeEditText) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateLong_cb);
        mAgreementCb = (CheckBox) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_agreement_cb);
        mProtocolContainerLl = (LinearLayout) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_protocolContainer_ll);
        mProtocolTv = (TextView) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_protocol_tv);
        mNextBtn = (Button) findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
    }
}
