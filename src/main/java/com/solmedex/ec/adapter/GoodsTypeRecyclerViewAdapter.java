/*
 * Shows a list of goods-type strings as clickable text rows in a RecyclerView and reports a tap by
 * its index through the ItemClick set with setOnItemClick. Each tap calls mItemClick without a
 * null check, so setOnItemClick must come before the user can tap a row.
 */
package com.solmedex.ec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class GoodsTypeRecyclerViewAdapter extends RecyclerView.Adapter<GoodsTypeRecyclerViewAdapter.MyViewHolder> {
	private static final String TAG = "GoodsTypeRecyclerViewAdapter";
	private List<String> mStringList;

	public GoodsTypeRecyclerViewAdapter(List<String> stringlist){
		LogUtils.I(TAG, "GoodsTypeRecyclerViewAdapter create");
		mStringList = stringlist;
		if (mStringList!=null&&mStringList.size()>0){
			notifyDataSetChanged();
		}
	}

	public void setData(List<String> list){
		mStringList = list;
		GoodsTypeRecyclerViewAdapter.this.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives 0 rows.
		return mStringList!=null&&mStringList.size()>0?mStringList.size():0;
	}

	@Override
	public void onBindViewHolder(MyViewHolder viewHolder, int position) {
		// Binds only when the holder found its goodstype TextView and the position is still inside
		// the current list.
		if (viewHolder.tv != null && mStringList != null && mStringList.size()>position){
			LogUtils.I(TAG, "onBindViewHolder call settext " + mStringList.get(position));
			viewHolder.tv.setText(mStringList.get(position));
			// Copies the position into a final local so the anonymous listener can capture it.
			// That listener reports the index at bind time.
			final int index = position;

			viewHolder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mItemClick.OnClickListener(index);
				}
			});
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		View mHolderView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.goodstypetextview, viewGroup, false);
		MyViewHolder mViewHolder = new MyViewHolder(mHolderView);
		if (mHolderView != null) {
			LogUtils.I(TAG, "onCreateViewHolder call ");
			mViewHolder = new MyViewHolder(mHolderView);
		}

		return mViewHolder;
	}


	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv;

		public MyViewHolder(View view) {
			super(view);
			tv = (TextView) view.findViewById(R.id.goodstype);
		}
	}

	/**
	 * Set through setOnItemClick. Row taps call it directly.
	 */
	private ItemClick mItemClick;

	public interface ItemClick{
		void OnClickListener(int position);
	}

	public void setOnItemClick(ItemClick itemclick){
		mItemClick = itemclick;
	}

}
