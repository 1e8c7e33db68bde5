/*
 * Shows a coupon as a barcode and a QR code built from a code the server issues, and swaps that
 * code for a new one every 240 seconds while a progress bar counts the seconds down. loadData
 * sends the coupon id and ticket number from the launching intent. On success, createQRcode draws
 * the returned code and two delayed messages are queued on mHandler. The recreate message calls
 * resetQRcode, which posts the current code, draws the reply, refills the bar and queues the same
 * two messages again. onDestroy sets mDestroyed and removes both message kinds, so late replies
 * and queued ticks no longer touch the screen.
 */
package com.solmedex.ec.ui.shop;

import android.annotation.SuppressLint;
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
import com.solmedex.ec.http.req.shop.UserUpdateCouponQRCodeReq;
import com.solmedex.ec.http.req.shop.UserUseCouponReq;
import com.solmedex.ec.http.resp.shop.UserUpdateCouponQRCodeResp;
import com.solmedex.ec.http.resp.shop.UserUseCouponResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.XingUtil;
import com.solmedex.ec.view.TitleBarView;

/**
 * 使用优惠券：显示条形码和二维码，并定时更新二维码
 */
public class CouponUseActivity extends BaseActivity {

	private static final int QRCODE_NEED_RECREATE = 0;
	private static final int UPDATE_PROGRESS = 1;
	/**
	 * 240 * 1000 ms is 240 s, one second per progress step, so the bar reaches zero about when the
	 * recreate message fires.
	 */
	private static final int RECREATE_QRCODE_DELAY_TIME = 240 * 1000;

	private Bitmap bitmapQRcode01 = null, bitmapQRcode02 = null;
	private ImageView mQRCode01, mQRCode02;
	private ProgressBar bar;
	private String qrcode = null;
	/**
	 * Seconds left before the next refresh. UPDATE_PROGRESS counts it down and a successful
	 * resetQRcode sets it back to 240.
	 */
	private int progress = 240;
	/**
	 * Two thirds of the screen width in pixels, for example 720 on a 1080-pixel screen. It is the
	 * side of the QR image and the width of the barcode.
	 */
	private int mQRCodeWidth;
	private TitleBarView title;
	private TextView mShopName, shopAddress;
	/**
	 * Set only in onDestroy. Both HTTP callbacks check it, so a reply that arrives after the
	 * screen is gone draws nothing and queues no messages.
	 */
	private boolean mDestroyed = false;

