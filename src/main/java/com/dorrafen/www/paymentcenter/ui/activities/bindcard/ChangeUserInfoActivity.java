/*
 * Edit screen for the current user's personal details. onCreate binds the views in initViews, and
 * then initEventsAfterInitViews fills them from cached values and wires the listeners; that order
 * is needed because the second step reads every view field. Pressing OK validates the certificate
 * validity date in onClick and sends the edited gender, date, phone, address and profession
 * through completeUserInfo. On a success code, onCompleteUserInfoCallback copies the on-screen
 * values into the cached user and closes the screen. A long-term-valid checkbox stands for a fixed
 * sentinel date string, both when the form is filled and when it is sent.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.BaseResponse;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.BindViewUtils;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.frameworks.view.DatetimeEditText;
import com.dorrafen.www.frameworks.view.ShowDialogTextView;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.CompleteUserInfoParams;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;

import java.text.ParseException;
import java.util.Date;

public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final LogUtils log = new LogUtils(ChangeUserInfoActivity.class);

    /**
     * View fields are assigned in initViews and are null until then.
     */
    TextView mRealNameTv;
    ShowDialogTextView mFemaleSdtv;
    TextView mCountryTv;
    TextView mCertTypeTv;
    TextView mCertNoTv;
    DatetimeEditText mCertValidDateDet;
    CheckBox mCertValidDateLongCb;
    CusEditText mAddressCet;
    CusEditText mPhoneCet;
    ShowDialogTextView mProfessionSdtv;
    Button mOkBtn;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen in
     * the task, so the task does not hold two copies.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ChangeUserInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.paymentcenter_bindcard_changeuserinfo_activity);

        initViews();

        initEventsAfterInitViews();

    }

    /**
     * Builds the request from the given values and sends it. A spinner covers the call, errors
     * appear as a toast of the exception message, and a response goes to
     * onCompleteUserInfoCallback.
     */
    public void completeUserInfo(String partnerUserId, String gender, String certNoValidDate, String phone, String address, String profession) {
        CompleteUserInfoParams params = new CompleteUserInfoParams();
        params.setAddress(address);
        params.setPartnerUserId(partnerUserId);
        params.setGender(gender);
        params.setCertNoValidDate(certNoValidDate);
        params.setPhone(phone);
        params.setProfession(profession);

        new HttpUtils.Builder<BaseResponse>().setService("mpayPFCompleteUserInfo")
                .setRespClazz(BaseResponse.class)
                .setCallback(new Callback<BaseResponse>() {

                    @Override
                    public void onStart() {
                        ProgressDialogUtils.showSpinner(getContext(), "加载中...");
                    }

                    @Override
                    public void onCallback(BaseResponse resp) {
                        onCompleteUserInfoCallback(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is dismissed here as well as in onStop, so it is closed on
                        // the error path whether or not onStop also runs.
                        ProgressDialogUtils.dismissSpinner(getContext());
                        log.w(e);
                        ToastUtils.showShort(getContext(), e.getMessage());
                    }

                    @Override
                    public void onStop() {
                        ProgressDialogUtils.dismissSpinner(getContext());
                    }
                })

                .request(params);

    }

    /**
     * Success means the result code equals the string form of EXECUTE_SUCCESS. A null response
     * shows a generic failure toast and any other code shows the server's message; in both failure
     * cases the screen stays open.
     */
    public void onCompleteUserInfoCallback(BaseResponse baseResponseModel) {
        if (baseResponseModel == null || !ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(baseResponseModel.getResultCode())) {
            ToastUtils.showShort(getContext(), baseResponseModel == null ? "更新失败" : baseResponseModel.getResultMessage());
        } else {
            ToastUtils.showShort(getContext(), "更新成功");
            // The cached user is updated, or created if absent, and then put back under the same
            // key.
            QueryUserInfoResponse userInfo = (QueryUserInfoResponse) CacheManager.getInstance().get("r_current_user");
            if (userInfo == null) {
                userInfo = new QueryUserInfoResponse();
            }
            String partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
            userInfo.setPartnerUserId(partnerUserId);
            // These values are read again from the widgets when the response arrives, rather than
            // taken from the request parameters.
            userInfo.setAddress(mAddressCet.getText().toString());
            userInfo.setProfession(mProfessionSdtv.getValue());
            userInfo.setPhone(mPhoneCet.getText().toString());
            try {
                // When the checkbox is ticked, the cache receives the long-term label string, not
                // the sentinel date that onClick sends. If the date cannot be formatted, the old
                // validity date is kept and the remaining fields are still cached.
                userInfo.setCertNoValidDate(mCertValidDateLongCb.isChecked() ? getString(R.string.paymentcenter_longTimeValid) : mCertValidDateDet.getValueByFormatter("yyyy-MM-dd"));
            } catch (ParseException e) {
                log.w(e);
            }
            userInfo.setGender(mFemaleSdtv.getValue());
            CacheManager.getInstance().put("r_current_user", userInfo);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        String certValidDate = mCertValidDateDet.getText().toString();
        // The expiry check runs only for a real date; the long-term label and empty text skip it.
        // A date earlier than the current moment is rejected with a toast and nothing is sent.
        // Text that cannot be parsed is rejected the same way.
        if (!getString(R.string.paymentcenter_longTimeValid).equals(certValidDate) && !TextUtils.isEmpty(mCertValidDateDet.getText())) {
            try {
                if (mCertValidDateDet.getDateValue().before(new Date())) {
                    ToastUtils.showShort(getContext(), "身份证日期已过期");
                    return;
                }
            } catch (ParseException e) {
                log.w(e);
                ToastUtils.showShort(getContext(), "证件期限错误");
                return;
            }
        }

        // Long-term maps to the fixed sentinel date string that initEventsAfterInitViews
        // recognises when it refills the form. A picked date is normalised to yyyy-MM-dd. Empty
        // text is sent as the empty string read at the start.
        if (getString(R.string.paymentcenter_longTimeValid).equals(mCertValidDateDet.getText().toString())) {
            certValidDate = "1972-12-12";
        } else if (!TextUtils.isEmpty(mCertValidDateDet.getText())) {
            try {
                certValidDate = mCertValidDateDet.getValueByFormatter("yyyy-MM-dd");
            } catch (ParseException e) {
                log.w(e);
                ToastUtils.showShort(getContext(), "身份证有效期错误");
                return;
            }
        }

        // The partner user id is sent as whatever the cache holds, null included.
        String partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
        String gender = mFemaleSdtv.getValue();
        String phone = mPhoneCet.getText().toString();
        String address = mAddressCet.getText().toString();
        String profession = mProfessionSdtv.getValue();
        completeUserInfo(partnerUserId, gender, certValidDate, phone, address, profession);
    }

    /**
     * Ticking fills the date field with the long-term label and unticking clears it.
     * CompoundButton calls this only when the checked state actually changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
        } else {
            mCertValidDateDet.setText("");
        }
    }


    private void initEventsAfterInitViews() {
        // Each picker is given a display-text array and a value array; the selection lookups below
        // index these arrays in parallel.
        mFemaleSdtv.init(R.array.paymentcenter_femal_text, R.array.paymentcenter_femal_value, getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_female_label));
        mProfessionSdtv.init(R.array.paymentcenter_profession_text, R.array.paymentcenter_profession_value, getString(R.string.paymentcenter_bindcard_inputuserinfo_activity_profession_label));

        CacheManager cacheManager = CacheManager.getInstance();
        String realName = (String) cacheManager.get("r_current_realName");
        // Country and certificate type default to the first entry of their text arrays.
        String country = getResources().getStringArray(R.array.paymentcenter_country_text)[0];
        String certType = getResources().getStringArray(R.array.paymentcenter_certType_text)[0];
        String certNo = (String) cacheManager.get("r_current_certNo");
        certNo = (certNo == null ? "" : certNo);
        // The cached certificate number, or an empty string when none is cached, is shown after
        // ten asterisks, so a cached 1234 displays as **********1234.
        certNo = "**********" + certNo;
        String address = "";
        String phone = "";
        String certValidDate = "";
        String gender = "";
        String profession = "";

        QueryUserInfoResponse userInfo = (QueryUserInfoResponse) CacheManager.getInstance().get("r_current_user");
        // A field from the cached user replaces its default only when it is non-empty.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getRealName())) realName = userInfo.getRealName();
            // A non-empty certificate number here replaces the masked one with the value as
            // stored.
            if (!TextUtils.isEmpty(userInfo.getCertNo())) certNo = userInfo.getCertNo();
            if (!TextUtils.isEmpty(userInfo.getCountry())) country = userInfo.getCountry();
            if (!TextUtils.isEmpty(userInfo.getCertType())) ;
            if (!TextUtils.isEmpty(userInfo.getAddress())) address = userInfo.getAddress();
            if (!TextUtils.isEmpty(userInfo.getPhone())) phone = userInfo.getPhone();
            if (!TextUtils.isEmpty(userInfo.getCertNoValidDate()))
                certValidDate = userInfo.getCertNoValidDate();
            if (!TextUtils.isEmpty(userInfo.getGender())) gender = userInfo.getGender();
            if (!TextUtils.isEmpty(userInfo.getProfession()))
                profession = userInfo.getProfession();

        }

        mRealNameTv.setText(realName);
        mCountryTv.setText(country);
        mCertTypeTv.setText(certType);
        mCertNoTv.setText(certNo);
        mAddressCet.setText(address);
        mPhoneCet.setText(phone);
        if (!TextUtils.isEmpty(certValidDate)) {
            // The checkbox listener is only attached later in this method, so ticking the box here
            // does not fill the text, and the label is set directly instead.
            if ("1972-12-12".equals(certValidDate)) {
                mCertValidDateLongCb.setChecked(true);
                mCertValidDateDet.setText("长期");
            } else {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(certValidDate);

            }
        }
        if(!TextUtils.isEmpty(gender)) {

            // Gender is matched against the value array; with no match, the first entry is
            // selected.
            String[] arr = getResources().getStringArray(R.array.paymentcenter_femal_value);
            int index = 0;
            for(int i = 0 ; i < arr.length ; i ++) {
                if(gender.equals(arr[i])) {
                    index = i;
                    break;
                }
            }
            mFemaleSdtv.setSelection(index);
        }
        if(!TextUtils.isEmpty(profession)) {
            // Profession is looked up first among the display texts and, if that yields index 0,
            // among the values. For example, a stored string equal to the fourth value entry but
            // to no text selects index 3. A text match at index 0 also triggers the second search,
            // which keeps 0 unless the string also appears among the values.
            String[] arr = getResources().getStringArray(R.array.paymentcenter_profession_text);
            int index = 0;
            for(int i = 0 ; i < arr.length ; i ++) {
                if(profession.equals(arr[i])) {
                    index = i;
                    break;
                }
            }

            if(index == 0) {
                arr = getResources().getStringArray(R.array.paymentcenter_profession_value);
                for (int i = 0; i < arr.length; i++) {
                    if (profession.equals(arr[i])) {
                        index = i;
                        break;
                    }
                }
            }
            mProfessionSdtv.setSelection(index);
        }
        // Listeners are attached only after the fields are filled, so the filling triggers none of
        // these callbacks.
        mOkBtn.setOnClickListener(this);

        mCertValidDateLongCb.setOnCheckedChangeListener(this);

        // The date picker's clear action unticks the checkbox and empties the field.
        mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {

            @Override
            public void onCancel() {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText("");
            }
        });

        // Unticking first matters: if the box was ticked, onCheckedChanged clears the text, and
        // setting the picked date afterwards keeps it from being wiped.
        mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {

            @Override
            public void onDateSet(String date) {
                mCertValidDateLongCb.setChecked(false);
                mCertValidDateDet.setText(date);
            }
        });
    }

    /**
     * Binds every view field. It must run before initEventsAfterInitViews and before any click,
     * since both read these fields.
     */
    private void initViews() {
        mRealNameTv = (TextView) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_realName_tv);
        mFemaleSdtv = (ShowDialogTextView) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_female_sdtv);
        mCountryTv = (TextView) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_country_tv);
        mCertTypeTv = (TextView) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_certType_tv);
        mCertNoTv = (TextView) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_certNo_tv);
        mCertValidDateDet = (DatetimeEditText) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDate_det);
        mCertValidDateLongCb = (CheckBox) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDateLong_cb);
        mAddressCet = (CusEditText) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_address_cet);
        mPhoneCet = (CusEditText) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_phone_cet);
        mProfessionSdtv = (ShowDialogTextView) BindViewUtils.findViewById(this, R.id.paymentcenter_bindcard_changeuserinfo_activity_profession_sdtv);
        mOkBtn = (Button) BindViewUtils.findViewById(this, R.id.paymentcenter_ok_btn);
    }
}
