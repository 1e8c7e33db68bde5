/*
 * Lets a logged-in user type an amount and, on the next button, checks and formats it, then opens
 * UseReceivableCodeActivity with that amount and the stored user's shop id. The static launcher
 * sends users who are not logged in to LoginActivity instead. findView must run before
 * regListener, because regListener attaches listeners to the views and to the text watcher that
 * findView creates.
 */
package com.solmedex.ec.ui.market;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 首页-录入金额
 *
 */
public class HomeReceivableActivity extends BaseActivity {

	private EditText input;

	private Button next;

	/**
	 * Kept as a field so setInputText can detach and reattach the same watcher instance.
	 */
	private TextChangedListener mListener;

	private TitleBarView title;

	/**
	 * Checks the login state first, so this route only opens the screen for a logged-in user.
	 */
	public static void startActivity(Context context) {
		if (UserUtils.isLogin(context)) {
            Intent intent = new Intent(context, HomeReceivableActivity.class);
            context.startActivity(intent);
        } else {
            LoginActivity.startActivity(context, false);
        }
    }

	@Override
	protected int loadLayout() {
		return R.layout.activity_home_receivable;
	}

	@Override
	protected void findView() {
		input = (EditText) $(R.id.input_money_ed);
		next = (Button) $(R.id.next_button);
		title = (TitleBarView) $(R.id.receivable_title);
		title.setBackground(getResources().getColor(R.color.green_title_bg));
		title.setLeftImage(R.drawable.back_icon);
		mListener = new TextChangedListener();
	}

	@Override
	protected void regListener() {
		input.addTextChangedListener(mListener);
		next.setOnClickListener(nextListener);
		title.setLeftClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void requestServer() {

	}
	private OnClickListener nextListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String fund = input.getText().toString();
			// Empty text, or text starting with a dot such as ".5", is rejected before any
			// formatting.
			if(fund == null || fund.isEmpty() || fund.startsWith(".")){
				ToastUtils.show(getContext(), "请输入正确的金额！");
				return;
			}
			// The checks below work on the formatted string, so the small-amount check matches
			// only when the result is exactly "0.00".
			fund = NumberFormatUtils.NumberFormat(fund);
			if (fund.equals("0.00")) {
				ToastUtils.show(getContext(), "输入的金额太小！");
				return;
			}
			// The limit is strict: 50000 passes and 50000.01 is rejected.
			if (Double.parseDouble(fund) > 50000) {
				ToastUtils.show(getContext(), "输入的金额不能大于5万！");
				return;
			}
			LoginResp login = UserDaoUtil.getUser();
			// Without a stored user the click does nothing.
			if (login == null)
				return;
			int shopId = login.getShopId();
			UseReceivableCodeActivity.startActivity(getContext(), fund, shopId);
		}

	};

	class TextChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			NumberFormat curFormat = NumberFormat
					.getCurrencyInstance(Locale.CHINA);
		}

	}

	/**
	 * 设置输入框内容，内容多于3个字符时将光标置于倒数第三个字符前
	 * 
	 * @param str 要设置的内容
	 */
	private void setInputText(String str) {
		// Detaching the watcher keeps this programmatic setText from reaching mListener, and it is
		// reattached right after.
		input.removeTextChangedListener(mListener);
		input.setText(str);
		input.addTextChangedListener(mListener);
		CharSequence text = input.getText();
		if (text.length() > 3) {
			// For "12.50" the length is 5, so the cursor lands at index 2, before ".50".
			Selection.setSelection((Spannable) text, text.length() - 3);
		}
	}

}
