/*
 * Collects and checks the card holder's details needed to bind a bank card, submits them to one of
 * two payment services, and then hands off to a mobile verification screen. onCreate reads the
 * card number, bank and forgot-password flag from the intent, loads cached user data through
 * CacheManager and picks which input sections to show. onNextClick validates the visible fields
 * and calls registerAndSign when the user is uncertified or in forgot-password mode, and
 * addBankCard otherwise. A successful response opens ValidMobileActivity with request code 21, and
 * its OK result closes this screen with RESULT_OK. Text the user typed is cached in onDestroy and
 * restored on the next launch.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.CustomDialog;
import com.dorrafen.www.frameworks.utils.DeviceUtils;
import com.dorrafen.www.frameworks.utils.IdCards;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.CusEditText;
import com.dorrafen.www.frameworks.view.DatetimeEditText;
import com.dorrafen.www.paymentcenter.PreparedUserInfo;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.AnySignParams;
import com.dorrafen.www.paymentcenter.entities.AnySignResponse;
import com.dorrafen.www.paymentcenter.entities.BindCardUserInfo;
import com.dorrafen.www.paymentcenter.entities.MobileAddBankCardParams;
import com.dorrafen.www.paymentcenter.entities.MobileAddBankCardResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.SupportedBank;
import com.dorrafen.www.paymentcenter.ui.activities.WebviewActivity;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;
import com.dorrafen.www.paymentcenter.utils.CreditUtils;

/**
 * View fields are bound by initViews, which must run before initEventsAfterInitViews and before
 * onCreate fills any field.
 */
