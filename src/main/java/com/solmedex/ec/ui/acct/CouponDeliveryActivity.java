/*
 * Shows one coupon fetched by id, and lets the user find its shop on a map or go on to use the
 * coupon. loadData needs both the "id" and "discountId" extras to be set to values other than -1.
 * "id" and "discountNo" are kept for the use screen, while "discountId" is the id sent in the
 * coupon query. updateView fills the shop and coupon views from the response and stores the item
 * in mCouponItem, which the address button and startCouponUseActivity both read. Tapping use opens
 * CouponUseActivity with the stored id, the coupon number, the shown address and the shop name,
 * then finishes this screen.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.CouponInfoByIDReq;
import com.solmedex.ec.http.resp.shop.CouponInfoByIDResp;
import com.solmedex.ec.http.resp.shop.CouponSearchByShopIDResp;
import com.solmedex.ec.ui.map.GaoDeMapActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.shop.CouponUseActivity;
import com.solmedex.ec.utils.GaodeMapUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.TitleBarView;

public class CouponDeliveryActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "CouponDeliveryActivity";
	private TitleBarView mTitleView;
	private TextView mShopName;
	private TextView mShopAddress;
	private TextView mDiscountDetail;
	private TextView mDiscountType;
	private TextView mDiscountEX;
	private TextView mEndDT;
	private TextView mBtnUse;
	private TextView mBtnAddress;
	private ImageView mShopHead;
	private CouponSearchByShopIDResp.CouponItem mCouponItem;
	/**
	 * -1 means no usable id arrived; startCouponUseActivity then does nothing.
	 */
	private int discountID = -1;
	private String discountNo = null;

	@Override
	protected int loadLayout() {
		return R.layout.activity_coupon_delivery;
	}

	@Override
	protected void findView() {

		mTitleView = (TitleBarView) $(R.id.titlebar);
		mTitleView.setBackground(getResources().getColor(
				R.color.color_head_top_title));
		mTitleView.setTitle(R.string.coupon_detail);
		mTitleView.setTitleTextColor(getResources().getColor(
				R.color.color_text_nick));
		mTitleView.setTitleTextSize(18);
		mTitleView.setRightImage(R.drawable.image_more);
		mTitleView.setLeftImage(R.drawable.back_selector);

		mShopHead = (ImageView) $(R.id.shop_head);
		mShopName = (TextView) $(R.id.shop_name);
		mShopAddress = (TextView) $(R.id.shop_add);
		mBtnAddress = (TextView) $(R.id.btn_address);
		mDiscountDetail = (TextView) $(R.id.tv_noti);
		mDiscountType = (TextView) $(R.id.tv_use_type);
		mDiscountEX = (TextView) $(R.id.tv_ex);
		mEndDT = (TextView) $(R.id.tv_enddt);
		mBtnUse = (TextView) $(R.id.btn_use);

	}

	@Override
	protected void regListener() {
		mTitleView.setLeftClick(this);
		mTitleView.setRightClick(this);
		mBtnAddress.setOnClickListener(this);
		mBtnUse.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// /获取优惠券ID
		Intent intent = getIntent();
		if (intent != null) {
			int id = intent.getIntExtra("id", -1);
			int discountid = intent.getIntExtra("discountId", -1);
			// If either extra is missing, no request is sent and the views keep their layout text;
			// tapping use also does nothing, because discountID stays -1.
			if (id != -1 && discountid != -1) {
				discountID = id;
				discountNo = intent
						.getStringExtra("discountNo");
				updateHttpData(discountid);
			}
		}

	}

	@Override
	public void requestServer() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_address:
			// mCouponItem is null until the query succeeds, so the address button does nothing
			// before then.
			if (mCouponItem != null) {
				LogUtils.I(TAG, "addr = " + mCouponItem.getAddr());
				// A latitude of exactly 0 is treated as having no coordinates, and the map is
				// opened from the address text alone.
				if (mCouponItem.getLatitude() != 0) {
					GaoDeMapActivity.StartGaoDeMapActivity(getContext(),
							mCouponItem.getLatitude(),
							mCouponItem.getLongitude(), mCouponItem.getAddr());
				} else {
					GaodeMapUtils.LoadMap(getContext(), mCouponItem.getAddr());
				}

			}

			break;
		case R.id.btn_use:
			startCouponUseActivity();
			break;
		case R.id.title_left_imageview:
			finish();
			break;
		case R.id.title_right_imageview:
			TitleBarPopWindows popWindMySelf = new TitleBarPopWindows(
					getContext());
			popWindMySelf.setPopupWidowDropDown(v);
			break;

		default:
			break;
		}
	}

	private void startCouponUseActivity() {
		Intent intent = new Intent(getContext(), CouponUseActivity.class);

		// Without an id or a coupon number, nothing is started and the screen stays open.
		if (discountID == -1 || discountNo == null) {
		} else {
			intent.putExtra("id",
					discountID);
			// The address is read from the text view, so it is empty until updateView has run, and
			// in that case the extra is left out.
			String addr = mShopAddress.getText().toString();
			if (addr != null && !addr.equals("")) {
				intent.putExtra("address", addr);
			}
			intent.putExtra("discountNo",
					discountNo);
			// The shop name is sent only once the query has returned an item.
			if(mCouponItem != null){
				intent.putExtra("shopfullname",
						mCouponItem.getShopfullname());
			}

			startActivity(intent);
			finish();
		}

	}

	private void updateHttpData(int id) {
		// /http 更新优惠券
		CouponInfoByIDReq req = new CouponInfoByIDReq();
		req.setId(id);
		HttpUtil.postByUser(req, new HttpBaseCallback<CouponInfoByIDResp>() {

			@Override
			public void onSuccess(CouponInfoByIDResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					updateView(result.getData());
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void updateView(CouponSearchByShopIDResp.CouponItem item) {
		if (item != null) {
			// Stored before the views are filled, so the address and use buttons can use the item
			// from here on.
			mCouponItem = item;
			x.image().bind(mShopHead, item.getLogoPath());
			mShopName.setText(item.getShopfullname());
			mShopAddress.setText(item.getAddr());
			// Only the detail text keeps its layout text on null; the other fields are set even
			// when null.
			if (item.getDiscountdetail() != null) {
				mDiscountDetail.setText(item.getDiscountdetail());
			}
			mDiscountType.setText(item.getDiscountname());
			mDiscountEX.setText(item.getUseRemark());
			mEndDT.setText(item.getEnddt());
			// A null state leaves the use button as it is. State "3"
			// disables the use button and shows the expired message. The button is never
			// re-enabled on this screen.
			if ("3".equals(item.getDiscountstate())) {
				mBtnUse.setEnabled(false);
				mBtnUse.setText("优惠券已过期");
			}
		}
	}
}
