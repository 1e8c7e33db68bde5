/*
 * Feeds a grid of goods classes, one cell per list entry, each showing the entry's name and, when
 * it has an image path, its picture loaded as a circle through xutils. The list can be passed to
 * the constructor or swapped in later with resetData, which also refreshes the grid.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {
	private List<GoodsClassQueryResp.ClassItem> lists;
	private LayoutInflater mInflater;
	private Context mContext;

	public FilterGridAdapter(Context context, List<GoodsClassQueryResp.ClassItem> list) {
		mContext = context;
		lists = list;
		mInflater = LayoutInflater.from(mContext);
	}

	public FilterGridAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the whole backing list and asks the grid to redraw. Passing null empties the grid,
	 * because getCount then reports 0.
	 */
	public void resetData(List<GoodsClassQueryResp.ClassItem> list){
		this.lists = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		if( null!=lists ){
			return lists.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int arg0) {
		// An index past the end, or a null list, yields null instead of throwing.
		if( null!=lists && lists.size()>arg0 ){
			return  lists.get(arg0);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so the holder only keeps the views found for this
		// one cell.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.local_filter_image_gridview, null);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.filter_gridview_iv);
		holder.text = (TextView) convertView
				.findViewById(R.id.filter_gridview_tv);

		// Safe to read directly here, since a null list reports 0 cells and getView is then not
		// asked for any.
		GoodsClassQueryResp.ClassItem item = lists.get(position);
		holder.text.setText(item.getName());

		// With no image path, the icon keeps whatever the layout shows by default.
		if( null!=item.getImgPath() ){
			ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();
			x.image().bind(holder.icon, item.getImgPath(), imageOptions, null);
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView icon;
		TextView text;
	}
}
