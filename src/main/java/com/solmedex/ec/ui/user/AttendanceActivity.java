/*
 * Shows the daily sign-in screen. requestServer fetches the user's sign-in state with the
 * consecutive-day count, and a tap on the sign-in frame posts a sign-in request. Both responses
 * pass the same status check, where "1" switches the labels to the signed-in text through
 * onSuccessAttendace. Only the query response falls back to initView for the not-yet-signed state.
 * Both calls toast a network hint when the error is a ConnectException.
 */
package com.solmedex.ec.ui.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.v2.SigninByUserIdReq;
import com.solmedex.ec.http.req.acct.v2.SigninQueryByUserIdReq;
import com.solmedex.ec.http.resp.acct.v2.SigninQueryByUserIdResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

/**
 * 每日签到
 *
 */
public class AttendanceActivity extends BaseActivity  implements View.OnClickListener{

	private TitleBarView title;
	private TextView signed,last_days,signed_text;
	private ImageView attendance_img;
	private FrameLayout btnSignin;

	@Override
	public void onClick(View v) {
		// regListener registers this listener only on the sign-in frame.
		if(v.getId() == R.id.fl_btn_signin){
			signin();
		}
	}
	
	@Override
	protected int loadLayout() {
		return R.layout.activity_attendance;
	}
	
	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.attendance_title);
		title.setBaseType(this, "每日签到");
		signed      = (TextView) $(R.id.signed);
		last_days   = (TextView) $(R.id.last_days);
		signed_text = (TextView) $(R.id.signed_text);
		attendance_img = (ImageView) $(R.id.attendance_img);
		btnSignin = (FrameLayout) $(R.id.fl_btn_signin);
	}

	private void signin() {
		// The loading dialog is shown before posting and hidden in onFinished.
		getLoadingDialog().show();
		HttpUtil.postByUser(new SigninByUserIdReq(), new HttpBaseCallback<SigninQueryByUserIdResp>() {
			@Override
			public void onSuccess(SigninQueryByUserIdResp t) {
				if (HttpErrorUtil.processHttpError(AttendanceActivity.this.getContext(), t)) {
					// Any status other than "1" leaves the screen unchanged here, unlike the query
					// in loadAttendanceInfo.
					if("1".equals(t.getStatus())){
						onSuccessAttendace(t.getDatenum());
					}
				}
			}
			
			@Override
			public void onFinished() {
				getLoadingDialog().dismiss();
			}

			@Override
			public void onError(Throwable e, boolean arg1) {
				super.onError(e, arg1);
				if(e == null){
					return;
				}
				// Throwable.toString() starts with the exception's class name, for example
				// "java.net.ConnectException: ...". So this matches that exact class, not its
				// subclasses, and other errors get nothing beyond super.onError.
				String msg = e.toString();
				if(msg.startsWith("java.net.ConnectException")){
					ToastUtils.show(AttendanceActivity.this.getContext(), "请检查网络！");
				}
			}
		});
	}

	@Override
	protected void regListener() {
		btnSignin.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}
	
	@Override
	public void requestServer() {
		loadAttendanceInfo();
	}
	
	/**
	 * 加载签到数据
	 */
	private void loadAttendanceInfo(){
		// Unlike signin, this query shows no loading dialog.
		HttpUtil.postByUser(new SigninQueryByUserIdReq(), new HttpBaseCallback<SigninQueryByUserIdResp>() {
			
			@Override
			public void onSuccess(SigninQueryByUserIdResp t) {
				if (HttpErrorUtil.processHttpError(AttendanceActivity.this.getContext(), t)) {
					// Status "1" means today is already signed; any other status shows the prompt
					// to sign, with the earlier streak.
					if("1".equals(t.getStatus())){
						onSuccessAttendace(t.getDatenum());
					} else {
						initView(t.getDatenum());
					}
				}
			}
			@Override
			public void onError(Throwable e, boolean arg1) {
				super.onError(e, arg1);
				if(e == null){
					return;
				}
				String msg = e.toString();
				if(msg.startsWith("java.net.ConnectException")){
					ToastUtils.show(AttendanceActivity.this.getContext(), "请检查网络！");
				}
			}
			
			
			@Override
			public void onFinished() { }
		});
	}
	
	/**加载签到成功UI*/
	private void onSuccessAttendace(int days){
		signed.setText("已签到");
		// For example, days = 5 gives "连续5天".
		last_days.setText("连续" + days + "天");
		signed_text.setText("今日已签到, 您已连续签到"+days+"天");
		// Clears any click listener on the status label; the sign-in frame keeps the listener set
		// in regListener.
		signed.setOnClickListener(null);
	}
	
	/**加载未签到UI*/
	private void initView(int days){
		signed.setText("请签到");
		last_days.setText("连续" + days + "天");
		signed_text.setText("今日请签到, 您之前已连续签到"+days+"天");
	}
	
	
}
