/*
 * Shows the coupons a user can apply to a given set of goods and hands the chosen one back to the
 * calling screen. The caller passes the goods list and the currently chosen coupon id in the
 * intent, and loadData reads them. When the user is logged in, onResume clears the list and posts
 * a CouponUseQueryReq built from those goods. Each non-empty response replaces the list with
 * BaseCoupon items, and each item's checked flag comes from comparing its id with currentCouponId.
 * Picking a coupon returns RESULT_OK with its worth and id, while the "do not use a coupon" row
 * returns RESULT_OK with no extras.
 */
package com.solmedex.ec.ui.acct.v2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.CouponListAdapter2;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.GoodsidItem;
import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.bean.viewDojo.impl.BaseCoupon;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.v2.CouponUseQueryReq;
import com.solmedex.ec.http.resp.shop.v2.UserMyCouponV2Resp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.TitleTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击选择优惠券界面
 * 可使用的优惠券列表
 */
public class UseCouponListActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = "UseCouponListActivity";
	/**
	 * Intent keys shared with the caller: REQ_DATA_KEY brings the serializable goods list in,
	 * COUPON_ID_KEY brings the preselected id in and the picked id back, and COUPON_VALUE_KEY
	 * brings the picked coupon's worth back.
	 */
	public static final String REQ_DATA_KEY = "couponDatas";
	public static final String COUPON_VALUE_KEY = "couponValue";
	public static final String COUPON_ID_KEY = "couponId";
	private TitleBarView mTitleView;
	private PullToRefreshListView couponListView;
	/**
	 * Backing list for the adapter; refreshCouponCheckState casts each element to BaseCoupon to
	 * set its checked flag, so only BaseCoupon items may be added.
	 */
	private List<Icoupon> coupons = new ArrayList<Icoupon>();
	private CouponListAdapter2 mAdapter;

	private TitleTab titleTab;
	private int mCurIndex = 1; // 当前请求的是第几页
	/**
	 * Only checked for null before a request; its value is not put on the request.
	 */
	private String currentTypeCode = "1";
	private TextView backround_text;

	private ImageView backround_image;
	private LinearLayout ll_not_use_coupon;
	private ArrayList<GoodsidItem> reqDatas = new ArrayList<GoodsidItem>();
	/**
	 * Id of the coupon shown as checked; it defaults to 0 when the caller passes none.
	 */
	private int currentCouponId;

	@Override
	protected void findView()
	{
		mTitleView = (TitleBarView) $(R.id.titlebar);
		mTitleView.setBaseType(this, "选择使用优惠券");
		couponListView = (PullToRefreshListView) $(R.id.coupon_listview);
		titleTab = (TitleTab) $(R.id.mytab);
		// The shared layout's tab bar is hidden and its "do not use a coupon" row is shown on this
		// screen.
		titleTab.setVisibility(View.GONE);
		ll_not_use_coupon = (LinearLayout) $(R.id.ll_not_use_coupon);
		ll_not_use_coupon.setVisibility(View.VISIBLE);
		mAdapter = new CouponListAdapter2(getContext(), 1);
		couponListView.setAdapter(mAdapter);
		couponListView.setMode(PullToRefreshBase.Mode.BOTH);
		backround_text = (TextView) $(R.id.backround_text);
		backround_image = (ImageView) $(R.id.backround_image);
		//添加领取更多优惠券的按钮区域
		mMore = $(R.id.back_rl);
		mMore.setVisibility(View.GONE);
	}

	@Override
	protected void regListener()
	{


		mTitleView.setRightClick(this);

		mAdapter.setCallBackListener(new CouponListAdapter2.BtnClickListner()
		{

			@Override
			public void onReceive(Icoupon icoupon)
			{
			}

			@Override
			public void onCheck(Icoupon icoupon)
			{
				// The caller receives the picked coupon's worth and id under COUPON_VALUE_KEY and
				// COUPON_ID_KEY.
				Intent intent = new Intent();
				intent.putExtra(COUPON_VALUE_KEY, icoupon.getWorthCount());
				intent.putExtra(COUPON_ID_KEY, icoupon.getCounponUseId());
				setResult(RESULT_OK, intent);
				finish();
				currentCouponId = icoupon.getCounponUseId();
				refreshCouponCheckState();
			}
		});

		couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getCurrentCouponList(currentTypeCode, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getCurrentCouponList(currentTypeCode, false);
			}
		});

		ll_not_use_coupon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Setting the id to 0 unchecks every coupon that does not have id 0, and the
				// result intent carries no extras.
				currentCouponId = 0;
				refreshCouponCheckState();
				setResult(RESULT_OK);
				finish();
			}
		});

	}

	@Override
	protected int loadLayout()
	{
		return R.layout.activity_my_coupon;
	}

	@Override
	protected void loadData()
	{
        // The cast expects the caller to have put an ArrayList of GoodsidItem under REQ_DATA_KEY;
        // if the extra is absent, reqDatas becomes null here.
        reqDatas = (ArrayList<GoodsidItem>) getIntent().getSerializableExtra(REQ_DATA_KEY);
        currentCouponId =  getIntent().getIntExtra(COUPON_ID_KEY,0);
		// Clears the shared layout's empty-state text and image.
		backround_text.setText("");
		backround_image.setImageDrawable(null);
	}

	private void refreshCouponCheckState()
	{
		// Marks exactly the coupons whose id equals currentCouponId as checked, then pushes the
		// list to the adapter.
		for (int i = 0; i < coupons.size(); i++)
		{
			((BaseCoupon) coupons.get(i)).setChecked(coupons.get(i).getCounponUseId() ==currentCouponId);
		}
		mAdapter.setData(coupons);
	}

	@Override
	public void requestServer()
	{
	}

	protected void getCurrentCouponList(String code, final boolean isRefresh)
	{
		final CouponUseQueryReq req = new CouponUseQueryReq();

		if (code == null)
		{
			return;
		}

		// target is 1 on refresh and mCurIndex + 1 otherwise, and it only picks the message for an
		// empty response. For example, a pull-up with mCurIndex at 1 gives target 2 and the "no
		// more coupons" toast.
		final int target = isRefresh ? 1 : mCurIndex + 1;
		req.setGoodsIds(reqDatas);

		HttpUtil.postByUser(req, new HttpBaseCallback<UserMyCouponV2Resp>()
		{
			@Override
			public void onSuccess(UserMyCouponV2Resp resp)
			{
				if (HttpErrorUtil.processHttpError(getContext(), resp))
				{
					if ((resp.getData() != null) && (resp.getData().size() > 0))
					{
						mMore.setVisibility(View.GONE);

						if (coupons != null)
						{
							// A non-empty response replaces the whole list instead of appending to
							// it, for pull-down and pull-up alike.
							coupons.clear();
						}
						addResultToCouponList(resp.getData());
						refreshCouponCheckState();
						mAdapter.setData(coupons);
					}
					else // 没有拿到更多数据
					{
						if (target > 1)
						{
							ToastUtils.show(getContext(), "没有更多优惠券了");
						}
						else
						{
							mMore.setVisibility(View.VISIBLE);
							mAdapter.setData(new ArrayList<Icoupon>());
							ToastUtils.show(getContext(), "没有找到可用优惠券");
						}
					}
				}
			}

			@Override
			public void onFinished()
			{
				// Stops the pull-to-refresh indicator once the request has finished.
				couponListView.onRefreshComplete();
			}

			// 异常时Toast提示
			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
				ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
			}
		});
	}

	protected void addResultToCouponList(List<MyCouponModel> list)
	{
		if ((list == null) || list.isEmpty())
		{
			return;
		}

		if (coupons == null)
		{
			coupons = new ArrayList<Icoupon>();
		}
		for (MyCouponModel data : list)
		{
			BaseCoupon tmp = new BaseCoupon(data);
			coupons.add(tmp);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
	}

	private View mMore;

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!UserUtils.isLogin(getContext())){
			return;
		}
		// Each resume starts again from page 1 with an empty list and reloads.
		mCurIndex = 1;
		if (coupons != null) { coupons.clear(); }
		getCurrentCouponList(currentTypeCode,true);

	}


}
