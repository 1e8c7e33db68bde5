/*
 * Loads the goods of one order, named by the "orderSN" extra, into an editable review list and
 * guards leaving the screen. The back arrow and the hardware back key share the same check: if the
 * adapter's count is neither 0 nor the number of goods loaded, a confirmation dialog appears.
 * Confirming calls commmentAll on the adapter before closing. Images coming back from request code
 * 272 are handed to the adapter.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GoodCommentEditListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.UserOrderDetailReq;
import com.solmedex.ec.http.resp.order.UserOrderDetailResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;

import java.util.ArrayList;

public class OrderReviewsActivity extends BaseActivity {

	private TitleBarView title;
	private CommonListView listView;
	private GoodCommentEditListAdapter adapter;

	private LoudingDialogIOS dialog;
	private PullToRefreshScrollView scrollView;
	/**
	 * Number of detail entries from the last successful load; the exit checks compare the
	 * adapter's count against it.
	 */
	private int mCommentCount = 0;

	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.review_title);
		title.setBaseType(this, "评价");
		listView = (CommonListView) $(R.id.order_reviews_listview);

		adapter = new GoodCommentEditListAdapter(this, null, null);
		listView.setAdapter(adapter);

		scrollView=(PullToRefreshScrollView)$(R.id.scroll_view);
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_order_reviews;
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {

			public void onClick(View v) {
				int count = adapter.getCount();
				// With 3 goods loaded, a count of 2 opens the dialog, while a count of 0 or 3
				// closes the screen at once.
				if (count != 0 && count != mCommentCount) {
					showDialogToComment();
				} else {
					finish();
				}
			}
		});
		title.setRightClick(new View.OnClickListener() {

			public void onClick(View v) {
				TitleBarPopWindows m = new TitleBarPopWindows(getContext());
				m.setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		String orderSN = intent.getStringExtra("orderSN");
		if (orderSN != null) {
			getOrderData(orderSN);
		}
	}

	private void getOrderData(final String orderSN) {

		// A null or empty order number sends no request, leaving the empty adapter from findView
		// in place.
		if (orderSN == null || orderSN.isEmpty()) {
			return;
		}
		UserOrderDetailReq req = new UserOrderDetailReq();
		req.setOrderSn(orderSN);
		HttpUtil.postByUser(req,
				new HttpBaseCallback<UserOrderDetailResp>() {
					@Override
					public void onSuccess(UserOrderDetailResp t) {

						if (HttpErrorUtil.processHttpError(getContext(), t)) {
							// The field is replaced with this new adapter, so the exit checks, the
							// image result and the dialog all use the loaded one.
							adapter = new GoodCommentEditListAdapter(
									getContext(), t.getDetail(), orderSN);

							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// A null detail list leaves mCommentCount at its previous value.
							if (t.getDetail() != null) {
								mCommentCount = t.getDetail().size();
							}
						}
					}

					@Override
					public void onFinished() {

					}

			
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 272: request code of the comment image picker
		if (272 == requestCode
				&& resultCode == RESULT_OK) {
			ArrayList<String> images = data.getStringArrayListExtra("images");
			LogUtils.I("EC", "onActivityResult images = " + images.toString());
			adapter.addComImage(images);
		}
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int count = adapter.getCount();
			// Returning true consumes the back key, so the screen stays open while the dialog is
			// shown.
			if (count != 0 && count != mCommentCount) {
				showDialogToComment();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showDialogToComment() {
		// The dialog is built once and reused; later calls just show it again with the same button
		// action.
		if (dialog == null) {
			dialog = new LoudingDialogIOS(this);
			dialog.showOperateMessage("还有未完成的评价，退出后将默认好评。是否退出评价?");
			dialog.setPositiveButton("确定退出", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Runs on the adapter held at click time before the dialog is dismissed and
					// the screen closes.
					adapter.commmentAll();
					dialog.dismiss();
					finish();
				}
			});
		}
		dialog.show();
	}

	@Override
	public void requestServer() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
