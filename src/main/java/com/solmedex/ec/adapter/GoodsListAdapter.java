package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsDeleteReq;
import com.solmedex.ec.http.req.goods.GoodsStateReq;
import com.solmedex.ec.http.resp.goods.BusinessGoodsQueryResp;
import com.solmedex.ec.http.resp.goods.GoodsDeleteResp;
import com.solmedex.ec.http.resp.goods.GoodsStateResp;
import com.solmedex.ec.ui.acct.GoodManagerActivity;
import com.solmedex.ec.ui.acct.GoodPublishActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.popupwindow.FareSettingWindow;
import com.solmedex.ec.view.swipelayout.SwipeLayout;
import com.solmedex.ec.view.swipelayout.adapter.BaseSwipeAdapter;

import java.util.List;

public class GoodsListAdapter extends BaseSwipeAdapter
{
	private List<BusinessGoodsQueryResp.GoodsInfoItem> datas;

	private updateCurData mUpdateData;

	private Context context;


	public GoodsListAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getSwipeLayoutResourceId(int i)
	{
		return R.id.good_list_swipe;
	}

	@Override
	public int getCount()
	{
		return datas == null ? 0 : datas.size();
	}

	@Override
	public BusinessGoodsQueryResp.GoodsInfoItem getItem(int position)
	{
		if (datas != null && datas.size() > position)
		{
			return datas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View generateView(int position, ViewGroup parent)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.goods_selling_listview_item, null);
		SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
		swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		return v;
	}

	@Override
	public void fillValues(final int position, View view)
	{
		final ViewHolder holder = new ViewHolder();

		holder.edit = (RelativeLayout) view.findViewById(R.id.goods_edit);
		holder.state = (RelativeLayout) view.findViewById(R.id.goods_state);
		holder.delete = (RelativeLayout) view.findViewById(R.id.goods_delete);

		holder.describle = (TextView) view.findViewById(R.id.goodsname);
		holder.price = (TextView) view.findViewById(R.id.goodsprice);
		holder.saleNumber = (TextView) view.findViewById(R.id.goodssellcount);
		holder.stock = (TextView) view.findViewById(R.id.goodscount);

		holder.picHeader = (ImageView) view.findViewById(R.id.goodsimageview);

		holder.setting = (ImageView) view.findViewById(R.id.publish_good_setting);
		holder.shelves = (ImageView) view.findViewById(R.id.publish_good_shelves);

		holder.goodsState = (TextView) view.findViewById(R.id.tv_goods_state);

		if (datas != null)
		{
			final BusinessGoodsQueryResp.GoodsInfoItem item = datas.get(position);

			final int goodId = item.getGoodsId();

			final String state = item.getOnlineState();

			holder.describle.setText(item.getName());
			holder.price.setText(NumberFormatUtils.MoneyFormat(item.getPrice()));
			holder.saleNumber.setText("销量："+String.valueOf(item.getSalesNum()));
			holder.stock.setText("库存："+String.valueOf(item.getCurrentsaleNum()));
			if(item.getOnlineState().equals("1"))
			{
				LogUtils.I("NO","下架状态");
				holder.shelves.setVisibility(View.VISIBLE);
				holder.goodsState.setText("上架");
			}
			else
			{
				holder.shelves.setVisibility(View.GONE);
				holder.goodsState.setText("下架");
			}



			ImageOptions options = new ImageOptions.Builder().setCircular(true).build();

			x.image().bind(holder.picHeader,item.getImgPath(),options);

			holder.edit.setVisibility(View.GONE);
			holder.edit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(state.equals("1"))
					{
						Intent intent = new Intent(context, GoodPublishActivity.class);
						intent.putExtra("goodId", goodId);
						intent.putExtra("flag", 8);
						context.startActivity(intent);
					}
					else
					{
						ToastUtils.show(context,"上架商品不可以编辑");
					}


				}
			});

			holder.state.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					final GoodsStateReq req = new GoodsStateReq();

					req.setGoodsId(goodId);

					HttpUtil.postByUser(req, new HttpBaseCallback<GoodsStateResp>()
					{

						@Override
						public void onSuccess(GoodsStateResp presp)
						{
							if (HttpErrorUtil.processHttpError(context, presp))
							{
								((GoodManagerActivity)context).updateList();
								if(state.equals("0"))
								{
									ToastUtils.show(context,"商品下架成功");
								}
								else
								{
									ToastUtils.show(context,"商品上架成功");
								}

							}
						}

						@Override
						public void onFinished()
						{

						}
					});

				}
			});
			holder.delete.setVisibility(View.GONE);
			holder.delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					final GoodsDeleteReq req = new GoodsDeleteReq();

					req.setGoodsId(goodId);

					HttpUtil.postByUser(req, new HttpBaseCallback<GoodsDeleteResp>()
					{

						@Override
						public void onSuccess(GoodsDeleteResp presp)
						{
							if (HttpErrorUtil.processHttpError(context, presp))
							{
								if(presp.getRetCode().equals("252"))
								{
									ToastUtils.show(context, presp.getRetMsg());
									return;
								}

								((GoodManagerActivity)context).updateList();

							}
						}

						@Override
						public void onFinished()
						{

						}
					});

					ToastUtils.show(context,"商品不可以删除");

				}
			});

			holder.setting.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					final FareSettingWindow	window = new FareSettingWindow(
								context, state);

					window.setOnEditClickListener(new FareSettingWindow.OnEditClickListener()
					{
						@Override
						public void onEditClick()
						{
							ToastUtils.show(context,"商品不可以编辑");
						}
					});

					window.setOnStateClickListener(new FareSettingWindow.OnStateClickListener()
					{
						@Override
						public void onStateClick(View v)
						{
							final GoodsStateReq req = new GoodsStateReq();

							req.setGoodsId(goodId);

							HttpUtil.postByUser(req, new HttpBaseCallback<GoodsStateResp>()
							{

								@Override
								public void onSuccess(GoodsStateResp presp)
								{
									if (HttpErrorUtil.processHttpError(context, presp))
									{
										window.dismiss();
										((GoodManagerActivity)context).updateList();
										if(state.equals("0"))
										{
											ToastUtils.show(context,"商品下架成功");
											holder.goodsState.setText("上架");
										}
										else
										{
											ToastUtils.show(context,"商品上架成功");
											holder.goodsState.setText("下架");
										}

									}
								}

								@Override
								public void onFinished()
								{

								}
							});
						}
					});
					window.setOnDeleteClickListener(new FareSettingWindow.OnDeleteClickListener()
					{
						@Override
						public void onDeleteClick()
						{
							ToastUtils.show(context,"商品不可以删除");
						}
					});

					window.showAsDropDown(v);

				}
			});
		}

	}

	public void setData(List<BusinessGoodsQueryResp.GoodsInfoItem> datas)
	{
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void setUpdateData(updateCurData updateData)
	{
		this.mUpdateData = updateData;
	}

	public List<BusinessGoodsQueryResp.GoodsInfoItem> getData()
	{
		return datas;
	}

	public interface updateCurData
	{
		public void updataData();
	}

	class ViewHolder
	{
		RelativeLayout edit, state, delete;

		TextView describle;

		TextView price;

		TextView saleNumber;

		TextView  stock;

		ImageView picHeader;

		ImageView setting;

		ImageView shelves;

		TextView goodsState;
	}
}
