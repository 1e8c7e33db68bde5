/*
 * Lets a shop ship an order. The launching intent supplies the recipient's name, phone, address
 * and remark, plus the order number and region ids. The seller picks a delivery mode and, for
 * courier delivery, a courier company and a tracking number that can be typed or scanned. sendGood
 * runs checkInput and then posts an OrderSendReq. The sendType and sendComCode fields carry
 * choices from the mode dialog and from returned activities through to the request.
 */
package com.solmedex.ec.ui.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.zxing.android.CaptureActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.OrderSendReq;
import com.solmedex.ec.http.resp.order.OrderSendResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

/**
 * <p>
 * 商家订单发货<br>
 * 描述：货运0，快递1，自运2
 * 
 */
public class SendGoodsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Wire values sent as the delivery mode; sendType holds one of them, and checkInput and
	 * sendGood compare against them with equals.
	 */
	public static final String SEND_HUOYUN = "0";
	public static final String SEND_KUAIDI = "1";
	public static final String SEND_ZIYUN = "2";

	private TitleBarView title;
	private TextView mSendType;
	private TextView mSendCompany;
	private EditText mAccepterName;
	private EditText mAccepterPhone;
	private EditText mAccepterAddr;
	private TextView mAccepterRemark; // 收货人备注
	private EditText mSendRemark; // 发货备注
	private EditText mSendSN; // 快递单号
	private Button mBtnSend; // 发货按钮
	private ImageView mIVScanSN;

	private View mSelSendType;
	private View mSelSendCompany;
	/**
	 * Container of the courier-only fields; it is visible only for courier delivery and made
	 * INVISIBLE, still taking its space, for the other two modes.
	 */
	private View mSendDataShow;

	private String sendType; // 发货方式，货运、快递或者自运
	/**
	 * Set only from the company picker's result; it stays null until then, which makes checkInput
	 * reject courier delivery.
	 */
	private String sendComCode; // 快递公司编码

	@Override
	protected int loadLayout() {
		return R.layout.activity_order_send_goods;
	}

	@Override
	protected void findView() {
		title = $(R.id.title);
		title.setBaseType(this, "发货");
		title.setRightImage(R.drawable.image_more);

		mSendType = $(R.id.send_type);
		mSendCompany = $(R.id.send_company);
		mAccepterName = $(R.id.accepter_name);
		mAccepterPhone = $(R.id.accepter_phone);
		mAccepterAddr = $(R.id.accepter_addr);
		mAccepterRemark = $(R.id.accepter_remark);
		mSendRemark = $(R.id.send_remark);
		mSendSN = $(R.id.send_sn);
		mBtnSend = $(R.id.order_good_send);

		mSelSendType = $(R.id.sel_send_type);
		mSelSendCompany = $(R.id.sel_send_company);
		mSendDataShow = $(R.id.send_data_show);

		mIVScanSN = $(R.id.iv_scan_sn);
	}

	@Override
	protected void regListener() {
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(getContext())
						.setPopupWidowDropDown(v);
			}
		});
		mBtnSend.setOnClickListener(this);
		mSelSendType.setOnClickListener(this);
		mSelSendCompany.setOnClickListener(this);
		mIVScanSN.setOnClickListener(this);
		EditUtils.checkEmoji2Regx(this, mSendRemark);
	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		String accepterName = intent.getStringExtra("name");
		String accepterPhone = intent.getStringExtra("phone");
		String accepterAddr = intent.getStringExtra("addr");
		String accepterRemark = intent.getStringExtra("remark");
		// If name, phone or address is missing, the form stays empty and sendType stays null, so
		// sending is refused with the choose-mode toast until a mode is picked in the dialog.
		if (accepterName == null || accepterPhone == null || accepterAddr == null) {
			return;
		}

		mAccepterName.setText(accepterName);
		mAccepterPhone.setText(accepterPhone);
		mAccepterAddr.setText(accepterAddr);
		if (null == accepterRemark) {
			mAccepterRemark.setText("");
		} else {
			mAccepterRemark.setText(accepterRemark);
		}
		// Courier is the default mode, matching the dialog's preselected index 1.
		mSendType.setText("快递");
		sendType = SEND_KUAIDI;
	}

	@Override
	public void requestServer() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_scan_sn: {
			Intent intent = new Intent(getContext(), CaptureActivity.class);
			// Each request code routes its returned result to the matching branch in
			// onActivityResult, so both sides must use the same value.
			startActivityForResult(intent, 0x10a);
			break;
		}
		case R.id.order_good_send: {
			sendGood();
			break;
		}
		case R.id.sel_send_type: {
			selSendType();
			break;
		}
		case R.id.sel_send_company: {
			startActivityForResult(new Intent(getContext(),
					SelSendCompanyActivity.class), 0x10E);
			break;
		}
		default:
			break;
		}
	}

	private void sendGood() {
		if (!checkInput()) {
			return;
		}

		Intent intent = getIntent();
		OrderSendReq req = new OrderSendReq();
		// Only courier delivery carries recipient, address and tracking data; freight and
		// self-delivery send just the order number and mode.
		if (sendType.equals(SEND_KUAIDI)) {
			// Region ids come from the launching intent and default to -1 when absent.
			req.setArea(intent.getIntExtra("area", -1));
			req.setCity(intent.getIntExtra("city", -1));
			req.setProvince(intent.getIntExtra("province", -1));
			req.setAddr(mAccepterAddr.getText().toString());
			req.setLinkManName(mAccepterName.getText().toString());
			req.setLinkManTel(mAccepterPhone.getText().toString());
			req.setSendOrderNo(mSendSN.getText().toString());
			req.setSendComCode(sendComCode);
			if (mSendRemark.getText() != null) {
				req.setRemark(mSendRemark.getText().toString());
			}
		}

		req.setOrderSn(intent.getStringExtra("orderSN"));
		req.setSendtype(sendType);
		HttpUtil.postByUser(req, new HttpBaseCallback<OrderSendResp>() {
			@Override
			public void onSuccess(OrderSendResp resp) {
				// A true result from processHttpError counts as success and closes the screen;
				// otherwise the server's message is shown and the form stays open for another try.
				if (HttpErrorUtil.processHttpError(getContext(), resp)) {
					ToastUtils.show(getContext(), "发货操作成功");
					finish();
				} else {
					ToastUtils.show(getContext(), resp.getRetMsg());
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 判断输入内容是否全部规范
	 */
	private boolean checkInput() {
		// Checks run in form order and stop at the first failure, so each attempt shows at most
		// one toast.
		if (mSendType.getText() == null || sendType == null) {
			ToastUtils.show(getContext(), "请选择配送方式");
			return false;
		}

		// Freight and self-delivery skip every remaining check, including the recipient fields.
		if (sendType.equals(SEND_HUOYUN) || sendType.equals(SEND_ZIYUN)) {
			return true;
		}

		if (mSendCompany.getText() == null || sendComCode == null
				|| sendComCode.isEmpty()) {
			ToastUtils.show(getContext(), "请选择快递公司");
			return false;
		}
		
		if (mSendSN.getText() == null || mSendSN.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写快递单号");
			return false;
		}
		
		if (mAccepterName.getText() == null
				|| mAccepterName.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写收件人");
			return false;
		}
		
		if (mAccepterPhone.getText() == null
				|| mAccepterPhone.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写收件人联系电话");
			return false;
		}
		
		// Accepts 11-digit numbers whose leading digits fall in the listed ranges: 13812345678
		// matches as 138 plus eight digits, while 12012345678 or any ten-digit number fails.
		if (!BeanValidateUtil.matcher(mAccepterPhone.getText().toString(),
				"^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$")) {
			ToastUtils.show(getContext(), "请正确填写收件人联系电话");
			return false;
		}
		
		if (mAccepterAddr.getText() == null || mAccepterAddr.getText().toString().isEmpty()) {
			ToastUtils.show(getContext(), "请填写收货地址");
			return false;
		}

		return true;
	}

	private void selSendType() {
		final String[] items = { "货运", "快递", "自运" };
		// The dialog always preselects index 1, whatever mode is current; each pick updates the
		// label, sendType and the courier fields' visibility together.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(items, 1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Picking an item closes the dialog at once; the cancel button
								// leaves the previous mode untouched.
								dialog.dismiss();
								switch (which) {
								case 0:
									// 货运
									mSendType.setText("货运");
									sendType = SEND_HUOYUN;
									mSendDataShow.setVisibility(View.INVISIBLE);
									break;
								case 1:
									// 快递
									mSendType.setText("快递");
									sendType = SEND_KUAIDI;
									mSendDataShow.setVisibility(View.VISIBLE);
									break;
								case 2:
									// 自运
									mSendType.setText("自运");
									sendType = SEND_ZIYUN;
									mSendDataShow.setVisibility(View.INVISIBLE);
									break;
								}
							}
						});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or picker changes nothing on the form.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == 0x10a) {
			LogUtils.I("EC",
					"return data = "
							+ data.getStringExtra("codedContent"));
			// The scanner returns its decoded text under codedContent, which fills the tracking
			// number field; the user can still edit it afterwards.
			mSendSN.setText(data.getStringExtra("codedContent"));
		} else if (requestCode == 0x10E) {
			// The picker returns both a code, which is sent to the server, and a display name,
			// which is shown on screen.
			sendComCode = data.getStringExtra("code");
			mSendCompany.setText(data.getStringExtra("name"));
		}
	}
}
