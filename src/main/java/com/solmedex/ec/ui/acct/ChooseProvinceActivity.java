/*
 * First step of the region picker: fetches the full province list, shows it, and starts
 * ChooseCityActivity for the chosen province with request code 261. When that chain returns data,
 * onActivityResult copies area, city and province into a fresh intent, sets it as this activity's
 * RESULT_OK result and finishes. The screen that opened the picker therefore reads all six keys
 * from one result. The title uses a fixed string on a white background, while the later steps use
 * the parent region's name.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.ProvinceRegionReq;
import com.solmedex.ec.http.resp.base.ProvinceRegionResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所在省份选择
 */
public class ChooseProvinceActivity extends BaseActivity {

    private TitleBarView title;
    private PullToRefreshListView listview;
    /**
     * Provinces in the same order as the rows of mProvicesList.
     */
    private List<ProvinceRegionResp.ProvinceInfoItem> mProvincesItem;
    private List<Map<String, Object>> mProvicesList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter mAdapter;

    /**
     * Runs once per successful response; packageMap only appends, so a second call would list
     * every province twice.
     */
    public void setmProvincesItem(List<ProvinceRegionResp.ProvinceInfoItem> mProvincesItem) {
        this.mProvincesItem = mProvincesItem;
        packageMap(mProvincesItem);
        mAdapter = new SimpleAdapter(ChooseProvinceActivity.this, mProvicesList,
                R.layout.common_area_show_listview, new String[]{"name"},
                new int[]{R.id.common_content_area});
        listview.setAdapter(mAdapter);
    }
    private void packageMap(List<ProvinceRegionResp.ProvinceInfoItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", list.get(i).getName());
            mProvicesList.add(map);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.add_fare_delivery_area;
    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.delivery_area_titlebar);
        listview = (PullToRefreshListView) $(R.id.delivery_area_listview);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseProvinceActivity.this.finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            public void onClick(View v) {
                new TitleBarPopWindows(ChooseProvinceActivity.this)
                        .setPopupWidowDropDown(v);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions run one ahead of the data index, so position 1 is item 0.
                int proId = mProvincesItem.get(position - 1).getId();
                String proName = mProvincesItem.get(position - 1).getName();

                Intent intent = new Intent(getContext(),ChooseCityActivity.class);
                //为了添加收货地址
                intent.putExtra("provinceid", proId);
                intent.putExtra("provincename", proName);
                // Code 261 is the only one handled in onActivityResult.
                startActivityForResult(intent, 261);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so any non-null data also ends this screen. With null data, for
        // example when the city screen is closed by its back button, the province list stays up.
        if(requestCode == 261
                && data != null){
            String areaName = data.getStringExtra("areaname");
            // Absent ids fall back to 1 and absent names are written as null, so all six keys are
            // always present on the result, even when the chain skipped the area step.
            int areaId = data.getIntExtra("areaid", 1);
            String cityName = data.getStringExtra("cityname");
            int cityId = data.getIntExtra("cityid", 1);
            String provinceName = data.getStringExtra("provincename");
            int provinceId = data.getIntExtra("provinceid", 1);

            Intent intent = new Intent();
            intent.putExtra("areaid", areaId);
            intent.putExtra("areaname", areaName);
            intent.putExtra("cityid", cityId);
            intent.putExtra("cityname", cityName);
            intent.putExtra("provinceid", provinceId);
            intent.putExtra("provincename", provinceName);
            // Logs the city id being handed upward.
            LogUtils.I("EC", "ChooseProvinceActivity  cityId == " + cityId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void loadData() {
        title.setBackground(ContextCompat.getColor(getContext(),
                R.color.white));
        title.setTitle(R.string.choose_city);
        title.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.black));
        title
                .setTitleTextSize(18);
        title.setRightImage(R.drawable.image_more);
        title.setLeftImage(R.drawable.back_selector);
        // This step needs no incoming extras; the request is sent without a parent id.
        getProvinceInfo();
    }

    private void getProvinceInfo() {
        ProvinceRegionReq req = new ProvinceRegionReq();
        HttpUtil.post(req, new HttpBaseCallback<ProvinceRegionResp>() {
            @Override
            public void onSuccess(ProvinceRegionResp httpResp) {
                if (HttpErrorUtil.processHttpError(getContext(),
                        httpResp)) {
                    // The list is filled and the cache call made only when processHttpError
                    // returns true.
                    setmProvincesItem(httpResp.getData());
                    //缓存下来
                    RegionDaoUtil.initCityMapByProvince(httpResp.getData());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void requestServer() {

    }
}
