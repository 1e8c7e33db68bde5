/*
 * Seller's shop home screen, with a grid of seven management entries that open other activities,
 * three fund amounts and the shop's name, description and logo. findView builds the grid from two
 * parallel arrays, and loadData shows zero placeholders. requestServer or a pull-to-refresh runs
 * GetDataTask, which starts the account-balance and shop-info requests. Their callbacks fill the
 * fund fields and the shop header, and the account request's onFinished ends the refresh
 * animation.
 */
package com.solmedex.ec.ui.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBaseInfoReq;
import com.solmedex.ec.http.req.shop.EditShopReq;
import com.solmedex.ec.http.resp.acct.AcctBaseInfoResp;
import com.solmedex.ec.http.resp.shop.EditShopResp;
import com.solmedex.ec.ui.acct.CouponManagerActivity;
import com.solmedex.ec.ui.acct.FareManagerActivity;
import com.solmedex.ec.ui.acct.GoodManagerActivity;
import com.solmedex.ec.ui.acct.ShopSettingActivity;
import com.solmedex.ec.ui.acct.ShoperOrderListActivity;
import com.solmedex.ec.ui.activity.ActivityActivity;
import com.solmedex.ec.ui.shop.ServiceManagementActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalerActivity extends BaseActivity implements View.OnClickListener{

	private ImageView btnBack;
	private ImageView headPic;
	private PullToRefreshScrollView mRefreshScrollView;
	private TextView shopName;
	private TextView shopDesc;
	private TextView mTotalFund;
	private TextView mLocalFund;
	private TextView mComingFund;
    private CommonGridView mShopManegeGridView;
    /**
     * Grid icons. Entry i is shown with the label shopMenuNameId[i], so both arrays must keep the
     * same order and length.
     */
    private int[] shopNemuImgs = { R.drawable.icon_menu_goods_manage,
            R.drawable.icon_menu_business_order, R.drawable.icon_menu_freight_manage,
            R.drawable.icon_menu_refund_manage, R.drawable.icon_menu_vipcard,
            R.drawable.icon_menu_coupon, R.drawable.icon_menu_shop_set};
    /**
     * Label string ids, which the grid's click listener also uses as routing keys.
     */
    private int[] shopMenuNameId = {R.string.goods_manage,
            R.string.business_order, R.string.freight_manage, R.string.refund_manage,
            R.string.activity_manage, R.string.coupon_manage, R.string.shop_set};
	@Override
	protected void findView() {
		mRefreshScrollView = $(R.id.local_scrollView);
		headPic = $(R.id.saler_head);
		shopName = $(R.id.saler_name);
		shopDesc = $(R.id.saler_desc);
		mShopManegeGridView = $(R.id.shopgridview);
		mTotalFund  = $(R.id.textview1);
		mLocalFund = $(R.id.textview2);
		mComingFund  = $(R.id.textview3);
		btnBack = $(R.id.btnBack);
		initGridView();
	}


    private void initGridView() {
        // These keys match the map keys written by addData. In order, they map to the image and
        // text view ids passed to the adapter below.
        String[] keys = {"pictures", "names"};
        ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        addData(data, shopNemuImgs, shopMenuNameId);
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
                R.layout.fragment_item_gridview, keys, new int[]{R.id.home_cat_img, R.id.home_cat_name});
        mShopManegeGridView.setAdapter(simpleAdapter);

        // 商家整合路由
        mShopManegeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Routing goes by the label id at the clicked position, not by the position
                // itself. Reordering shopMenuNameId therefore moves each destination together with
                // its label, while the icons stay where they are. A label id with no case here
                // does nothing.
                switch (shopMenuNameId[position]) {
                    case R.string.goods_manage:
                        startActivity(new Intent(SalerActivity.this, GoodManagerActivity.class));
                        break;
                    case R.string.business_order:
                        startActivity(new Intent(SalerActivity.this, ShoperOrderListActivity.class));
                        break;
                    case R.string.freight_manage:
                        startActivity(new Intent(SalerActivity.this, FareManagerActivity.class));
                        break;
                    case R.string.refund_manage:
                        startActivity(new Intent(SalerActivity.this, ServiceManagementActivity.class));
                        break;
                    case R.string.coupon_manage:
                        startActivity(new Intent(SalerActivity.this, CouponManagerActivity.class));
                        break;
                    case R.string.activity_manage:
                        startActivity(new Intent(SalerActivity.this, ActivityActivity.class));
                        break;
                    case R.string.shop_set:
                        startActivity(new Intent(SalerActivity.this, ShopSettingActivity.class));
                        break;
                    default:
                        break;

                }

            }
        });
    }

    /**
     * Fills data with one map per icon. It returns false and leaves data untouched if any argument
     * is null or either array is empty. If names is shorter than imgIds, the extra cells get an
     * empty label, and names past imgIds.length are ignored. For example, 7 icons and 5 names give
     * 7 cells, the last two without labels.
     */
    private boolean addData(List<Map<String, Object>> data, int[] imgIds, int[] names) {
        if (data == null || imgIds == null || imgIds.length <= 0 || names == null || names.length <= 0)
            return false;

        // Clearing first means a repeated call replaces the cells instead of adding to them.
        data.clear();
        for (int i = 0; i < imgIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pictures", imgIds[i]);
            if (names.length > i) {
                map.put("names", getString(names[i]));
            } else {
                map.put("names", "");
            }
            data.add(map);
        }
        return true;
    }
	
	@Override
	protected void regListener() {
		// headPic is registered as well, but onClick only acts on btnBack, so tapping the logo has
		// no effect.
		headPic.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
	}

	@Override
	protected void loadData() {
		// These placeholders stay until getAcctBaseInfo's response replaces them.
		mTotalFund.setText("￥0.00");
		mLocalFund.setText("￥0.00");
		mComingFund.setText("￥0.00");
	}
	
	private void getAcctBaseInfo() {

		AcctBaseInfoReq req = new AcctBaseInfoReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<AcctBaseInfoResp>() {

			@Override
			public void onSuccess(AcctBaseInfoResp response) {
				// A response that fails processHttpError keeps the previous amounts, but
				// onFinished still ends the refresh.
				if (!HttpErrorUtil.processHttpError(SalerActivity.this,
						response))
					return;

				
				// The three response values fill the total, local and coming fields in that order,
				// each formatted by MoneyFormat.
				mTotalFund.setText(NumberFormatUtils.MoneyFormat(response.getTotalGeneralfund()));
				mLocalFund.setText(NumberFormatUtils.MoneyFormat(response.getGeneralfund()));
				mComingFund.setText(NumberFormatUtils.MoneyFormat(response.getNotIntoGeneralfund()));
			}

			@Override
			public void onFinished() {
				// Only this request ends the pull-to-refresh indicator; getSalerInfo's onFinished
				// does not.
				mRefreshScrollView.onRefreshComplete();
			}

		});
	}
	

	@Override
	public void requestServer() {
		// Runs the same task as a pull-to-refresh, so both paths send both requests.
		new GetDataTask().execute();
	}
	
	private void getSalerInfo() {
		// An EditShopReq is posted here to read the current shop info, whose data payload goes to
		// setShopInfo.
		EditShopReq req = new EditShopReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<EditShopResp>() {

			@Override
			public void onSuccess(EditShopResp response) {
				if (!HttpErrorUtil.processHttpError(getContext(), response))
					return;

				setShopInfo(response.getData());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Shows a retry hint, then hands the error to the base callback.
				ToastUtils.show(getContext(), "网络异常，请重新加载");
				super.onError(ex, isOnCallback);
			}

			@Override
			public void onFinished() {
			}

		});
	}
	
	protected void setShopInfo(EditShopResp.ShopInfo info) {
		// A null payload leaves the whole header unchanged.
		if (info == null)
			return;

		String des = info.getDescription();
		String name = info.getShopname();
		shopName.setText(name);
		shopDesc.setText(des);
		String headurl = info.getLogoPath();
		// Without a logo path the previous image stays. With a path, xutils loads the logo clipped
		// to a circle.
		if (headurl != null) {
			ImageOptions imageOptions = new ImageOptions.Builder()
					.setCircular(true).build();
			x.image().bind(headPic, headurl, imageOptions, null);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_saler;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}	
	}
	
	/**
	 * Carries no result: doInBackground returns null in every case, and onPostExecute adds nothing
	 * to the base behaviour.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// When no user is stored, neither request is sent, so a refresh started this way gets
			// no onRefreshComplete from here.
			if (UserDaoUtil.getUser() == null)
				return null;

			LogUtils.I("EC", "doInBackground  start=");
			// Both requests are only started here, and their results are applied through the
			// callbacks above.
			getAcctBaseInfo();
			getSalerInfo();
			LogUtils.I("EC", "doInBackground  end=");
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}
	}

}
