/*
 * Lists hot cities by name and, on a tap, passes that city's name to the CitySelectActivity
 * through changeCity. Rows are recycled: the ViewHolder is stored as the view's tag on first
 * inflation and read back for reused views.
 */
package com.solmedex.ec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.City;
import com.solmedex.ec.ui.local.CitySelectActivity;

import java.util.List;

/**
 * @description	热门城市列表适配器
 */
public class HotCityAdapter extends BaseAdapter {

	private List<City> mHotCityList;
	private CitySelectActivity mContext;
	private LayoutInflater mInflater;

	public HotCityAdapter(CitySelectActivity context, List<City> cityList) {
		mHotCityList = cityList;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mHotCityList.size();
	}

	public Object getItem(int position) {
		return mHotCityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout's own root layout parameters are not applied.
			convertView = mInflater.inflate(R.layout.item_city, null);
			holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvCityName.setText(mHotCityList.get(position).getName());
		// The listener is set on every bind, so a reused row reports its current position, not the
		// one it was created for.
		holder.tvCityName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = mHotCityList.get(position).getName();
				mContext.changeCity(str);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tvCityName;
	}
}
