/*
 * Feeds a ListView of goods and, outside search mode, puts an ad banner in row 0, which shifts
 * every goods row down by one. Each goods row shows the name, the main spec and its price, a
 * thumbnail, and a quantity held in goodsIdCount under the goods id as a string. getView seeds
 * that map before it attaches the plus and minus listeners, which read the map in their
 * constructor. Each tap changes the map entry and posts a cart request of +1 or -1. setADDate only
 * stores the ads, so the banner uses them the next time row 0 is built.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.http.NetWorkImageHolder;
import com.solmedex.ec.http.NetworkImageHolderView;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.ShopCartAddReq;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.goods.GoodsQueryByGoodsTypeResp;
import com.solmedex.ec.http.resp.order.ShopCartAddResp;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.customization.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private static final String TAG = "GoodsAdapter";
	private List<GoodsQueryByGoodsTypeResp.GoodsTypeData> goodsList;
	private List<CellInfoGetResp.ADInfoGetItem> mADDatas;
	private Context context;
	/**
	 * Keys are "" + goodsId and values are Integer counts. An entry must exist before a
	 * MyOnClickListener is built for that goods, because the listener unboxes the value with an
	 * int cast and a missing key would throw a NullPointerException.
	 */
	private HashMap<String,Object> goodsIdCount = new HashMap<String,Object>();
	private boolean isSearch = false;//是否是搜索模式：如果没有搜索，就显示第一个广告，有搜索就不显示。

	//构造
	public GoodsAdapter(Context context){
		this.context=context;
	}
	public GoodsAdapter(List<GoodsQueryByGoodsTypeResp.GoodsTypeData> goodslist,Context context){
		this.goodsList=goodslist;
		this.context=context;
	}
	public GoodsAdapter(List<GoodsQueryByGoodsTypeResp.GoodsTypeData> goodslist,Context context, boolean isSearch){
		this.goodsList=goodslist;
		this.context=context;
		this.isSearch = isSearch;
	}
	public void setData(List<GoodsQueryByGoodsTypeResp.GoodsTypeData> goodslist){
		this.goodsList=goodslist;
		GoodsAdapter.this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Outside search mode one extra row holds the banner: 5 goods give 6 rows, and a null list
		// still gives 1 row for the banner alone.
		if (isSearch){
			return goodsList==null?0:goodsList.size();
		}else{
			return goodsList==null?1:goodsList.size()+1;
		}
	}

	@Override
	public Object getItem(int position) {
		return  goodsList!=null&&goodsList.size()>0?goodsList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		/**
		 *  获取屏幕的宽和高
		 */
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int mScreenWidth = outMetrics.widthPixels;
		// The banner row is 7/16 of the screen width high, so a 1080 px wide screen gives a 1080 x
		// 472 row, because 1080 / 16 * 7 = 472.5 is truncated to 472.
		AbsListView.LayoutParams params = new AbsListView
				.LayoutParams(mScreenWidth, (int) (mScreenWidth / 16f * 7));

		final ViewHolder viewHolder = new ViewHolder();
		if (!isSearch && position == 0){//只有第一个广告
			convertView = LayoutInflater.from(context).inflate(R.layout.ad_list_item, parent, false);
			convertView.setLayoutParams(params);
			ConvenientBanner adbanner = (ConvenientBanner)convertView.findViewById(R.id.local_ad);
			if (mADDatas != null) {
				adbanner.setPages(new CBViewHolderCreator<NetWorkImageHolder>() {
							@Override
							public NetWorkImageHolder createHolder() {
								return new NetworkImageHolderView();
							}
						}, mADDatas)
						//设置指示器圆点（非必需）
						.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
						.setOnItemClickListener(adItemClickListener)
						.setCanLoop(true);
			}
			return convertView;
		}
		// convertView is ignored and every row is inflated again, so each row gets a new
		// ViewHolder and new listeners bound to it alone.
		convertView = LayoutInflater.from(context).inflate(R.layout.goods_listview_item, parent, false);
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goodsimageview);
		viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsname);
		viewHolder.goodsFormat = (TextView) convertView.findViewById(R.id.goodsformat);
		viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsprice);
		viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.textgoodscount);

		viewHolder.addGoods = (ImageView) convertView.findViewById(R.id.btn_addgoods);
		viewHolder.recGoods = (ImageView) convertView.findViewById(R.id.btn_recgoods);


		// Maps the row to a list index by removing the banner offset outside search mode, so row 3
		// reads goods 2.
		final int pos = isSearch?position:(position-1);
		if (goodsList!=null&&goodsList.size()>pos && goodsList.get(pos) != null){
			final GoodsQueryByGoodsTypeResp.GoodsTypeData goodsitem = goodsList.get(pos);

			GoodsQueryByGoodsTypeResp.StandardData standarddata = getMainStandard(goodsitem.getStandardList());

			if (goodsitem!=null){

				viewHolder.goodsName.setText(goodsitem.getGoodsName());

				//显示主规格
				if (standarddata != null){
					viewHolder.goodsFormat.setText(standarddata.getName());
					// Uses the final price unless it is 0, in which case the list price is shown.
					// If no spec is marked main, the format and price fields keep the layout's
					// text.
					viewHolder.goodsPrice.setText(NumberFormatUtils.MoneyFormat(standarddata.getFinalPrice() == 0?standarddata.getPrice():standarddata.getFinalPrice()));
				}

				List<GoodsQueryByGoodsTypeResp.GoodsGallery> goodsGallery = goodsitem.getGalleryList();

				if (goodsGallery != null && !goodsGallery.isEmpty()){
					String imgPath = goodsGallery.get(0).getImgpath();
					// Turns the first gallery path into its 90x90 resized form. A null or empty
					// path comes back null and the image keeps its XML content.
					imgPath = getImagePath(imgPath, 90);
					if (imgPath != null){
						Glide.with(context).load(imgPath)
								.apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 20)))
								.apply(RequestOptions.placeholderOf(R.drawable.icon_default))
								.into(viewHolder.goodsImage);
					}
				}
				int goodsnumber = 0;
				// A goods seen for the first time is stored with count 0, which meets the
				// listener's need for a present key.
				if (goodsIdCount.containsKey("" + goodsitem.getGoodsId())){
					goodsnumber = (int)goodsIdCount.get("" + goodsitem.getGoodsId());
				}else{
					goodsIdCount.put("" + goodsitem.getGoodsId(), 0);
				}
				viewHolder.goodsCount.setText(goodsnumber + "");


				//不显示购买按钮
				if (goodsitem.getIsbuy() != null && goodsitem.getIsbuy().equals("0")){
					viewHolder.recGoods.setVisibility(View.INVISIBLE);
					viewHolder.goodsCount.setVisibility(View.INVISIBLE);
					viewHolder.addGoods.setVisibility(View.INVISIBLE);
				}
				//隐藏减按钮
				else if (viewHolder.goodsCount.getText().toString().equals("0")){
					viewHolder.recGoods.setVisibility(View.INVISIBLE);
					viewHolder.goodsCount.setVisibility(View.INVISIBLE);
				}

				viewHolder.recGoods.setOnClickListener(new MyOnClickListener(viewHolder,goodsitem));
				viewHolder.addGoods.setOnClickListener(new MyOnClickListener(viewHolder,goodsitem));
			}
		}

		return convertView;
	}

	/**
	 * Returns the first spec whose ismain is "1", or null for a null or empty list. A spec whose
	 * ismain is null is skipped.
	 */
	private GoodsQueryByGoodsTypeResp.StandardData getMainStandard(List<GoodsQueryByGoodsTypeResp.StandardData> standardList) {

		if (standardList != null && ! standardList.isEmpty()){
			for (GoodsQueryByGoodsTypeResp.StandardData standard : standardList){
				if ("1".equals(standard.getIsmain())){
					return standard;
				}
			}
		}
		return null;
	}

	class ViewHolder{
		ImageView goodsImage;
		TextView goodsName;
		TextView goodsFormat;
		TextView goodsPrice;
		TextView goodsCount;

		ImageView addGoods;
		ImageView recGoods;
	}

	//商品的点击事件
	private class MyOnClickListener implements View.OnClickListener{
		private ViewHolder viewHolder;
		private GoodsQueryByGoodsTypeResp.GoodsTypeData goodsItem;
		private int goodconut = 0;


		private MyOnClickListener(ViewHolder view,GoodsQueryByGoodsTypeResp.GoodsTypeData goods) {
			viewHolder = view;
			goodsItem = goods;
			if (goodsItem!=null){
				goodconut = (int)goodsIdCount.get(""+goodsItem.getGoodsId());
			}
		}

		@Override
		public void onClick(View v) {
			if (goodsItem!=null){
				// Reads the map again on every click, so a change made through the row's other
				// button is seen here.
				goodconut = (int)goodsIdCount.get(""+goodsItem.getGoodsId());
			}
			if (v.getId() == R.id.btn_recgoods) {
				LogUtils.V(TAG,"goodconut = "+goodconut);
				// The count stops at 0, and the cart request is still sent after the clamp.
				goodconut = goodconut > 0?goodconut - 1:goodconut;
				if (goodconut == 0){
					v.setVisibility(View.INVISIBLE);
				}else{
					v.setVisibility(View.VISIBLE);
				}
				DecGoodsToShopCart(goodsItem);
			} else if (v.getId() == R.id.btn_addgoods) {
				goodconut = goodconut + 1;
				if (viewHolder != null && viewHolder.recGoods != null){
					viewHolder.recGoods.setVisibility(View.VISIBLE);
				}
				AddGoodsToShopCart(goodsItem);
			}

			// A count of 0 hides the number, and any other count shows it, whichever button was
			// pressed.
			if (viewHolder != null && viewHolder.goodsCount != null){
				if (goodconut == 0){
					viewHolder.goodsCount.setVisibility(View.INVISIBLE);
				}else{

					viewHolder.goodsCount.setVisibility(View.VISIBLE);
				}
				viewHolder.goodsCount.setText(goodconut+"");
			}

			if (goodsItem != null){
				// Writes the new count back at once, before and regardless of the network result,
				// so a rebuilt row shows the same number.
				goodsIdCount.put(""+goodsItem.getGoodsId(), goodconut);
			}
		}
	}

	/**
	 * Posts a cart change of one unit for the goods' main spec, leaving standardId unset when no
	 * spec is marked main. A shop owner's own goods get a toast and no request. processHttpError
	 * returning true counts as success.
	 */
	private void AddGoodsToShopCart(GoodsQueryByGoodsTypeResp.GoodsTypeData goodsitem){
		if (UserUtils.isOwnerShop(goodsitem.getShopId())){
			com.solmedex.ec.utils.ToastUtils.show(context,"商户不能购买自己的商品！");
			return;
		}

		GoodsQueryByGoodsTypeResp.StandardData data = getMainStandard(goodsitem.getStandardList());

		ShopCartAddReq req = new ShopCartAddReq();
		req.setShopid(goodsitem.getShopId());
		if (data != null){
			req.setStandardId(data.getId());
		}
		req.setGoodsid(goodsitem.getGoodsId());
		req.setGoodsname(goodsitem.getGoodsName());
		req.setGoodsnum(1);

		HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartAddResp>() {

			@Override
			public void onSuccess(ShopCartAddResp result) {

				if (HttpErrorUtil.processHttpError(context, result)) {
					LogUtils.I(TAG, "AddGoodsToShopCart success");
				} else {
					com.solmedex.ec.utils.ToastUtils.show(context,"添加商品到购物车失败");
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Builds the same request as AddGoodsToShopCart but with a quantity of -1, so the same request
	 * type both adds and removes one unit.
	 */
	private void DecGoodsToShopCart(GoodsQueryByGoodsTypeResp.GoodsTypeData goodsitem){

		if (UserUtils.isOwnerShop(goodsitem.getShopId())){
			com.solmedex.ec.utils.ToastUtils.show(context,"商户不能购买自己的商品！");
			return;
		}

		GoodsQueryByGoodsTypeResp.StandardData data = getMainStandard(goodsitem.getStandardList());

		ShopCartAddReq req = new ShopCartAddReq();
		req.setShopid(goodsitem.getShopId());
		if (data != null){
			req.setStandardId(data.getId());
		}
		req.setGoodsid(goodsitem.getGoodsId());
		req.setGoodsname(goodsitem.getGoodsName());
		req.setGoodsnum(-1);

		HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartAddResp>() {

			@Override
			public void onSuccess(ShopCartAddResp result) {

				if (HttpErrorUtil.processHttpError(context, result)) {
					LogUtils.I(TAG, "AddGoodsToShopCart success");
				} else {
					com.solmedex.ec.utils.ToastUtils.show(context,"购物车操作失败，请移步购物车操作");
				}

			}

			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * Stores the list without notifying the adapter. The banner only gets pages if the list is
	 * non-null when row 0 is built.
	 */
	public void setADDate(List<CellInfoGetResp.ADInfoGetItem> data){
		mADDatas = data;
	}

	private String getImagePath(String path, int size){
		if (path != null && ! path.isEmpty()){
			// String.replace changes every "goods" in the path, so "img/goods/1.jpg" with size 90
			// becomes "img/resize_90x90/goods/1.jpg".
			path = path.replace("goods", "resize_" + size + "x" + size + "/goods");
			return path;
		}

		return null;
	}

	private OnItemClickListener adItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(int position) {

			if (mADDatas != null && mADDatas.size() > 0) {
				// The banner position indexes mADDatas directly, and a null entry is skipped.
				CellInfoGetResp.ADInfoGetItem ad = mADDatas.get(position);
				if (ad != null) {
					MsgProcessUtil.processCMS(context, ad);
				}
			}
		}
	};

}
