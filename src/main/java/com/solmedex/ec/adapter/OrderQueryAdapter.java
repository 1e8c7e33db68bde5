/*
 * Lists goods items inside a CommentFragment, showing name, price, sales count, stock, a round
 * thumbnail and an on-shelf or off-shelf state. Swiping and the edit and delete panels are turned
 * off on every bound row. The settings icon opens a FareSettingWindow whose edit and delete
 * entries only show a toast. Its state entry posts a GoodsStateReq for the goods; on a successful
 * response it closes the window, asks the fragment to reload its list and shows a toast. Data is
 * replaced whole through setData, which rebinds all rows.
 */
package com.solmedex.ec.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsStateReq;
import com.solmedex.ec.http.resp.goods.BusinessGoodsQueryResp;
import com.solmedex.ec.http.resp.goods.GoodsStateResp;
import com.solmedex.ec.ui.shop.CommentFragment;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.popupwindow.FareSettingWindow;
import com.solmedex.ec.view.swipelayout.SwipeLayout;

import java.util.List;

public class OrderQueryAdapter extends BaseAdapter{

	private List<BusinessGoodsQueryResp.GoodsInfoItem> datas;
	/**
	 * The fragment supplies the Android context through getmContext and the updateList refresh
	 * that runs after a state change succeeds.
	 */
	private CommentFragment context;
	private int logisticsId;

	public OrderQueryAdapter(CommentFragment context) {
		this.context = context;
	}

	public OrderQueryAdapter(CommentFragment context, int logisticsId) {
		this.context = context;
		this.logisticsId = logisticsId;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public BusinessGoodsQueryResp.GoodsInfoItem getItem(int position) {
		return (datas == null || datas.size() <= position) ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder=new ViewHolder();
			// The row is inflated with a null parent, so the root layout parameters from the XML
			// are not applied against the list.
			convertView=LayoutInflater.from(context.getmContext()).inflate(R.layout.goods_selling_listview_item, null);
			viewHolder.describle=(TextView) convertView.findViewById(R.id.goodsname);
			viewHolder.price=(TextView) convertView.findViewById(R.id.goodsprice);
			viewHolder.saleNumber=(TextView) convertView.findViewById(R.id.goodssellcount);
			viewHolder.stock=(TextView) convertView.findViewById(R.id.goodscount);
			viewHolder.picHeader=(ImageView) convertView.findViewById(R.id.goodsimageview);
			viewHolder.setting = (ImageView) convertView.findViewById(R.id.publish_good_setting);
			viewHolder.shelves = (ImageView) convertView.findViewById(R.id.publish_good_shelves);
			viewHolder.goodsState=(TextView) convertView.findViewById(R.id.tv_goods_state);

			viewHolder.edit = (RelativeLayout) convertView.findViewById(R.id.goods_edit);
			viewHolder.state = (RelativeLayout) convertView.findViewById(R.id.goods_state);
			viewHolder.delete = (RelativeLayout) convertView.findViewById(R.id.goods_delete);

			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}

		// With no data set, the row is returned without being bound.
		if(datas == null){
			return convertView;
		}

		//禁止侧滑
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.good_list_swipe);
		swipeLayout.setSwipeEnabled(false);

		final BusinessGoodsQueryResp.GoodsInfoItem goodsInfoItem = datas.get(position);
		final int goodId = goodsInfoItem.getGoodsId();
		int currentsaleNum = goodsInfoItem.getCurrentsaleNum();
		String ImgPath = goodsInfoItem.getImgPath();
		String name = goodsInfoItem.getName();
		double price = goodsInfoItem.getPrice();
		goodsInfoItem.getSaleNum();
		int salesNum = goodsInfoItem.getSalesNum();
		// Captured as a final local so the click handlers below use the state shown when this row
		// was bound. A null state would throw at the equals calls.
		final String onlineState = goodsInfoItem.getOnlineState();

		viewHolder.describle.setText(name);
		viewHolder.price.setText("￥"+ String.valueOf(price));
		viewHolder.saleNumber.setText("销量："+String.valueOf(salesNum));
		viewHolder.stock.setText("库存："+String.valueOf(currentsaleNum));
		// Only "1" counts as on-shelf. Any other value shows the off-shelf label and hides the
		// shelves icon.
		if(onlineState.equals("1")){
			viewHolder.shelves.setVisibility(View.VISIBLE);
			viewHolder.goodsState.setText("上架");
		}else{
			viewHolder.shelves.setVisibility(View.GONE);
			viewHolder.goodsState.setText("下架");
		}

		// Thumbnails are loaded as circular images through the xutils image loader.
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setCircular(true)
				.build();

		x.image().bind(viewHolder.picHeader,ImgPath,imageOptions);

		viewHolder.edit.setVisibility(View.GONE);
		viewHolder.delete.setVisibility(View.GONE);

		viewHolder.setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new window is built on each tap and seeded with the row's state as it was when
				// the row was bound.
				final FareSettingWindow window = new FareSettingWindow(context.getmContext(), onlineState);

				window.setOnEditClickListener(new FareSettingWindow.OnEditClickListener() {
					@Override
					public void onEditClick() {
						ToastUtils.show(context.getmContext(), "商品不可以编辑");
					}
				});
				window.setOnStateClickListener(new FareSettingWindow.OnStateClickListener() {
					@Override
					public void onStateClick(View v) {
						// The request carries only the goods id and no target state.
						GoodsStateReq request = new GoodsStateReq();
						request.setGoodsId(goodId);
							HttpUtil.postByUser(request, new HttpBaseCallback<GoodsStateResp>() {
								@Override
								public void onSuccess(GoodsStateResp result) {
									// The window closes and the list reloads only when
									// processHttpError accepts the response; otherwise the window
									// stays open.
									if (HttpErrorUtil.processHttpError(context.getmContext(), result)) {
										Log.i("OrderQueryAdapter", "GoodsDownResp--result=" + result);
										window.dismiss();
										context.updateList();
										if(onlineState .equals("0")){
											ToastUtils.show(context.getContext(),"商品下架成功");
										}else{
											ToastUtils.show(context.getContext(),"商品上架成功");
										}
									}
								}

								@Override
								public void onFinished() {

								}
							});

					}
				});
				window.setOnDeleteClickListener(new FareSettingWindow.OnDeleteClickListener() {
					@Override
					public void onDeleteClick() {
						ToastUtils.show(context.getmContext(), "商品不可以删除");
					}
				});
				window.showAsDropDown(v);
			}
		});
		return convertView;

	}

	/**
	 * Keeps the caller's list reference, and getData returns that same list.
	 */
	public void setData(List<BusinessGoodsQueryResp.GoodsInfoItem> resp){
		this.datas = resp;
		notifyDataSetChanged();
	}

	public List<BusinessGoodsQueryResp.GoodsInfoItem> getData(){
		return datas;
	}

	class ViewHolder {
		TextView describle;
		TextView price;
		TextView saleNumber;
		TextView stock;
		ImageView picHeader;
		TextView goodsState;
		ImageView setting;
		ImageView shelves;
		RelativeLayout edit;
		RelativeLayout state;
		RelativeLayout delete;
	}

	private updateCurData mUpdateData;

	public void setUpdateData(updateCurData updateData){
		mUpdateData = updateData;
	}

	public interface updateCurData{
		public void updataData();
	}
}