public class ValidUserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys that launchForResult writes and onCreate reads; card number and bank are
	 * required, and the forget flag defaults to false.
	 */
	public static final String ARGS_CARD_NO = "cardNo";
	public static final String ARGS_SUPPORTED_BANK = "supportedBank";

	public static final String ARGS_IS_FORGET = "isForget";

	/**
	 * Request code for InputUserInfoActivity, whose OK result carries a BindCardUserInfo under the
	 * "bindCardUserInfo" extra.
	 */
	private static final int REQ_INPUT_USER_INFO = 11;

	LinearLayout mCardContainerLl;
	TextView mCardTv;

	LinearLayout mCardMoreInfoLl;
	CusEditText mCvv2Cet;
	CusEditText mValidDateCet;

	LinearLayout mUserInfoDetailContainerLl;
	TextView mRealNameTv;
	LinearLayout mUserInfoInputContainerLl;
	CusEditText mRealNameCet;
	CusEditText mCardNoCet;
	CusEditText mMobileCet;
	DatetimeEditText mCertValidDateDet;
	CheckBox mCertValidDateLongCb;
	ImageView mNoticeIv;

	ImageView mNotice1Iv;

	CheckBox mAgreementCb;

	TextView mProtocolTv;

	Button mNextBtn;

	private String mCardNo;
	private SupportedBank mSupportedBank;
	private boolean mIsForget;
	/**
	 * Set in onCreate from the bank code and card type; when true the CVV2 and expiry section is
	 * shown and both fields must be valid before submission.
	 */
	private boolean isCardMoreInfo;//是否需要信用卡信息

	/**
	 * Read once from the cache in onCreate and may be null; the partner id is sent with both
	 * service requests.
	 */
	private String mPartnerUserId;
	private String mDefaultRealName;
	private String mDefaultMobile;

	public static void launchForResult(Activity source, String cardNo, SupportedBank supportedBank,
			boolean isForget, int requestCode) {
		Intent intent = new Intent(source, ValidUserInfoActivity.class);
		// With CLEAR_TOP, if this activity is already in the task, the activities above it are
		// cleared. The caller gets RESULT_OK only after the mobile verification step succeeds.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(ARGS_CARD_NO, cardNo);
		intent.putExtra(ARGS_SUPPORTED_BANK, supportedBank);
		intent.putExtra(ARGS_IS_FORGET, isForget);
		source.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentcenter_bindcard_validuserinfo_activity);

		Bundle args = getIntent().getExtras();
		if (args != null && args.containsKey(ARGS_CARD_NO)) {
			mCardNo = args.getString(ARGS_CARD_NO);
		}
		if (args != null && args.containsKey(ARGS_SUPPORTED_BANK)) {
			mSupportedBank = (SupportedBank) args.getSerializable(ARGS_SUPPORTED_BANK);
		}
		// If either required extra is missing, the screen finishes before initViews runs, so
		// mRealNameCet stays null and onDestroy skips writing to the cache.
		if ((mCardNo == null) || (mSupportedBank == null)) {
			ToastUtils.showShort(getContext(), "参数错误");
			finish();
			return;
		}
		if (args != null && args.containsKey(ARGS_IS_FORGET)) {
			mIsForget = args.getBoolean(ARGS_IS_FORGET);
		}

		// Any of these may be null; the isEmpty check below keeps a missing mobile from being
		// written into the field.
		mPartnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
		mDefaultRealName = (String) CacheManager.getInstance().get("r_current_realName");
		mDefaultMobile = (String) CacheManager.getInstance().get("r_current_mobileNo");

		initViews();
		initEventsAfterInitViews();

		mCardTv.setText(String.format("%s   %s(尾号  %s)", mSupportedBank.getBankName(),
				BindCardUtils.getCardTypeName(mSupportedBank.getCardType()), BindCardUtils.getCardNoLast(mCardNo)));

		// Input saved by an earlier instance's onDestroy is restored first; the forget-mode
		// clearing and the prepared info below can still overwrite it.
		BindCardUserInfo bindCardUserInfo = (BindCardUserInfo) CacheManager.getInstance().get(
				"r_current_bind_card_user_info");
		showBindCardUserInfo(bindCardUserInfo);

		// Uncertified users and forgot-password users get editable name and ID fields; certified
		// users see only their cached real name.
		if (mIsForget || isNeedUserInfo()) {
			mUserInfoDetailContainerLl.setVisibility(View.GONE);
			mUserInfoInputContainerLl.setVisibility(View.VISIBLE);
		} else {//用户已实名,显示姓名
			mRealNameTv.setText(mDefaultRealName);
			mUserInfoDetailContainerLl.setVisibility(View.VISIBLE);
			mUserInfoInputContainerLl.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mDefaultMobile)) {
			mMobileCet.setText(mDefaultMobile);
		}
		// In forget mode the restored name, ID and mobile are wiped, and the cached real name
		// appears only as a hint, so the user must type the full name again.
		if (mIsForget) {//忘记密码,填写真实姓名
			String realName = (String) CacheManager.getInstance().get("r_current_realName");
			mRealNameCet.setText("");
			mRealNameCet.setHint(String.format("%s(请输入完整姓名)", realName));
			mCardNoCet.setText("");
			mMobileCet.setText("");
		}

		//信用卡信息
		isCardMoreInfo = BindCardUtils.isBindCardNeedMoreInfo(mSupportedBank.getBankCode(),
				mSupportedBank.getCardType());
		if (isCardMoreInfo) {
			mCardMoreInfoLl.setVisibility(View.VISIBLE);
		} else {
			mCardMoreInfoLl.setVisibility(View.GONE);
		}

		// Applied last, so any non-empty prepared value wins over both the restored input and the
		// forget-mode clearing.
		PreparedUserInfo preparedUserInfo = (PreparedUserInfo) CacheManager.getInstance().get(
				"r_prepared_user_info");
		if (preparedUserInfo != null) {
			if (!TextUtils.isEmpty(preparedUserInfo.getIdcard())) {
				mCardNoCet.setText(preparedUserInfo.getIdcard());
			}
			if (!TextUtils.isEmpty(preparedUserInfo.getRealName())) {
				mRealNameCet.setText(preparedUserInfo.getRealName());
			}
			if (!TextUtils.isEmpty(preparedUserInfo.getMobile())) {
				mMobileCet.setText(preparedUserInfo.getMobile());
			}
		}
	}

	@Override
	public void onDestroy() {
		//缓存用户写的值
		if (mRealNameCet != null) {
			if (mBindCardUserInfo == null) {
				mBindCardUserInfo = new BindCardUserInfo();
			}
			mBindCardUserInfo.setRealName(mRealNameCet.getText().toString());
			mBindCardUserInfo.setCertNo(mCardNoCet.getText().toString());
			mBindCardUserInfo.setCertValidDate(mCertValidDateDet.getText().toString());
			mBindCardUserInfo.setMobile(mMobileCet.getText().toString());
			CacheManager.getInstance().put("r_current_bind_card_user_info", mBindCardUserInfo);
		}
		super.onDestroy();
	}

	//用户实名完善结果返回
	private BindCardUserInfo mBindCardUserInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A user-info result refreshes the fields but does not submit anything; the user still has
		// to press Next.
		if ((REQ_INPUT_USER_INFO == requestCode) && (Activity.RESULT_OK == resultCode)) {
			if ((data != null) && data.hasExtra("bindCardUserInfo")) {
				mBindCardUserInfo = (BindCardUserInfo) data.getSerializableExtra("bindCardUserInfo");
				showBindCardUserInfo(mBindCardUserInfo);
			}
		} else if ((21 == requestCode) && (Activity.RESULT_OK == resultCode)) {//签约成功返回
			setResult(Activity.RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isNeedUserInfo() {
		String certifyStatus = (String) CacheManager.getInstance().get("r_certify_status");
		// Any status other than "A" counts as uncertified, including null when nothing is cached.
		return (!"A".equals(certifyStatus));
	}

	public void showBindCardUserInfo(BindCardUserInfo bindCardUserInfo) {
		// A null argument leaves every field unchanged.
		if (bindCardUserInfo != null) {
			mRealNameCet.setText(bindCardUserInfo.getRealName());
			mCardNoCet.setText(bindCardUserInfo.getCertNo());
			// A stored date equal to the long-term string checks the box; any other value,
			// including null, unchecks it and is shown as is.
			if (getString(R.string.paymentcenter_longTimeValid).equals(bindCardUserInfo.getCertValidDate())) {
				mCertValidDateLongCb.setChecked(true);
				mCertValidDateDet.setText(R.string.paymentcenter_longTimeValid);
			} else {
				mCertValidDateLongCb.setChecked(false);
				mCertValidDateDet.setText(bindCardUserInfo.getCertValidDate());
			}
			// Mobile falls back to phone only when mobile is null, not when it is empty.
			mMobileCet.setText(bindCardUserInfo.getMobile() == null ? bindCardUserInfo.getPhone() : bindCardUserInfo
					.getMobile());
		}
	}

	public void onRegisterAndSignSuccess(String pactNo, String cardType, String bankName, String cardNo,
			boolean isRegister) {
		// isRegister is true when called from registerAndSign and false when called from
		// addBankCard. The mobile sent is the field's text at the moment the response arrives.
		ValidMobileActivity.launchForResult((Activity) getContext(), cardType, bankName, cardNo,
				mMobileCet.getText().toString(), pactNo, isRegister, 21);
	}

	//注册并签约
	public void registerAndSign(String partnerUserId, String realName, String certNo, String mobile,
			String certValidaDate, String cardNo, String cvv2, String validDate) {

		// Each derived value takes the stored mBindCardUserInfo value when that object exists;
		// otherwise gender and address come from the parsed ID number, and country, cert type and
		// profession get fixed defaults, while phone falls back to the mobile argument.
		final IdCards.IdCardInfo idCardInfo = IdCards.parseIdCard(certNo);
		//用户填写的值则使用用户填写,其次使用从输入身份证号处获取的值,从请求返回的值
		String gender = ((mBindCardUserInfo == null)) ? idCardInfo.getGender() : mBindCardUserInfo.getGender();
		String country = (mBindCardUserInfo == null) ? "中国" : mBindCardUserInfo.getCountry();
		String certType = (mBindCardUserInfo == null) ? "身份证" : mBindCardUserInfo.getCertType();
		String phone = (mBindCardUserInfo == null) ? mobile : mBindCardUserInfo.getPhone();
		String address = (mBindCardUserInfo == null) ? idCardInfo.getBirthplace() : mBindCardUserInfo.getAddress();
		String profession = (mBindCardUserInfo == null) ? "COMPUTER" : mBindCardUserInfo.getProfession();

		String deviceId = DeviceUtils.getDeviceId(getContext());
		String sim = DeviceUtils.getSim(getContext());

		// The stored info is replaced before the request is sent, so even a failed request leaves
		// this new object in place. Mobile is not set on it; phone carries either the entered
		// mobile or the earlier phone.
		mBindCardUserInfo = new BindCardUserInfo();
		mBindCardUserInfo.setRealName(realName);
		mBindCardUserInfo.setGender(gender);
		mBindCardUserInfo.setCountry(country);
		mBindCardUserInfo.setCertType(certType);
		mBindCardUserInfo.setCertNo(certNo);
		mBindCardUserInfo.setCertValidDate(certValidaDate);
		mBindCardUserInfo.setAddress(address);
		mBindCardUserInfo.setPhone(phone);
		mBindCardUserInfo.setProfession(profession);

		// The request carries the identity fields, card data, CVV2, expiry, and the device id and
		// SIM values read above.
		final AnySignParams params = new AnySignParams();
		params.setPartnerUserId(partnerUserId);
		params.setBankAccountNo(cardNo);
		params.setRealName(realName);
		params.setCertNo(certNo);
		params.setCertNoValidDate(certValidaDate);
		params.setMobileNo(mobile);
		params.setGender(gender);
		params.setCountry(country);
		params.setCertType(certType);
		params.setAddress(address);
		params.setPhone(phone);
		params.setProfession(profession);
		params.setDeviceId(deviceId);
		params.setSim(sim);
		params.setCvv2(cvv2);
		params.setValidDate(validDate);

		// onStart shows the spinner, and onStop or onError dismisses it; the result callback
		// itself never dismisses it.
		new HttpUtils.Builder<AnySignResponse>()
				.setService("mpayPFAnySign")
				.setRespClazz(AnySignResponse.class)
				.setCallback(new Callback<AnySignResponse>() {

					@Override
					public void onStart() {
						ProgressDialogUtils.showSpinner(getContext(), "加载中...");
					}

					@Override
					public void onCallback(AnySignResponse registerAndSignResponseModel) {
						// A null response is reported with a fixed message. A non-success result
						// code shows the server's message. Only EXECUTE_SUCCESS continues.
						if (registerAndSignResponseModel == null) {
							ToastUtils.showShort(getContext(), "申请签约失败");
						} else if (ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(
								registerAndSignResponseModel.getResultCode())) {

							//缓存用户信息
							QueryUserInfoResponse userInfo = new QueryUserInfoResponse();
							userInfo.setPartnerUserId(partnerUserId);
							userInfo.setRealName(params.getRealName());
							userInfo.setGender(params.getGender());
							userInfo.setCountry(params.getCountry());
							userInfo.setCertType(params.getCertType());
							userInfo.setCertNo(params.getCertNo());
							userInfo.setCertNoValidDate(params.getCertNoValidDate());
							userInfo.setAddress(params.getAddress());
							userInfo.setPhone(params.getPhone());
							userInfo.setProfession(params.getProfession());
							CacheManager.getInstance().put("r_current_user", userInfo);

							onRegisterAndSignSuccess(registerAndSignResponseModel.getPactNo(),
									mSupportedBank.getCardType(), mSupportedBank.getBankName(), mCardNo, true);
						} else {
							ToastUtils.showShort(getContext(), registerAndSignResponseModel.getResultMessage());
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

				}).request(params);
	}

	//签约
	public void addBankCard(String partnerUserId, String mobile, String cardNo, String cvv2, String validDate) {

		// Used for certified users: no identity fields are sent, only the partner id, mobile, card
		// number and card security data.
		MobileAddBankCardParams params = new MobileAddBankCardParams();
		params.setPartnerUserId(partnerUserId);
		params.setMobileNo(mobile);
		params.setBankAccountNo(cardNo);
		params.setCvv2(cvv2);
		params.setValidDate(validDate);

		new HttpUtils.Builder<MobileAddBankCardResponse>()
				.setService("mobileAddBankCard")
				.setRespClazz(MobileAddBankCardResponse.class)
				.setCallback(new Callback<MobileAddBankCardResponse>() {

					@Override
					public void onStart() {
						ProgressDialogUtils.showSpinner(getContext(), "加载中...");
					}

					@Override
					public void onCallback(MobileAddBankCardResponse mobileAddBankCardResponseModel) {
						if (mobileAddBankCardResponseModel == null) {
							ToastUtils.showShort(getContext(), "申请签约失败");
						} else if (ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(
								mobileAddBankCardResponseModel.getResultCode())) {
							// Unlike registerAndSign, success here leaves the cache untouched and
							// opens mobile verification with isRegister false.
							onRegisterAndSignSuccess(mobileAddBankCardResponseModel.getPactNo(),
									mSupportedBank.getCardType(), mSupportedBank.getBankName(), mCardNo, false);
						} else {
							ToastUtils.showShort(getContext(), mobileAddBankCardResponseModel.getResultMessage());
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

				}).request(params);
	}

	//下一步
	public void onNextClick() {
		// Repeats the onCreate check, so a click never reaches a request without a card number and
		// bank.
		if ((mCardNo == null) || (mSupportedBank == null)) {
			ToastUtils.showShort(getContext(), "参数错误");
			return;
		}
		// Checks run in order: card security data (only when that section is shown), then name and
		// ID (only when editable), then mobile. The first group that fails stops the click without
		// any message here.
		if (isCardMoreInfo && !(mCvv2Cet.isValid() && mValidDateCet.isValid())) {
			return;
		}
		if ((mIsForget || isNeedUserInfo()) && !(mRealNameCet.isValid() && mCardNoCet.isValid())) {
			return;
		}
		if (!mMobileCet.isValid()) {
			return;
		}

		// The date in mCertValidDateDet goes to registerAndSign as the certificate valid date; an
		// empty field or the long-term marker is sent as 1972-12-12, the service's value for
		// long-term validity (as ChangeUserInfoActivity sends it).
		String certValidDate = mCertValidDateDet.getText().toString();
		if (TextUtils.isEmpty(certValidDate) || getString(R.string.paymentcenter_longTimeValid).equals(certValidDate)) {
			certValidDate = "1972-12-12";
		}
		// Both values are read even when the card section is hidden, and the text is passed on as
		// it is.
		String cvv2 = mCvv2Cet.getText().toString();
		String validDate = CreditUtils.processValidDate(mValidDateCet.getText().toString());
		//签约
		if ((mIsForget || isNeedUserInfo())) {
			// The ID number is upper-cased before sending, so for example a final 'x' goes out as
			// 'X'; the same upper-cased value reaches IdCards.parseIdCard.
			registerAndSign(mPartnerUserId, mRealNameCet.getText().toString(), mCardNoCet.getText().toString()
					.toUpperCase(), mMobileCet.getText().toString(), certValidDate, mCardNo, cvv2, validDate);
		} else {
			addBankCard(mPartnerUserId, mMobileCet.getText().toString(), mCardNo, cvv2, validDate);
		}
	}

	/******************************************************
	 * 绑卡帮助
	 */
	private Dialog mNoticeDialog;

	public void showNoticeDialog() {
		if (mNoticeDialog == null) {
			CustomDialog.Builder b = new CustomDialog.Builder(getContext());
			b.setTitle(R.string.paymentcenter_notice);
			b.setMessage(R.string.paymentcenter_fixuserinfo_notice);
			b.setNegativeButton(R.string.paymentcenter_afterSay, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			b.setPositiveButton(R.string.paymentcenter_fixInfo, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Uncertified users open InputUserInfoActivity, prefilled with the current
					// field text, and its result returns through REQ_INPUT_USER_INFO. Certified
					// users open ChangeUserInfoActivity, which returns no result here.
					if (isNeedUserInfo()) {//实名填写未填写
						String realName = mRealNameCet.getText().toString();
						String certNo = mCardNoCet.getText().toString();
						String mobile = mMobileCet.getText().toString();
						String certValidDate = mCertValidDateDet.getText().toString();
						InputUserInfoActivity.launchForResult(ValidUserInfoActivity.this, REQ_INPUT_USER_INFO, realName,
								certNo, mobile, certValidDate);
					} else {//实名注册成功
						ChangeUserInfoActivity.launch(getContext());
					}
					dialog.dismiss();
				}
			});
			mNoticeDialog = b.create();
		}
		if (!mNoticeDialog.isShowing()) {
			mNoticeDialog.show();
		}
	}

	//事件处理
	@Override
	public void onClick(View v) {
		// Both notice icons open the same help dialog.
		if (v.getId() == mNoticeIv.getId() || v.getId() == mNotice1Iv.getId()) {
			showNoticeDialog();
		} else if (v.getId() == mNextBtn.getId()) {
			onNextClick();
		} else if (v.getId() == mProtocolTv.getId()) {
			// The agreement page is loaded from a file bundled in the app's assets.
			WebviewActivity.launch(getContext(), "服务协议", "file:///android_asset/zftpro.htm");
		}
	}

	/**
	 * Dereferences the bound views, so it must run after initViews.
	 */
	private void initEventsAfterInitViews() {
		mNoticeIv.setOnClickListener(this);
		mNotice1Iv.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mProtocolTv.setOnClickListener(this);

		// Checking the box puts the long-term string into the date field, which onNextClick
		// converts before sending; unchecking clears the field.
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

		// The picker's clear button resets both the date and the long-term box, so the two never
		// disagree.
		mCertValidDateDet.setOnCancelListener(R.string.paymentcenter_clear, new DatetimeEditText.OnCancelListener() {

			@Override
			public void onCancel() {
				mCertValidDateLongCb.setChecked(false);
				mCertValidDateDet.setText("");
			}
		});

		// Picking a real date unchecks the long-term box. The listener above then clears the
		// field, so the date is written again on the next line.
		mCertValidDateDet.setOnDateSetListener(new DatetimeEditText.OnDateSetListener() {

			@Override
			public void onDateSet(String date) {
				mCertValidDateLongCb.setChecked(false);
				mCertValidDateDet.setText(date);
			}
		});

		// Next is enabled only while the agreement box is checked; until the box first changes,
		// its state comes from the layout.
		mAgreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mNextBtn.setEnabled(isChecked);
			}
		});
	}

	/**
	 * Every id belongs to the layout set in onCreate, so findView must run after setContentView.
	 */
	private void initViews() {
		mCardContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardContainer_ll);
		mCardTv = (TextView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_card_tv);

		mCardMoreInfoLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardMoreContainer_ll);
		mCvv2Cet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cvv2_cet);
		mValidDateCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_validDate_cet);

		mUserInfoDetailContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoDetailContainer_ll);
		mRealNameTv = (TextView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_tv);
		mUserInfoInputContainerLl = (LinearLayout) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_userInfoInputContainer_ll);
		mRealNameCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet);
		mNoticeIv = (ImageView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_notice_iv);
		mNotice1Iv = (ImageView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_notice1_iv);
		mCardNoCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet);
		mMobileCet = (CusEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet);
		mCertValidDateDet = (DatetimeEditText) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDate_det);
		mCertValidDateLongCb = (CheckBox) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateLong_cb);

		mAgreementCb = (CheckBox) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_agreement_cb);
		mProtocolTv = (TextView) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_protocol_tv);

		mNextBtn = (Button) findView(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
	}

}