	@Override
	protected int loadLayout() {
		return R.layout.activity_use_coupon;
	}

	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.titlebar);
		title.setTitle(" ");
		title.setBackground(getResources().getColor(
				R.color.color_head_top_title));
		title.setRightImage(R.drawable.image_more);

		mQRCode01 = (ImageView) $(R.id.qr_code_one);
		mQRCode02 = (ImageView) $(R.id.qr_code_two);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mQRCodeWidth = dm.widthPixels * 2 / 3;

		mQRCode02.setLayoutParams(new LinearLayout.LayoutParams(mQRCodeWidth,
				mQRCodeWidth));

		shopAddress = (TextView) $(R.id.income_name);
		mShopName = (TextView) $(R.id.shop_name);

		bar = (ProgressBar) $(R.id.progressbar);
		bar.setProgress(progress);
		// The maximum equals the starting 240, so the bar begins full.
		bar.setMax(progress);
		bar.setProgress(progress);

	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			// -1 means the extra is absent. The request below is sent only when the id is present
			// and discountNo is non-null.
			int discountID = intent.getIntExtra("id", -1);
			String address = intent.getStringExtra("address");
			String discountNo = intent.getStringExtra("discountNo");
			String shopname = intent.getStringExtra("shopfullname");
			LogUtils.I("NSB02", "discountID = " + discountID);
			mShopName.setText(shopname);
			shopAddress.setText(address);

			if (discountID != -1 && discountNo != null) {
				UserUseCouponReq req = new UserUseCouponReq();
				req.setDiscountticketId(discountID);
				req.setTicketNo(discountNo);
				HttpUtil.postByUser(req,
						new HttpBaseCallback<UserUseCouponResp>() {
							@Override
							public void onSuccess(UserUseCouponResp result) {
								if (!mDestroyed && HttpErrorUtil.processHttpError(
										getContext(), result)) {
									qrcode = result.getCode();
									createQRcode();
									// Two timers start together: the refresh after 240 s and the
									// first one-second tick of the countdown.
									mHandler.sendEmptyMessageDelayed(
											QRCODE_NEED_RECREATE,
											RECREATE_QRCODE_DELAY_TIME);

									mHandler.sendEmptyMessageDelayed(
											UPDATE_PROGRESS, 1000);
								}
							}

							@Override
							public void onFinished() {
							}
						});
			} else {
				ToastUtils.show(getContext(), "优惠券数据错误");
			}
		}

	}

	@Override
	public void requestServer() {
	}

	private void createQRcode() {
		// A null or empty code draws nothing, and the previous bitmaps stay on screen.
		if (qrcode != null && !qrcode.isEmpty()) {
			LogUtils.I("NSB02", "qrcode = " + qrcode);
			// The barcode is half as tall as it is wide, for example 720 by 360.
			bitmapQRcode01 = XingUtil.creatBarcode(getContext(), qrcode,
					mQRCodeWidth, mQRCodeWidth / 2, false);
			mQRCode01.setImageBitmap(bitmapQRcode01);

			// createQRImage returns a file path, which is decoded back into a bitmap for the
			// second view.
			String qrfile = XingUtil.createQRImage(qrcode, mQRCodeWidth,
					mQRCodeWidth, null, getContext());
			bitmapQRcode02 = BitmapFactory.decodeFile(qrfile);
			LogUtils.I("NSB02", "bitmapQRcode02 qrfile= " + qrfile);
			mQRCode02.setImageBitmap(bitmapQRcode02);
		}
	}

	private void resetQRcode() {
		// With no code, no request is sent. Only the success path below queues the next refresh,
		// so the cycle stops here.
		if (qrcode != null && !qrcode.isEmpty()) {
			UserUpdateCouponQRCodeReq req = new UserUpdateCouponQRCodeReq();
			req.setQrcode(qrcode);
			HttpUtil.postByUser(req,
					new HttpBaseCallback<UserUpdateCouponQRCodeResp>() {
						@Override
						public void onSuccess(UserUpdateCouponQRCodeResp result) {
							if (!mDestroyed && HttpErrorUtil.processHttpError(getContext(),
									result)) {
								ToastUtils.show(getContext(), "二维码已更新");
								qrcode = result.getCode();
								createQRcode();
								// Refills the countdown to match the new 240-second timer queued
								// below.
								progress = 240;
								bar.setProgress(progress);
								mHandler.sendEmptyMessageDelayed(
										QRCODE_NEED_RECREATE,
										RECREATE_QRCODE_DELAY_TIME);

								mHandler.sendEmptyMessageDelayed(
										UPDATE_PROGRESS, 1000);
							}
						}

						@Override
						public void onFinished() {
						}
					});
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QRCODE_NEED_RECREATE:
				// The bar is reset when the server replies with the new code.
				resetQRcode();
				break;
			case UPDATE_PROGRESS:
				// At zero the tick is not requeued, so the bar stays empty until a successful
				// resetQRcode starts a new chain.
				if (progress > 0) {
					progress--;
					bar.setProgress(progress);
					mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		// Both message kinds are removed before super.onDestroy so no handler code runs on the
		// finished activity.
		mHandler.removeMessages(QRCODE_NEED_RECREATE);
		mHandler.removeMessages(UPDATE_PROGRESS);
		super.onDestroy();
	}

}
