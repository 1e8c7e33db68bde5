/*
 * Lets a user apply to become a merchant. loadData asks the server for an earlier application, and
 * updateViewByData then either prefills the phone field from the stored user or shows the saved
 * application read-only. Each tap on the apply button copies the three inputs and posts message 2
 * to _mHandler. The handler acts on clickCount: at 1 it validates with checkInput and submits
 * through applyBusiness, and at 2 or more it says the application was already sent and closes.
 * clickCount is the state shared by the server callbacks and the handler.
 */
package com.solmedex.ec.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ApplyBusinessReq;
import com.solmedex.ec.http.req.shop.GetApplyBusinessInfoReq;
import com.solmedex.ec.http.resp.shop.ApplyBusinessResp;
import com.solmedex.ec.http.resp.shop.GetApplyBusinessInfoResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class ApplyBusinessActivity extends BaseActivity{
	/**
	 * Copies of the name, phone and business-scope inputs, refreshed on each apply tap and read
	 * later by checkInput and applyBusiness.
	 */
	private String bName,phone,limit;
	private Button apply;
	private TitleBarView title;
	private EditText name,phoneNo,runLimit;
	/**
	 * Stays 0 until loadData's response arrives; while 0, taps neither submit nor close the
	 * screen, nor change the count.
	 */
	private int clickCount;
	
	@Override
	protected void findView() {
		title   = (TitleBarView) $(R.id.apply_business_title);
		apply   = (Button) $(R.id.btn_applybusiness);
		name    = (EditText) $(R.id.apply_business_name);
		phoneNo = (EditText) $(R.id.apply_business_phone);
		runLimit= (EditText) $(R.id.apply_business_limit);
		title.setBaseType(this, R.string.applybusiness);
	}
	
	@Override
	protected int loadLayout() {
		return R.layout.activity_apply_business_v3;
	}

	@Override
	protected void regListener() {
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TitleBarPopWindows pop = new TitleBarPopWindows(ApplyBusinessActivity.this);
				pop.setPopupWidowDropDown(v);
			}
		});
		apply.setOnClickListener(applyListener);
	}
	
	//提交申请
	private View.OnClickListener applyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The inputs are copied before posting, so the handler works on the text as it stood
			// at tap time.
			bName   = name.getText().toString();
			phone   = phoneNo.getText().toString();
			limit   = runLimit.getText().toString();
			// The work is not done inline: message 2 is queued to _mHandler, which decides from
			// clickCount what the tap means.
			_mHandler.sendEmptyMessage(2);
		}
	};
	
	/**
	 * 提交商户申请
	 */
	private void applyBusiness() {
		// Returns without sending a request if any of the three copies is still unset.
		if(limit==null || bName==null || phone==null){
			return;
		}
		ApplyBusinessReq req = new ApplyBusinessReq();
		req.setBizscope(limit);
		req.setCompanyName(bName);
		req.setMobile(phone);
		HttpUtil.postByUser(req, new HttpBaseCallback<ApplyBusinessResp>() {
			@Override
			public void onSuccess(ApplyBusinessResp t) {
				// The screen confirms and closes only when processHttpError returns true.
				if(HttpErrorUtil.processHttpError(ApplyBusinessActivity.this.getContext(), t)){
					ToastUtils.show(ApplyBusinessActivity.this,"提交成功!我们的客服将于2个工作日内联系您！请保持电话畅通");
					ApplyBusinessActivity.this.finish();
				}
			}
			
			@Override
			public void onFinished() {
				// By now the handler has raised the count from 1 to 2. If no success closed the
				// screen, it drops back to 1, so the next tap validates and submits again instead
				// of showing the already-submitted message.
				if(!ApplyBusinessActivity.this.isFinishing()){
					clickCount = 1;
				}
			}
		}); 
	}
	
	/**
	 * Count steps for message 2: 0 stays 0. At 1, failed validation keeps it at 1, and valid input
	 * submits and makes it 2. At 2 or more, the screen shows the already-submitted toast, closes
	 * and still increments, for example from 2 to 3.
	 */
	private Handler _mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 2){
				if(clickCount==0){
					return;
				}
				if(clickCount==1){
					if (!checkInput()){
						return;
					}
					applyBusiness();
				}else{
					ToastUtils.show(getContext(), "亲，您的申请已经提交过，请耐心等候我们客服的联系...");
					ApplyBusinessActivity.this.finish();
				}
				clickCount++;
				LogUtils.I("EC", "Handler  clickCount = "+clickCount);
			}
		}
	};
	
	
	private boolean checkInput() {
		// Checks run in order and stop at the first failure, so only one toast is shown per tap.
		if (TextUtils.isEmpty(bName)) {
			ToastUtils.show(getContext(), "商户名称不能为空");
			return false;
		}
		else if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(getContext(), "电话号码不为空");
			return false;
		}
		else if (!BeanValidateUtil.matcher(phone,"^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$")) {
			ToastUtils.show(getContext(), "电话号码输入不正确");
			return false;
		}
		else if (TextUtils.isEmpty(limit)) {
			ToastUtils.show(getContext(), "商户经营范围不为空");
			return false;
		}
		return true;
	}
	
	@Override
	public void requestServer() {
	}
	
	@Override
	protected void loadData() {
		// If this request fails or processHttpError rejects the response, updateViewByData never
		// runs and clickCount stays 0, so apply taps do nothing.
		HttpUtil.postByUser(new GetApplyBusinessInfoReq(), new HttpBaseCallback<GetApplyBusinessInfoResp>() {

			@Override
			public void onSuccess(GetApplyBusinessInfoResp t) {
				if(HttpErrorUtil.processHttpError(ApplyBusinessActivity.this.getContext(), t)){
					updateViewByData(t.getData());
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}
	
	/**
	 * A null data means there is no earlier application: the count becomes 1 and the phone field
	 * is prefilled with the stored user's user name. Otherwise the count becomes 2, and all three
	 * fields show the saved values and are disabled.
	 */
	protected void updateViewByData(GetApplyBusinessInfoResp.ApplyInfo data) {
		LogUtils.I("EC", "updateViewByData  clickCount1 = "+clickCount);
		if(data==null){
			// The count is set before the user lookup, so submitting still works when no user is
			// stored.
			clickCount = 1;
			LogUtils.I("EC", "updateViewByData  clickCount2 = "+clickCount);
			LoginResp user = UserDaoUtil.getUser();
			if (user == null) {
				return;
			}
			String mobile = user.getUserName();
			phoneNo.setText(mobile);
		}else{
			clickCount  = 2;
			LogUtils.I("EC", "updateViewByData  clickCount3 = "+clickCount);
			name.setText(data.getCompanyName());
			name.setEnabled(false);
			
			phoneNo.setText(data.getMobile());
			phoneNo.setEnabled(false);
			runLimit.setText(data.getBizScope());
			runLimit.setEnabled(false);
		}
		LogUtils.I("TAG", "updateViewByData  clickCount = "+clickCount);
	}

	
}
