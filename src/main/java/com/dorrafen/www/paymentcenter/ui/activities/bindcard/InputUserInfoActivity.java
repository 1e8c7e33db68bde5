/*
 * Collects the card holder's identity details and returns them to the caller as a
 * BindCardUserInfo. onCreate reads up to four launch extras, wires the views, then prefills the
 * fields, deriving address and gender from IdCards.parseIdCard when a certificate number is given.
 * The long-term checkbox, the date picker and the picker's clear action keep the validity field
 * and the checkbox in step with each other. Tapping OK validates the input, stores the result in
 * CacheManager under "r_current_bind_card_user_info", and returns it with RESULT_OK.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.IdCards;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.frameworks.view.DatetimeEditText;
import com.dorrafen.www.frameworks.view.ShowDialogTextView;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCardUserInfo;

import java.text.ParseException;
import java.util.Date;

/**
 * 录入身份证件信息Activity
 * <p>
 * 完善银行卡的身份证件信息,见BindCardUserInfo
 * </p>
 */
public class InputUserInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Extra key under which the finished BindCardUserInfo is returned in the result intent.
     */
    public static final String RES_BIND_CARD_USER_INFO = "bindCardUserInfo";
    public static final String ARGS_REAL_NAME = "realName";
    public static final String ARGS_CERT_NO = "certNo";
    public static final String ARGS_CERT_VALID_DATE = "certValidDate";
    public static final String ARGS_MOBILE = "mobile";
    /**
     * These four fields hold launch extras and are used only in onCreate to prefill the form.
     */
    private String mRealName;
    private String mCertNo;
    private String mCertValidDate;
    private String mMobile;

    CusEditText mRealNameCet;
    ShowDialogTextView mFemaleSdtv;
    ShowDialogTextView mCountrySdtv;
    ShowDialogTextView mCertyTypeSdtv;
    CusEditText mCertNoCet;
    DatetimeEditText mCertValidDateDet;
    CheckBox mCertValidDateLongCb;
    CusEditText mAddressCet;
    CusEditText mPhoneCet;
    ShowDialogTextView mProfessionSdtv;
    Button mOkBtn;

    /**
     * The extras are keyed by name, so the parameter order does not need to match the putExtra
     * order.
     */
    public static void launchForResult(Activity activity, int reqCode, String realName, String certNo, String mobile, String certValidDate) {
        Intent intent = new Intent(activity, InputUserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ARGS_REAL_NAME, realName);
        intent.putExtra(ARGS_CERT_NO, certNo);
        intent.putExtra(ARGS_CERT_VALID_DATE, certValidDate);
        intent.putExtra(ARGS_MOBILE, mobile);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcenter_bindcard_inputuserinfo_activity);

        Bundle args = getIntent().getExtras();
        // Each extra is read only when present. A missing one stays null, and the
        // TextUtils.isEmpty checks below then leave that field untouched.
        if ((null != args) && args.containsKey(ARGS_REAL_NAME)) {
            mRealName = args.getString(ARGS_REAL_NAME);
        }
        if ((null != args) && args.containsKey(ARGS_CERT_NO)) {
            mCertNo = args.getString(ARGS_CERT_NO);
        }
        if ((null != args) && args.containsKey(ARGS_CERT_VALID_DATE)) {
            mCertValidDate = args.getString(ARGS_CERT_VALID_DATE);
        }
        if ((null != args) && args.containsKey(ARGS_MOBILE)) {
            mMobile = args.getString(ARGS_MOBILE);
        }

        // initViews must come before the prefill steps because it assigns every view field. The
        // listeners are attached before the prefill, so the setChecked calls below fire
        // onCheckedChanged.
        initViews();

        initEventsAfterInitViews();


        if (!TextUtils.isEmpty(mRealName)) {
            mRealNameCet.setText(mRealName);
        }

        if (!TextUtils.isEmpty(mCertNo)) {
            mCertNoCet.setText(mCertNo);
            try {
                // A parse failure is caught and logged. The certificate number is already filled
                // in, while address and gender keep their defaults.
                IdCards.IdCardInfo info = IdCards.parseIdCard(mCertNo);
                if (null != info) {
                    mAddressCet.setText(info.getBirthplace());
                    String[] femals = getResources().getStringArray(R.array.paymentcenter_femal_value);
                    // Index into the paymentcenter_femal_value array. It stays 0 when no entry
                    // equals the parsed gender, so the first option is selected.
                    int femalIndex = 0;
                    for (int i = 0, l = femals.length; i < l; i++) {
                        String s = femals[i];
                        if (null != s && s.equals(info.getGender())){
                            femalIndex = i;
                            break;
                        }
                    }
                    mFemaleSdtv.setSelection(femalIndex);
                }
            } catch (Exception e) {
                log.w(e);
            }
        }
        if (!TextUtils.isEmpty(mCertValidDate)) {
            // The long-term value is recognised by comparing it with the
            // paymentcenter_longTimeValid string itself.
            if (getString(R.string.paymentcenter_longTimeValid).equals(mCertValidDate)) {
                mCertValidDateLongCb.setChecked(true);
                mCertValidDateDet.setText(getString(R.string.paymentcenter_longTimeValid));
            } else {
                // The checkbox is set before the text because unchecking runs onCheckedChanged,
                // which clears the field; the date written afterwards is kept.
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(mCertValidDate);
            }
        }
        if (!TextUtils.isEmpty(mMobile)) {
            mPhoneCet.setText(mMobile);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the OK button uses this listener. If either the name or the certificate number
        // fails isValid, nothing happens here.
        if (mRealNameCet.isValid() && mCertNoCet.isValid()) {
            if (TextUtils.isEmpty(mCertValidDateDet.getText())) {
                ToastUtils.showShort(getContext(), "请选择证件期限");
                return;
            } else {
                String certValidDate = mCertValidDateDet.getText().toString();
                // The long-term string skips the date check. Any other text is parsed: a date
                // before the current moment shows an "expired" toast, and a parse error shows a
                // "period error" toast. Both return without a result.
                if (!getString(R.string.paymentcenter_longTimeValid).equals(certValidDate)) {
                    try {
                        if(mCertValidDateDet.getDateValue().before(new Date())) {
                            ToastUtils.showShort(getContext(), "身份证日期已过期");
                            return;
                        }
                    } catch (ParseException e) {
                        log.w(e);
                        ToastUtils.showShort(getContext(), "证件期限错误");
                        return;
                    }
                }

                // The validity stored is the field text as checked above: either the long-term
                // string or the picked date text.
                BindCardUserInfo bindCardUserInfo = new BindCardUserInfo();
                bindCardUserInfo.setRealName(mRealNameCet.getText().toString());
                bindCardUserInfo.setGender(mFemaleSdtv.getValue());
                bindCardUserInfo.setCountry(mCountrySdtv.getValue());
                bindCardUserInfo.setCertType(mCertyTypeSdtv.getValue());
                bindCardUserInfo.setCertNo(mCertNoCet.getText().toString());
                bindCardUserInfo.setCertValidDate(certValidDate);
                bindCardUserInfo.setAddress(mAddressCet.getText().toString());
                bindCardUserInfo.setPhone(mPhoneCet.getText().toString());
                bindCardUserInfo.setProfession(mProfessionSdtv.getValue());

                // 放入缓存
                CacheManager.getInstance().put("r_current_bind_card_user_info", bindCardUserInfo);

                // 返回
                Intent data = new Intent();
                // putExtra accepts the object only as a Serializable or Parcelable. The same
                // instance was also put in the cache above.
                data.putExtra(RES_BIND_CARD_USER_INFO, bindCardUserInfo);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking writes the long-term string into the date field. Unchecking empties it, so a
        // date must be picked again before OK passes.
        if (isChecked) {
            mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
        } else {
            mCertValidDateDet.setText("");
        }
    }

    private void initEventsAfterInitViews() {
        mOkBtn.setOnClickListener(this);

        // 长期勾选事件
        mCertValidDateLongCb.setOnCheckedChangeListener(this);
        // 证件期限选择器回调
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {
            @Override
            public void onDateSet(String date) {
                // Unchecking first runs onCheckedChanged, which clears the field. Writing the date
                // afterwards keeps it.
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(date);
            }
        });
        // 清除证件期限选择器
        mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {
            @Override
            public void onCancel() {
                // Clearing unchecks the box and empties the field, so a validity must be chosen
                // again before OK is accepted.
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });

        // 性别选择器
        mFemaleSdtv.init(R.array.paymentcenter_femal_text, R.array.paymentcenter_femal_value, getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_female_label));

        // 国家选择器
        mCountrySdtv.init(R.array.paymentcenter_country_text, R.array.paymentcenter_country_value, getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_country_label));

        // 证件类型选择器
        mCertyTypeSdtv.init(R.array.paymentcenter_certType_text, R.array.paymentcenter_certType_value, getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_certType_label));

        // 职业选择器
        mProfessionSdtv.init(R.array.paymentcenter_profession_text, R.array.paymentcenter_profession_value, getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_profession_label));
    }

    /**
     * Only looks up and casts the views; prefilling and listener setup happen in onCreate and
     * initEventsAfterInitViews.
     */
    private void initViews() {
        mRealNameCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_realName_cet);
        mFemaleSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_female_sdtv);
        mCountrySdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_country_sdtv);
        mCertyTypeSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certType_sdtv);
        mCertNoCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certNo_cet);
        mCertValidDateDet = (DatetimeEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_certValidDateLong_cb);
        mAddressCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_address_cet);
        mPhoneCet = (CusEditText) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_phone_cet);
        mProfessionSdtv = (ShowDialogTextView) findView(R.id.paymentcenter_bindcard_inputuserinfo_activity_profession_sdtv);
        mOkBtn = (Button) findView(R.id.paymentcenter_ok_btn);
    }
}
