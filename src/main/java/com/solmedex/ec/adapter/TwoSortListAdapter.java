/*
 * Supplies subcategory cells built in code as TextViews sized from the screen width, with the cell
 * at curPosition highlighted. setmSubSortDatas and setSelected both store their value and redraw.
 * getView casts the context to Activity to read display metrics, so the adapter must be built with
 * an Activity.
 */
package com.solmedex.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.orderplatform.MallGoodQuerySortResp;

import java.util.List;

/**
 * 子分类的adapter
 */
public class TwoSortListAdapter extends BaseAdapter {

	private List<MallGoodQuerySortResp.SubSortItem> mSubSortDatas;

	private Context context;

	/**
	 * -1 matches no position, so no cell is highlighted until setSelected is called with a real
	 * index.
	 */
	private int curPosition = -1;

	public TwoSortListAdapter(Context context) {
		this.context = context;
	}

	public TwoSortListAdapter(Context context,
			List<MallGoodQuerySortResp.SubSortItem> subSorts) {
		this.mSubSortDatas = subSorts;
		this.context = context;
	}

	public void setmSubSortDatas(List<MallGoodQuerySortResp.SubSortItem> mSubSortDatas) {
		this.mSubSortDatas = mSubSortDatas;
		notifyDataSetChanged();
	}

	public void setSelected(int position) {
		this.curPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mSubSortDatas == null ? 0 : mSubSortDatas.size();
	}

	@Override
	public MallGoodQuerySortResp.SubSortItem getItem(int position) {
		return mSubSortDatas != null && mSubSortDatas.size() > position ?
				mSubSortDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The cell is a quarter of the screen width wide and a seventh of it tall, e.g. a width of
		// 1080 px gives 270 by 154, with integer division dropping the fraction.
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		int mScreenWidth = localDisplayMetrics.widthPixels;

		// A new TextView is created on every call and convertView is not reused.
		TextView tv = new TextView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				mScreenWidth / 4, mScreenWidth / 7);
		tv.setLayoutParams(params);
		// An empty or null list, or a null item, makes this return null instead of a cell.
		if (mSubSortDatas == null || mSubSortDatas.isEmpty()) {
			return null;
		} else {
			MallGoodQuerySortResp.SubSortItem subItem = mSubSortDatas.get(position);
			if (subItem == null) {
				return null;
			}
			tv.setText(subItem.getTypename());

			tv.setTextSize(14);
			tv.setTextColor(context.getResources().getColor(
					R.color.color_text_grid));
			tv.setGravity(Gravity.CENTER);
			// Both branches set the background and text color, so each cell is fully restyled
			// whether it is selected or not.
			if (curPosition == position) {
				tv.setBackgroundResource(R.drawable.list_sel);
				tv.setTextColor(context.getResources().getColor(
						R.color.green_title));
			} else {
				tv.setBackgroundColor(context.getResources().getColor(
						R.color.color_background));
				tv.setTextColor(context.getResources().getColor(
						R.color.color_text_grid));
			}
			view = tv;
		}
		return view;
	}
}
