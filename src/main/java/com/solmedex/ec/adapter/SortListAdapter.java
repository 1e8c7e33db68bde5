/*
 * Drives a category list whose first row is a fixed "all" entry, followed by one row per top
 * category. The current row is highlighted and can expand an embedded list of its subcategories,
 * and each row owns a TwoSortListAdapter created with the row view. A row tap only flips the
 * expand flag and reports the position to superListener; the caller then calls setCurPosition,
 * which records the row and redraws. A sub-item tap reports its index and that row's sub-adapter
 * to subListener, so both listeners must be set before any tap.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.orderplatform.MallGoodQuerySortResp;
import com.solmedex.ec.view.CommonListView;

import java.util.Collections;
import java.util.List;

/**
 * 主分类的adapter
 */
public class SortListAdapter extends BaseAdapter {

	private List<MallGoodQuerySortResp.SuperSortItem> mSuperSorts;
	private LayoutInflater mInflater;
	private int curPosition;
	// 是否显示二级分类列表，默认不显示
	private boolean isShowSubList = false;
	private Context context;
	private UpdateDataSuperListener superListener;
	private UpdateDataSubListener subListener;

	public interface UpdateDataSuperListener {
		public void updateDataSuper(int position);
	}

	public interface UpdateDataSubListener {
		public void updateDataSub(int position, TwoSortListAdapter adapter);
	}

	public void setSuperListener(UpdateDataSuperListener superListener) {
		this.superListener = superListener;
	}

	public void setSubListener(UpdateDataSubListener subListener) {
		this.subListener = subListener;
	}

	public SortListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setmSuperSorts(List<MallGoodQuerySortResp.SuperSortItem> superSorts) {
		this.mSuperSorts = superSorts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra row for the fixed "all" entry, e.g. 3 categories give 4 rows; a null list
		// gives 0 rows, so even "all" is hidden until data arrives.
		return mSuperSorts == null ? 0 : mSuperSorts.size() + 1;
	}

	@Override
	public MallGoodQuerySortResp.SuperSortItem getItem(int position) {
		// Row p maps to mSuperSorts[p-1]; row 0 and positions past the end give null.
		return mSuperSorts != null
				&& getCount() > position && position != 0 ? mSuperSorts
				.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_item_common,
					parent, false);
			holder.sortName = (TextView) convertView
					.findViewById(R.id.item_text);
			holder.secondaryListView = (CommonListView) convertView
					.findViewById(R.id.secondary_sort_listview);
			holder.madapter = new TwoSortListAdapter(context);
			holder.secondaryListView.setAdapter(holder.madapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the current row can show its sub-list, and only when it is not row 0 and the expand
		// flag is on; every hidden sub-list is reset with setSelected(-1), so a recycled row does
		// not keep an old highlight.
		if (curPosition == position) {
			if (curPosition != 0 && isShowSubList) {
				holder.secondaryListView.setVisibility(View.VISIBLE);
			} else {
				holder.secondaryListView.setVisibility(View.GONE);
				holder.madapter.setSelected(-1);
			}
			holder.sortName
					.setBackgroundColor(context.getResources().getColor(R.color.mediumseagreen));
			holder.sortName.setTextColor(context.getResources()
					.getColor(R.color.color_white));
		} else {
			holder.sortName
					.setBackgroundColor(context.getResources()
							.getColor(R.color.color_background));
			holder.sortName.setTextColor(context.getResources().getColor(
					R.color.color_text_grid));
			holder.secondaryListView.setVisibility(View.GONE);
			holder.madapter.setSelected(-1);
		}
		if (position == 0) {
			holder.sortName.setText("全部");
		} else {
			// A missing list or a null category makes this return null instead of a row view.
			if (mSuperSorts == null || mSuperSorts.isEmpty()) {
				return null;
			} else {
				MallGoodQuerySortResp.SuperSortItem superItem = mSuperSorts.get(position - 1);
				if (superItem == null) {
					return null;
				}
				List<MallGoodQuerySortResp.SubSortItem> subSortDatas = superItem.getCtype();
				holder.sortName.setText(superItem.getTypename());
				// A null list is treated as empty so the row still renders; the list passes through
				// to the sub-adapter.
				if (subSortDatas == null) {
					subSortDatas = Collections.emptyList();
				}
				holder.madapter.setmSubSortDatas(subSortDatas);
			}
		}
		holder.sortName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the current row toggles expansion and tapping another row sets it, e.g.
				// row 2 open and tapped again collapses, while tapping row 3 opens row 3 once
				// setCurPosition(3) is called.
				if (curPosition == position) {
					isShowSubList = !isShowSubList;
				} else {
					isShowSubList = true;
				}
				superListener.updateDataSuper(position);
			}
		});

		// Captured so the sub-item listener reports this row's own sub-adapter.
		final TwoSortListAdapter adapter = holder.madapter;
		holder.secondaryListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (adapter != null) {
							subListener.updateDataSub(position, adapter);
						}
					}
				});
		return convertView;
	}

	/**
	 * Only records the row and redraws; the highlight and expansion are applied in getView.
	 */
	public void setCurPosition(int p) {
		this.curPosition = p;

		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView sortName;
		CommonListView secondaryListView;
		TwoSortListAdapter madapter;
	}
}
