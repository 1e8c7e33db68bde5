/*
 * Lets the user choose one of the partner user's bound cards, shown by an embedded
 * BindCardsSingleLineListFragment built with the partner user id from the cache. Launched through
 * launchForResult, it returns the chosen card to the caller under RES_BIND_CARD. Launched through
 * launch, it opens ValidUserInfoForgetPasswordActivity with that card and the optional target
 * class, which it only passes along.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.BindCard;

public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * True only when started by launchForResult; a missing extra reads as false.
	 */
	private boolean mFlag;

	private static final String ARGS_FLAG = "flag";

	public static final String ARGS_TARGET_CLASS = "targetClass";

	private Class<?> targetClass;

	public static final String RES_BIND_CARD = "bindCard";

	public static void launch(Context context, Class<?> targetClass) {
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(ARGS_FLAG, false);
		// A null target is left out, so onCreate finds no extra and targetClass stays null.
		if (targetClass != null) intent.putExtra(ARGS_TARGET_CLASS, targetClass);
		context.startActivity(intent);
	}

	public static void launchForResult(Activity activity, int reqCode) {
		Intent intent = new Intent(activity, ForgetPasswordActivity.class);
		intent.putExtra(ARGS_FLAG, true);
		activity.startActivityForResult(intent, reqCode);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentcenter_bindcard_forgetpassword_activity);
		mFlag = getIntent().getBooleanExtra(ARGS_FLAG, false);
		if (getIntent().hasExtra(ARGS_TARGET_CLASS)) {
			// A Class object is Serializable, which is why it travels as a serializable extra.
			targetClass = (Class<?>) getIntent().getSerializableExtra(ARGS_TARGET_CLASS);
		}
		String partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
		BindCardsSingleLineListFragment bindCardsSingleLineListFragment = BindCardsSingleLineListFragment.newInstance(partnerUserId);
		bindCardsSingleLineListFragment.setOnItemClickListener(new BindCardsSingleLineListFragment.OnItemClickListener() {
			@Override
			public void onItemClick(BindCard bindCard) {

				if (mFlag) {
					Intent data = new Intent();
					data.putExtra(RES_BIND_CARD, bindCard);
					setResult(RESULT_OK, data);
					finish();
				} else {
					ValidUserInfoForgetPasswordActivity.launch(getContext(), bindCard, targetClass);
				}
			}
		});

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Using replace rather than add leaves a single list fragment in the container even if
		// onCreate runs again.
		ft.replace(R.id.paymentcenter_bindcard_forgetpassword_activity_listContainer_fl, bindCardsSingleLineListFragment);
		ft.commit();
	}
}
