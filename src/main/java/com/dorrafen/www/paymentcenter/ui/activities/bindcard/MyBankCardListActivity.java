/*
 * Shows the user's bound bank cards in a list fragment and offers an entry point for binding
 * another card. launch puts the partner user id in the intent extras, and onCreate reads it back.
 * onCreate then builds the card list fragment for that user, hands it to the scroll container and
 * swaps it into the list frame. Every response the fragment reports on refresh is saved through
 * BindCardUtils, and onResume reloads the list. Tapping the add bar picks the next screen by
 * whether the user has a password set, while loadUserInfo separately fetches user info and caches
 * it under "r_current_user".
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorrafen.www.frameworks.http.Callback;
import com.dorrafen.www.frameworks.http.HttpUtils;
import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.ui.BaseListFragment;
import com.dorrafen.www.frameworks.utils.DensityUtils;
import com.dorrafen.www.frameworks.utils.MeasureUtils;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.frameworks.view.PaymentCenterBarItem;
import com.dorrafen.www.frameworks.view.PaymentCenterHeader2;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.entities.QueryUserInfoResponse;
import com.dorrafen.www.paymentcenter.entities.ResultCodeEnum;
import com.dorrafen.www.paymentcenter.utils.BindCardUtils;
import com.dorrafen.www.paymentcenter.utils.UserUtils;
import com.dorrafen.www.paymentcenter.view.SuperScrollView;

/**
 * 已绑银行卡列表屏幕
 */
public class MyBankCardListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 合作伙伴用户号参数键
	 */
	public static final String ARGS_PARTNER_USER_ID	= "partnerUserId";
	/**
	 * Partner user id read from the launch intent; it stays null when the extra is absent and is
	 * then passed to the list fragment as null.
	 */
	private String mPartnerUserId;
	SuperScrollView containContainerSv;
	PaymentCenterBarItem addPcbi;
	PaymentCenterHeader2 mHeaderPch2;
	BindCardsListFragment bindCardsListFragment;

	/**
	 * 启动已绑银行卡列表屏幕
	 * @param context
	 * @param partnerUserId 合作伙伴用户号。
	 */
	public static void launch(Context context, String partnerUserId) {
		Intent intent = new Intent(context, MyBankCardListActivity.class);
		// CLEAR_TOP finishes any activities stacked above an existing instance of this screen and
		// returns to that instance instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(ARGS_PARTNER_USER_ID, partnerUserId);
		context.startActivity(intent);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentcenter_bindcard_mybankcardlist_activity);
		// Views must be bound first, because the measuring and fragment set-up below read addPcbi,
		// mHeaderPch2 and containContainerSv.
		initViews();

		final Bundle args = getIntent().getExtras();
		// The literal key is the same text as ARGS_PARTNER_USER_ID, the key that launch writes.
		if (args != null && args.containsKey("partnerUserId")) {
			mPartnerUserId = args.getString("partnerUserId");
		}

		// Both views are measured here, before any layout pass, so that getMeasuredHeight below
		// returns their sizes.
		MeasureUtils.measureView(mHeaderPch2);
		MeasureUtils.measureView(addPcbi);

		DisplayMetrics metrics = new DisplayMetrics();// 创建了一张白纸
		getWindowManager().getDefaultDisplay().getMetrics(metrics);// 给白纸设置宽高

		// Screen height minus the add bar, the header and a 140 dp margin. For example, a 1920 px
		// screen with a 150 px bar, a 144 px header and 140 dp converting to 420 px gives 1920 -
		// 150 - 144 - 420 = 1206.
		int super_sv_height = metrics.heightPixels - addPcbi.getMeasuredHeight() - mHeaderPch2.getMeasuredHeight() - DensityUtils.dip2px(getContext(), 140);
		bindCardsListFragment = BindCardsListFragment.newInstance(mPartnerUserId, null);
		containContainerSv.setBindCardsListFragment(bindCardsListFragment);
		// Each response the fragment reports on refresh is handed to BindCardUtils.saveBindCards.
		bindCardsListFragment.setOnRefreshListener(new BaseListFragment.OnRefreshListener<QueryBindCardsResponse>() {
			@Override
			public void onRefresh(QueryBindCardsResponse res) {
				BindCardUtils.saveBindCards(res);
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.paymentcenter_bindcard_mybankcardlist_activity_listContainer_fl, bindCardsListFragment);
		ft.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate and each return from the
		// add-card screens started in onClick, so the list is reloaded each time.
		bindCardsListFragment.refreshData();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Queries the user-info service for the given partner user id, with a loading spinner shown
	 * from onStart until onStop or onError.
	 */
	public void loadUserInfo(String partnerUserId) {
		BaseUserParams baseUserParams = new BaseUserParams();
		baseUserParams.setPartnerUserId(partnerUserId);
		OpenApiServiceClient.common("mpayPFQueryUserInfo", baseUserParams);
		new HttpUtils.Builder<QueryUserInfoResponse>().setRespClazz(QueryUserInfoResponse.class)//
		.setService("mpayPFQueryUserInfo")//
		.setCallback(new Callback<QueryUserInfoResponse>() {
			@Override
			public void onStart() {
				ProgressDialogUtils.showSpinner(getContext(), "加载中...");
			}

			@Override
			public void onCallback(QueryUserInfoResponse resp) {
				// Only the EXECUTE_SUCCESS code counts as success. The requested partner user id
				// is set on the response before it is cached, while a null response or any other
				// code is only logged.
				if (resp != null && ResultCodeEnum.EXECUTE_SUCCESS.toString().equals(resp.getResultCode())) {
					resp.setPartnerUserId(partnerUserId);
					CacheManager.getInstance().put("r_current_user", resp);
				} else {
					log.w("查询用户信息失败:" + (resp == null ? "未知原因" : resp.getResultMessage()));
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
		}).request(baseUserParams);
	}

	@Override
	public void onClick(View v) {
		// With a password set, the user passes through ValidPasswordActivity first; otherwise they
		// go straight to card-number entry. Both screens are started for a result, with the
		// context cast to Activity.
		if(UserUtils.isHasPwd()){
			ValidPasswordActivity.launchForResult((Activity) getContext(), 1, 21);
		}else{
			InputCardNoActivity.launchForResult((Activity) getContext(), 1, true, 21);
		}
	}

	/**
	 * Treats the user as signed in only when the cached "r_current_realName" is a non-empty
	 * string, so null or "" gives false.
	 */
	public boolean hasUserSignIn() {
		String realName = (String) CacheManager.getInstance().get("r_current_realName");
		if (!(realName != null && realName.length() > 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Binds the scroll container, add bar and header, and registers this activity as the add bar's
	 * click listener so taps reach onClick.
	 */
	private void initViews() {
		containContainerSv = (SuperScrollView) findView(R.id.paymentcenter_bindcard_mybankcardlist_activity_containContainer_sv);
		addPcbi = (PaymentCenterBarItem) findView(R.id.paymentcenter_bindcard_mybankcardlist_activity_add_pcbi);
		mHeaderPch2 = (PaymentCenterHeader2) findView(R.id.paymentcenter_header2_pch2);
		addPcbi.setOnClickListener(this);
	}
}
