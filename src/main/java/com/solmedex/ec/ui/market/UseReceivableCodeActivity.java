/*
 * Shows a code that a customer can scan to pay a given amount. It posts the amount from the
 * launching intent to the server, then draws the returned code string as a barcode and a QR image.
 * A one-second handler tick counts down from NUM on the progress bar. When the count reaches zero,
 * it asks the server to replace the code and then restarts the countdown. The handler, the two
 * network callbacks and onDestroy share count, qrcode and the destroyed flag, and the image size
 * comes from findView, so findView must run before any code is drawn.
 */
package com.solmedex.ec.ui.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.OrderCreateQCodeReq;
import com.solmedex.ec.http.req.order.OrderUpdateQCodeReq;
import com.solmedex.ec.http.resp.order.OrderCreateQCodeResp;
import com.solmedex.ec.http.resp.order.OrderUpdateQCodeResp;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.XingUtil;
import com.solmedex.ec.view.TitleBarView;

public class UseReceivableCodeActivity extends BaseActivity {

	private TitleBarView title;
	private ImageView qRCode;
	private ImageView barCode;
	private ProgressBar bar;
	/**
	 * Length of the countdown in one-second ticks, so 240 gives four minutes between refreshes; it
	 * is also the progress bar's maximum.
	 */
	private static final int NUM = 240;
	private int count = NUM;
	/**
	 * The only message code the handler acts on; onDestroy removes pending messages by this code.
	 */
	private static final int NEXT = 0x00010001;
	private TextView fundcontent;
	private TextView shopname;
	private int mQRCodeWidth;
	private String qrcode;
	/**
	 * Set in onDestroy so that server replies arriving after teardown do not touch views or
	 * restart the countdown.
	 */
	private boolean destroyed = false;

	/**
	 * A caller who is not logged in is sent to the login screen instead. The amount travels as a
	 * string extra and the shop id as an int extra.
	 */
	public static void startActivity(Context context, String fund, int shopId) {
		if (UserUtils.isLogin(context)) {
			Intent intent = new Intent(context, UseReceivableCodeActivity.class);
			intent.putExtra("fund", fund);
			intent.putExtra("shopId", shopId);
			context.startActivity(intent);
		} else {
			LoginActivity.startActivity(context, false);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each tick lowers count and posts the next tick one second later, and the bar follows
			// count down from full. Trace: at count 1 the tick sets 0, posts one more tick and
			// calls resetQRcode. That extra tick finds count 0, only sets the bar to 0 and posts
			// nothing, so the chain stops unless a refresh succeeds and restarts it.
			switch (msg.what) {
			case NEXT:
				if(count > 0) {
					count --;
					handler.sendEmptyMessageDelayed(NEXT, 1000);
					if(count == 0)
						resetQRcode();
				}
				bar.setProgress(count);
				break;
			}
		}
	};

	private Bitmap barCodeBitmap = null;
	private Bitmap qrCodeBitmap = null;

	@Override
	protected int loadLayout() {
		return R.layout.activity_use_coupon;
	}

	@Override
	protected void findView() {
		title = $(R.id.titlebar);
		barCode = $(R.id.qr_code_one);
		qRCode = $(R.id.qr_code_two);
		bar = $(R.id.progressbar);
		fundcontent = $(R.id.shop_name);
		shopname = $(R.id.income_name);
		//获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int SCREEN_WIDTH = dm.widthPixels;
		// The QR view is a square two thirds of the screen width, e.g. 1080 px gives 720 × 720.
		// The barcode later uses the same width and half that height.
		mQRCodeWidth = SCREEN_WIDTH * 2 / 3;		//设置图片宽度
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mQRCodeWidth, mQRCodeWidth);
		qRCode.setLayoutParams(layoutParams);
		bar.setMax(NUM);
		bar.setProgress(NUM);
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 更多
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
		title.setBackground(getResources().getColor(R.color.whitesmoke));
		title.setRightImage(R.drawable.image_more);

		Intent intent = getIntent();
		String fund = intent.getStringExtra("fund");
		int shopId = intent.getIntExtra("shopId", -1);
		// The raw amount and shop id show until the server reply replaces them with the formatted
		// amount and the shop name.
		fundcontent.setText("￥" + fund);
		shopname.setText(String.valueOf(shopId));
		//加载二维码
		createQRCodeReq(fund,shopId);
	}

	@Override
	public void requestServer() {
	}

	private void createQRCodeReq(String fund , int shopId){
		// With no network, no request is made and no countdown starts, so the screen stays without
		// a code.
		if(!AppUtil.isNetworkAvailable(this)) {
			ToastUtils.show(getContext(), "网络无法连接");
			return ;
		}

		OrderCreateQCodeReq createReq = new OrderCreateQCodeReq();
		createReq.setFund(Double.parseDouble(fund));
		HttpUtil.postByUser(createReq, new HttpBaseCallback<OrderCreateQCodeResp>() {
			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(OrderCreateQCodeResp result) {
				// Continues only while the activity is alive and processHttpError returns true for
				// the result.
				if (!destroyed && HttpErrorUtil.processHttpError(getContext(), result)) {
					ToastUtils.show(getContext(), "生成二维码成功");

                    fundcontent.setText(NumberFormatUtils.MoneyFormat(result.getFund()));
					shopname.setText(result.getName());
					qrcode = result.getQrcode();

					LogUtils.I("NSB02-xing", "qrcode = " + qrcode);
					//创建二维码
					createQRCode();
					//开启倒计时
					count = NUM;
					handler.sendEmptyMessageDelayed(NEXT, 1000);
				}
			}
		});
	}

	/**
	 * Sends the current code to the server and swaps in the code it returns. If no code is stored,
	 * nothing is sent and the countdown stays stopped at zero.
	 */
	protected void resetQRcode() {
		if(qrcode != null && !qrcode.isEmpty()) {
			LogUtils.I("NSB02", "qrcode2 = " + qrcode);
			OrderUpdateQCodeReq updateReq = new OrderUpdateQCodeReq();
			updateReq.setQrcode(qrcode);
			HttpUtil.postByUser(updateReq, new HttpBaseCallback<OrderUpdateQCodeResp>() {
				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(OrderUpdateQCodeResp result) {
					if (!destroyed && HttpErrorUtil.processHttpError(getContext(), result)) {
						ToastUtils.show(getContext(), "新生成二维码成功");
						qrcode = result.getQrcode();
						//创建二维码
						createQRCode();
						//开启倒计时
						count = NUM;
						handler.sendEmptyMessageDelayed(NEXT, 1000);
					}
				}
			});
		}
	}
	
	//创建二维码
	protected void createQRCode() {
		// An empty or missing code leaves the images that are already shown.
		if(qrcode != null && !qrcode.isEmpty()){
			LogUtils.I("NSB02", "qrcode2 = " + qrcode);
			barCodeBitmap = XingUtil.creatBarcode(getContext(), qrcode, mQRCodeWidth, mQRCodeWidth / 2, false);
			barCode.setImageBitmap(barCodeBitmap);
			// The QR image is written to a file by XingUtil and read back from the returned path.
			String filePath = XingUtil.createQRImage(qrcode, mQRCodeWidth, mQRCodeWidth, null, getContext());
			qrCodeBitmap = BitmapFactory.decodeFile(filePath);
			qRCode.setImageBitmap(qrCodeBitmap);
		}
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		// Dropping pending ticks keeps the countdown from reaching zero and starting a refresh
		// request after the screen is gone.
		handler.removeMessages(NEXT);
		super.onDestroy();
	}
}
