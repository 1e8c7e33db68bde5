/*
 * Lists city search results for CitySelectActivity, one name per row, and passes the tapped city's
 * name to changeCity.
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
 * @description	城市搜索结果列表适配器
 */
public class SearchResultAdapter extends BaseAdapter {

	private List<City> mResultList;
	private CitySelectActivity mContext;

	public SearchResultAdapter(CitySelectActivity context, List<City> resultList) {
		mContext = context;
		// Kept by reference: the screen refills this list and calls notifyDataSetChanged.
		mResultList = resultList;
	}

	public int getCount() {
		// The list must not be null.
		return mResultList.size();
	}

	public Object getItem(int position) {
		return mResultList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
		name.setText(mResultList.get(position).getName());
		// The handler is set on every bind, so a recycled row never keeps an old one; at tap time
		// it reads the list at the bound position.
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.changeCity(mResultList.get(position).getName());
			}
		});
		return convertView;
	}
}
