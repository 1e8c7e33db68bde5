/*
 * Closing screen of the forget-password flow. The OK button only calls finish, and the overridden
 * finish reports RESULT_OK and then, if a target class was passed in, starts that activity. The
 * screen also serves as view and loading view for a BindCardPresenter. The only presenter call
 * here is in onLoadBindCardFailure, which shows the error and asks the presenter to load the cards
 * again, while showLoading and hideLoading drive the spinner.
 */
package com.dorrafen.www.paymentcenter.ui.activities.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.mvp.LoadingView;
import com.dorrafen.www.frameworks.ui.BaseActivity;
import com.dorrafen.www.frameworks.utils.ProgressDialogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.entities.QueryBindCardsResponse;
import com.dorrafen.www.paymentcenter.presenter.BindCardPresenter;
import com.dorrafen.www.paymentcenter.ui.BindCardView;

public class ForgetPasswordResultActivity extends BaseActivity implements View.OnClickListener, BindCardView, LoadingView {

	public static final String ARGS_TARGET_CLASS = "targetClass";

	private BindCardPresenter bindCardPresenter;

	Button mOkBtn;

	private Class<?> targetClass;

	private String partnerUserId;

	public static void launchForResult(Activity context, Class<?> targetClass, int reqCode) {
		Intent intent = new Intent(context, ForgetPasswordResultActivity.class);
		// With startActivityForResult, FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
		// existing instance of this screen before it is shown.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (targetClass != null) intent.putExtra(ARGS_TARGET_CLASS, targetClass);
		context.startActivityForResult(intent, reqCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		if (getIntent().hasExtra(ARGS_TARGET_CLASS)) {
			targetClass = (Class<?>) getIntent().getSerializableExtra(ARGS_TARGET_CLASS);

		}
		partnerUserId = (String) CacheManager.getInstance().get("r_current_partnerUserId");
		// The activity is passed both as BindCardView and as LoadingView, so the presenter reports
		// results and loading state back here.
		bindCardPresenter = new BindCardPresenter(getContext(), this, this);

		setContentView(R.layout.paymentcenter_bindcard_forgetpasswordresult_activity);

		mOkBtn = (Button) findView(R.id.paymentcenter_ok_btn);
		mOkBtn.setOnClickListener(this);


	}

	@Override
	public void finish() {
		// The result is set before super.finish so the caller receives RESULT_OK. Every call to
		// finish goes through this override, not only the OK button.
		setResult(RESULT_OK);
		super.finish();
		if (targetClass != null) {
			Intent intent = new Intent(this, targetClass);
			// CLEAR_TOP with SINGLE_TOP closes the activities above an existing instance of the
			// target and hands that instance the intent instead of creating a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		finish();

	}

	@Override
	public void onLoadBindCardCallback(QueryBindCardsResponse queryBindCardsResponseModel) {

	}

	@Override
	public void onLoadBindCardFailure(Throwable throwable) {
		String message = throwable.getMessage();
		// A null or empty message shows no toast, but the reload still happens.
		if (message != null && message.length() > 0) {
			ToastUtils.showShort(getContext(), message);
		}
		bindCardPresenter.loadBindCard(partnerUserId);
	}

	@Override
	public void showLoading() {
		ProgressDialogUtils.showSpinner(getContext(), "加载中...");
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
