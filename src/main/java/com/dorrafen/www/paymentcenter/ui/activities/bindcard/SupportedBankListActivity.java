/*
 * Shows the banks the service supports, split into credit and debit lists, with a radio group
 * switching between them. Both lists live in two fields and are cached under two keys; the cache
 * is only trusted when both keys exist. onCreate starts the fragment on the cached debit list, or
 * on no list at all, and onResume queries the server only while either key is missing. A
 * successful query splits the result by card type, refills both fields, caches them and pushes the
 * list for the checked radio into the fragment, which onCheckedChanged also does on every switch.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.QuerySupportBankParams;
import com.dorrafen.www.paymentcenter.entities.QuerySupportBankResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.entities.SupportedBank;

import java.util.ArrayList;
import java.util.List;

/**
 * 已支持银行列表屏幕
 */
public class SupportedBankListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * 银行卡类型切换Radio
	 */
	RadioButton mCardTypeCreditRb, mCardTypeDebitRb;
	/**
	 * 支持的信用卡列表
	 */
	private List<SupportedBank> mCreditSupportBanks;
	/**
	 * 银行卡类型切换RadioGroup
	 */
	RadioGroup mCardTypeRg;
	/**
	 * 支持的储蓄卡列表
	 */
	private List<SupportedBank> mDebitSupportBanks;
	/**
	 * A single fragment serves both card types; the query result and radio switches replace its
	 * data rather than the fragment itself.
	 */
	private SupportedListFragment mSupportedListFragment;

	/**
	 * 已支持银行列表屏幕
	 * 
	 * @param context
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, SupportedBankListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentcenter_bindcard_supportedbanklist_activity);
		mCardTypeRg = (RadioGroup) findView(R.id.paymentcenter_bindcard_supportedbanklist_activity_cardType_rg);
		mCardTypeDebitRb = (RadioButton) findView(R.id.paymentcenter_bindcard_supportedbanklist_activity_debitType_rb);
		mCardTypeCreditRb = (RadioButton) findView(R.id.paymentcenter_bindcard_supportedbanklist_activity_creditType_rb);
		mCardTypeRg.setOnCheckedChangeListener(this);

		// When only one of the two keys is cached, neither is used. The cast to ArrayList holds
		// for lists this class caches, since it creates them as ArrayLists.
		if (CacheManager.getInstance().contains("r_current_supported_banks_credit")//
				&& CacheManager.getInstance().contains("r_current_supported_banks_debit")) {
			mCreditSupportBanks = (List<SupportedBank>) CacheManager.getInstance().get("r_current_supported_banks_credit");
			mDebitSupportBanks = (List<SupportedBank>) CacheManager.getInstance().get("r_current_supported_banks_debit");
			mSupportedListFragment = SupportedListFragment.newInstance("DEBIT_CARD", (ArrayList<SupportedBank>)mDebitSupportBanks);
		} else {
			mSupportedListFragment = SupportedListFragment.newInstance("DEBIT_CARD", null);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.paymentcenter_bindcard_supportedbanklist_activity_listContainer_fl, mSupportedListFragment);
		ft.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once both lists are cached, returning to this screen does not call the server again.
		if (!(CacheManager.getInstance().contains("r_current_supported_banks_credit")//
		&& CacheManager.getInstance().contains("r_current_supported_banks_debit"))) {
			querySupportedBank();
		}
	}

	/**
	 * Splits the server's list by card type, caches both halves and shows the half that matches
	 * the checked radio button. A null or empty list is only logged, leaving the fields, the cache
	 * and the fragment unchanged.
	 */
	public void onQuerySupportedBank(List<SupportedBank> supportedBanks) {
		if (supportedBanks != null && !supportedBanks.isEmpty()) {
			// Existing list objects are cleared and refilled; only when a field is still null is a
			// new list created.
			if (mCreditSupportBanks != null) {
				mCreditSupportBanks.clear();
			} else {
				mCreditSupportBanks = new ArrayList<SupportedBank>();
			}
			if (mDebitSupportBanks != null) {
				mDebitSupportBanks.clear();
			} else {
				mDebitSupportBanks = new ArrayList<SupportedBank>();
			}
			for (SupportedBank supportedBank : supportedBanks) {
				if (supportedBank != null) {
					// Anything not marked CREDIT_CARD, including a null card type, counts as
					// debit. For example, [A CREDIT_CARD, B DEBIT_CARD, C with no type, null]
					// yields credit [A] and debit [B, C], and the null entry is skipped.
					if ("CREDIT_CARD".equals(supportedBank.getCardType())) {
						mCreditSupportBanks.add(supportedBank);
					} else {
						mDebitSupportBanks.add(supportedBank);
					}
				}
			}

			// 缓存查询到的支持的银行列表
			CacheManager.getInstance().put("r_current_supported_banks_credit", mCreditSupportBanks);
			CacheManager.getInstance().put("r_current_supported_banks_debit", mDebitSupportBanks);

			// The debit list is shown unless the credit button is checked, matching the debit list
			// that onCreate starts with.
			if (mCardTypeCreditRb.isChecked()) {
				mSupportedListFragment.setSupportedBanks("CREDIT_CARD", mCreditSupportBanks);
			} else {
				mSupportedListFragment.setSupportedBanks("DEBIT_CARD", mDebitSupportBanks);
			}
		} else {
			log.d("没有银行卡列表");
		}
	}

	/**
	 * Fetches the supported banks with a new, empty parameter object, with the spinner running
	 * from onStart until onStop or onError.
	 */
	public void querySupportedBank() {
		new HttpUtils.Builder<QuerySupportBankResponse>().setService("querySupportBank")//
		.setRespClazz(QuerySupportBankResponse.class)//
		.setCallback(new Callback<QuerySupportBankResponse>() {
			@Override
			public void onStart() {
				ProgressDialogUtils.showSpinner(SupportedBankListActivity.this.getContext(), "加载中...");
			}

			@Override
			public void onCallback(QuerySupportBankResponse querySupportBankResponseModel) {
				// Success requires the SUCCESS code; otherwise the server's message is toasted, or
				// a fixed text for a null response, and nothing is cached.
				if (querySupportBankResponseModel != null//
						&& ResultCodeEnum.SUCCESS.toString().equals(querySupportBankResponseModel.getResultCode())) {
					onQuerySupportedBank(querySupportBankResponseModel.getBanks());
				} else {
					ToastUtils.showShort(getContext(), querySupportBankResponseModel == null ? "查询绑卡列表失败" : querySupportBankResponseModel.getResultMessage());
				}
			}

			@Override
			public void onError(Throwable throwable) {
				ProgressDialogUtils.dismissSpinner(SupportedBankListActivity.this.getContext());
				log.w(throwable);
				ToastUtils.showShort(SupportedBankListActivity.this.getContext(), throwable.getMessage());
			}

			@Override
			public void onStop() {
				ProgressDialogUtils.dismissSpinner(SupportedBankListActivity.this.getContext());
			}
		}).request(new QuerySupportBankParams());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the debit button's shows the credit list. Either list can
		// still be null here if neither the cache nor a query has filled it.
		if (checkedId == mCardTypeDebitRb.getId()) {
			mSupportedListFragment.setSupportedBanks("DEBIT_CARD", mDebitSupportBanks);
		} else {
			mSupportedListFragment.setSupportedBanks("CREDIT_CARD", mCreditSupportBanks);
		}
	}
}
