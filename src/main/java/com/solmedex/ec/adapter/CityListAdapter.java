/*
 * Drives the city picker list from mAllCityList, whose first four entries stand for the location,
 * recent, hot and all-cities sections while the rest are cities. getCount rebuilds alphaIndexer,
 * the letter bar's lookup from a section key to its first row. getView adds a header where the
 * section changes and fills each section row in its own way, sending taps to changeCity.
 */
package com.solmedex.ec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.bean.City;
import com.solmedex.ec.ui.local.CitySelectActivity;

import java.util.HashMap;
import java.util.List;

/**
 * @description	城市列表适配器
 * Row i shows allCityList[i]: rows 0 to 3 are the 定位, 最近, 热门 and 全部 sections, the rest are
 * cities under a letter header that appears where the pinyin initial changes.
 */
public class CityListAdapter extends BaseAdapter {

	private static final String[] SECTION_TITLES = {"定位城市", "最近访问城市", "热门城市", "全部城市"};
	private CitySelectActivity mContext;
	private List<City> mAllCityList;
	private List<City> mHotCityList;
	private List<String> mRecentCityList;
	/** 字母条上的字母（或前四个分组名）到列表位置 */
	public HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

	public CityListAdapter(CitySelectActivity context, List<City> allCityList,
			List<City> hotCityList, List<String> recentCityList) {
		mContext = context;
		mAllCityList = allCityList;
		mHotCityList = hotCityList;
		mRecentCityList = recentCityList;
	}

	/**
	 * The screen refills the lists in place when the server answers, so the index is rebuilt on
	 * each count.
	 */
	public int getCount() {
		alphaIndexer.clear();
		// Walking back from the end means the lowest row of each key is written last and wins:
		// rows 4, 5 and 6 with pinyin anqing, aomen and beijing give A→4 and B→6.
		for (int i = mAllCityList.size() - 1; i >= 0; i--) {
			alphaIndexer.put(getSection(i), i);
		}
		return mAllCityList.size();
	}

	public Object getItem(int position) {
		return mAllCityList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private String getSection(int position) {
		City city = mAllCityList.get(position);
		// Rows below 4 are keyed by their entry's own name instead of a letter, which matches the
		// four section rows.
		if (position < 4) {
			return city.getName();
		}
		String pinyin = city.getPinyin();
		// A missing or empty pinyin groups the city under "#".
		return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.city_letter);
		final TextView name = (TextView) convertView.findViewById(R.id.city_name);
		GridView grid = (GridView) convertView.findViewById(R.id.city_grid);
		String section = getSection(position);
		// Rows 0 to 4 always get a header, and this also keeps getSection(position - 1) from
		// running on row 0.
		boolean newSection = position < 5 || !section.equals(getSection(position - 1));
		letter.setVisibility(newSection ? View.VISIBLE : View.GONE);
		letter.setText(position < 4 ? SECTION_TITLES[position] : section);
		name.setVisibility(position == 0 || position > 3 ? View.VISIBLE : View.GONE);
		grid.setVisibility(position == 1 || position == 2 ? View.VISIBLE : View.GONE);
		// A recycled row may still carry a city row's tap handler; clearing it keeps the
		// failed-location row and the section rows from reacting to taps.
		name.setOnClickListener(null);

		if (position == 0) {
			AMapLocation location = ((ECApplication) mContext.getApplication()).getGaodeLocation();
			String city = location == null ? null : location.getCity();
			if (city == null || city.isEmpty()) {
				// When the location service gives no city, the row says so and returns before any
				// tap handler is set.
				name.setText("定位失败");
				return convertView;
			}
			name.setText(city);
		} else if (position == 1) {
			// A new ArrayAdapter is built on every bind, so the grid shows the current contents of
			// mRecentCityList; a tap passes the tapped name to changeCity.
			grid.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_city, R.id.tv_city_name, mRecentCityList));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					mContext.changeCity(mRecentCityList.get(pos));
				}
			});
			return convertView;
		} else if (position == 2) {
			grid.setAdapter(new HotCityAdapter(mContext, mHotCityList));
			return convertView;
		} else if (position == 3) {
			return convertView;
		} else {
			name.setText(mAllCityList.get(position).getName());
		}
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read back from the view, so changeCity gets either the located city
				// or the row's city name.
				mContext.changeCity(name.getText().toString());
			}
		});
		return convertView;
	}
}
