/*
 * Lets the user pick an address one administrative level at a time and returns the choice to the
 * caller. loadData fetches the province list. Each item click stores the chosen id and name and
 * requests the children of that region, and each successful response replaces the list and
 * advances curseldata. The flow ends through returnResult when a street is chosen or when a
 * level's response has no items. returnResult hands back all stored ids and names with RESULT_OK
 * and finishes.
 */
package com.solmedex.ec.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.ProvinceRegionReq;
import com.solmedex.ec.http.req.base.RegionReq;
import com.solmedex.ec.http.resp.base.CommonRegionResp;
import com.solmedex.ec.http.resp.base.RegionBase;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择界面
 */
public class AddrSelActivity extends BaseActivity {
	/**
	 * Levels of the selection, in order. curseldata holds one of them so the click handler knows
	 * which list is on screen.
	 */
	private static final int PROVINCE = 0;
	private static final int CITY = 1;
	private static final int DISTRICT = 2;
	private static final int STREET = 3;

	private TitleBarView title;
	private PullToRefreshListView listview;
	private List<RegionBase> data_provinces;
	private List<RegionBase> data_citys;
	private List<RegionBase> data_districts;
	private List<RegionBase> data_streets;

	/**
	 * Advanced only when a level's response succeeds, so clicks made while a request is pending
	 * still read the previous level's list.
	 */
	private int curseldata = 0;
	/**
	 * Chosen id and name per level. Levels the flow never reaches keep their defaults of 0 and
	 * null when returned.
	 */
	private String name_province;
	private int id_province;
	private String name_city;
	private int id_city;
	private String name_district;
	private int id_district;
	private String name_street;
	private int id_street;

	/**
	 * 加载界面布局文件
	 *
	 * @return 返回布局文件编号
	 */
	@Override
	protected int loadLayout() {
		return R.layout.activity_sel_area;
	}

	/**
	 * 获取界面组件控件
	 */
	@Override
	protected void findView() {
		title = ($(R.id.title));
		listview = ($(R.id.area_listview));
		title.setTitle("选择省份");
	}

	/**
	 * 为界面组件注册事件
	 */
	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shifts the click position by one so it indexes the data list: a row reported at
				// position 1 reads element 0.
				position--;
				switch (curseldata) {
					case PROVINCE:
						// The size check drops clicks on rows past the end of the current list.
						if (data_provinces != null && data_provinces.size() > position) {
							id_province = data_provinces.get(position).getId();
							name_province = data_provinces.get(position).getName();
							getCityData(id_province);
						}
						break;
					case CITY:
						if (data_citys != null && data_citys.size() > position) {
							id_city = data_citys.get(position).getId();
							name_city = data_citys.get(position).getName();
							getDistrictData(id_city);
						}
						break;
					case DISTRICT:
						if (data_districts != null && data_districts.size() > position) {
							id_district = data_districts.get(position).getId();
							name_district = data_districts.get(position).getName();
							getStreetData(id_district);
						}
						break;
					case STREET:
						if (data_streets != null && data_streets.size() > position) {
							id_street = data_streets.get(position).getId();
							name_street = data_streets.get(position).getName();
							returnResult();
						}
						break;
				}
			}
		});
	}

	/**
	 * The district is returned under the "areaid" and "areaname" keys. Fields of levels that were
	 * skipped go out as 0 and null.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra("provinceid", id_province);
		intent.putExtra("provincename", name_province);
		intent.putExtra("cityid", id_city);
		intent.putExtra("cityname", name_city);
		intent.putExtra("areaid", id_district);
		intent.putExtra("areaname", name_district);
		intent.putExtra("streetid", id_street);
		intent.putExtra("streetname", name_street);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 请求网络数据
	 */
	@Override
	public void requestServer() {
	}

	/**
	 * 加载显示数据
	 */
	@Override
	protected void loadData() {
		getProvinceData();
	}

	/**
	 * Requests the top level with no parent id. If processHttpError reports failure, nothing here
	 * changes and the list stays empty.
	 */
	private void getProvinceData() {
		ProvinceRegionReq req = new ProvinceRegionReq();
		HttpUtil.post(req, new HttpBaseCallback<CommonRegionResp>() {
			@Override
			public void onSuccess(CommonRegionResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					data_provinces = result.getData();
					curseldata = PROVINCE;
					initListView(data_provinces);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Fetches the children of the given region id. getDistrictData and getStreetData follow the
	 * same pattern one level down, and each sets only its own list and level on success.
	 */
	private void getCityData(int id) {
		RegionReq req = new RegionReq();
		req.setId(id);
		HttpUtil.post(req, new HttpBaseCallback<CommonRegionResp>() {
			@Override
			public void onSuccess(CommonRegionResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					data_citys = result.getData();
					curseldata = CITY;
					initListView(data_citys);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void getDistrictData(int id) {
		RegionReq req = new RegionReq();
		req.setId(id);
		HttpUtil.post(req, new HttpBaseCallback<CommonRegionResp>() {
			@Override
			public void onSuccess(CommonRegionResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					data_districts = result.getData();
					curseldata = DISTRICT;
					initListView(data_districts);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void getStreetData(int id) {
		RegionReq req = new RegionReq();
		req.setId(id);
		HttpUtil.post(req, new HttpBaseCallback<CommonRegionResp>() {
			@Override
			public void onSuccess(CommonRegionResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					data_streets = result.getData();
					curseldata = STREET;
					initListView(data_streets);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Shows only the region names, in the same order as datas. The click handler relies on that
	 * order to map a position back to an id.
	 */
	private void initListView(List<RegionBase> datas) {
		if (datas != null && !datas.isEmpty()) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (RegionBase region : datas) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", region.getName());
				list.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.common_area_show_listview, new String[]{"name"}, new int[]{R.id.common_content_area});
			listview.setAdapter(adapter);
		} else {
			listview.setAdapter(null);
			returnResult();
		}
	}

}
