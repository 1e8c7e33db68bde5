/*
 * Home page block that pairs a banner image with a horizontally scrolling list of hot goods. The
 * two-argument constructor sizes the banner and sets up the RecyclerView once, then refreshData
 * loads the banner and binds the list through a single IndexGoodsListViewAdapter that later
 * refresh calls reuse. Tapping an item opens its detail screen.
 */
package com.solmedex.ec.view.customization;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.IndexGoodsListViewAdapter;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.dorrafen.www.frameworks.utils.DensityUtils;

import java.util.List;

/**
 * 
 * @类名: HotGoodsListMenu
 * @作用: 大图下面热销商品列表展示菜单Item
 */

public class HotGoodsListMenu extends LinearLayout {
	private static final String TAG = "HotGoodsListMenu";
	private Context context;
	private ImageView mainImg;
	private RecyclerView mRecyclerView;
	private IndexGoodsListViewAdapter adapter;

	/**
	 * Builds no child views, so refresh needs an instance made with the three-argument
	 * constructor.
	 */
	public HotGoodsListMenu(Context context) {
		super(context);
		this.context = context;
	}

	public HotGoodsListMenu(Context context, String imgUrl,
			List<IindexGoodsInfo> goodlist) {
		super(context);
		this.context = context;
		initView();
		refreshData(imgUrl, goodlist);
	}

	public void refresh(String imgUrl, List<IindexGoodsInfo> goodlist) {
		refreshData(imgUrl, goodlist);
	}

	/**
	 * 加载布局
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_hot_goods_menu,
				this);
		mainImg = (ImageView) findViewById(R.id.main_image);

		int width = ApplicationUtil.getApkInfo(getContext()).width;
		// 广告头图适配
		int adHeight = (int) (width / 2f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, adHeight);
		int margin = DensityUtils.dip2px(getContext(), 10f);
		params.setMargins(0, 0, 0, margin);
		mainImg.setLayoutParams(params);

		mRecyclerView = (RecyclerView) findViewById(R.id.goods_list);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * 适配赋值
	 */
	private void refreshData(String imgUrl,
			final List<IindexGoodsInfo> goodsInfoList) {
		Glide.with(getContext()).load(imgUrl)
				.apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(mainImg);

		// The adapter is created on the first call and afterwards receives each new list through
		// setData.
		if (adapter == null) {
			adapter = new IndexGoodsListViewAdapter(context, goodsInfoList);
		} else {
			adapter.setData(goodsInfoList);
		}
		// The listener is replaced on each refresh so that clicked positions index into the list
		// passed this time, not an earlier one.
		adapter.setOnItemClick(new IndexGoodsListViewAdapter.ItemClick() {
			@Override
			public void OnClickListener(int positon) {
				IindexGoodsInfo goodsInfo = goodsInfoList.get(positon);
				if (goodsInfo != null) {
					GoodsDetailMessageActivity2.startActivity(getContext(),
							goodsInfo.getGoodsId(), true);
				}
			}

		});
		mRecyclerView.setAdapter(adapter);
	}
}
