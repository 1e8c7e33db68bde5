/*
 * Second step of the region picker: lists the cities under a province and chains to
 * ChooseAreaActivity for the next level. loadData takes the province from the launching intent and
 * requests its child regions; onSuccess fills the list and caches the data. A tap starts
 * ChooseAreaActivity with request code 262, forwarding the province and the chosen city.
 * onActivityResult then repackages whatever comes back into this activity's own result and
 * finishes, so the screen above receives province, city and area in one intent.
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
import com.solmedex.ec.http.req.base.RegionReq;
import com.solmedex.ec.http.resp.base.RegionResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所在城市选择
 */
public class ChooseCityActivity extends BaseActivity {

    private TitleBarView title;
    private PullToRefreshListView listview;
    /**
     * Server items in row order; a row index selects the id and name to forward.
     */
    private List<RegionResp.RegionInfoItem> mRegionItem;
    private List<Map<String, Object>> mRegionList = new ArrayList<Map<String, Object>>();
    private SimpleAdapter mAdapter;
    /**
     * Province taken from the launching intent; proId is also the parent id whose children are
     * requested.
     */
    private Integer proId;
    private String proNam;

    /**
     * Runs once per successful response. packageMap appends to mRegionList and never clears it, so
     * repeated calls would duplicate rows.
     */
    public void setmRegionItem(List<RegionResp.RegionInfoItem> mRegionItem) {
        this.mRegionItem = mRegionItem;
        packageMap(mRegionItem);
        mAdapter = new SimpleAdapter(ChooseCityActivity.this, mRegionList,
                R.layout.common_area_show_listview, new String[]{"name"},
                new int[]{R.id.common_content_area});
        listview.setAdapter(mAdapter);
    }
    private void packageMap(List<RegionResp.RegionInfoItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", list.get(i).getName());
            mRegionList.add(map);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_fare_delivery_choose_province;
    }

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.delivery_province_titlebar);
        listview = (PullToRefreshListView) $(R.id.delivery_province_listview);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseCityActivity.this.finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            public void onClick(View v) {
                new TitleBarPopWindows(ChooseCityActivity.this)
                        .setPopupWidowDropDown(v);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions run one ahead of the data index, so position 1 is item 0.
                int cityId = mRegionItem.get(position - 1).getId();
                String cityName = mRegionItem.get(position - 1).getName();

                Intent intent = new Intent(getContext(),ChooseAreaActivity.class);
                //为了添加收货地址
                if(proId != null && proNam != null) {
                    intent.putExtra("provinceid", proId);
                    intent.putExtra("provincename", proNam);
                }
                intent.putExtra("cityid", cityId);
                intent.putExtra("cityname", cityName);

                // Code 262 is the only one onActivityResult acts on; any other request code is
                // ignored there.
                startActivityForResult(intent, 262);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: any return that carries data is rebuilt and passed on.
        // The area screen's back button finishes without a result, so data is null and this screen
        // stays open for another choice.
        if(requestCode == 262
                && data != null){
            String areaName = data.getStringExtra("areaname");
            // Each id is treated as missing only when its extra is absent, so a real area, city
            // or province whose id is 1 is kept in the result.
            int areaId = data.getIntExtra("areaid", 1);
            String cityName = data.getStringExtra("cityname");
            int cityId = data.getIntExtra("cityid", 1);
            String provinceName = data.getStringExtra("provincename");
            int provinceId = data.getIntExtra("provinceid", 1);

            Intent intent = new Intent();
            // Area keys are passed on only when the user tapped an area. They are absent when the
            // area screen closed itself because there were no child regions.
            if(data.hasExtra("areaid") && areaName != null) {
                intent.putExtra("areaid", areaId);
                intent.putExtra("areaname", areaName);
            }
            // City and province are copied together, and only when all four values are present.
            // ChooseAreaActivity includes them only when it received both names from this screen.
            if(data.hasExtra("cityid") && cityName != null && data.hasExtra("provinceid") && provinceName != null) {
                intent.putExtra("cityid", cityId);
                intent.putExtra("cityname", cityName);
                intent.putExtra("provinceid", provinceId);
                intent.putExtra("provincename", provinceName);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        //为了添加收货地址
        proId = intent.getIntExtra("provinceid", -1);
        proNam = intent.getStringExtra("provincename");

        title.setBackground(ContextCompat.getColor(getContext(),
                R.color.color_head_top_title));
        title.setTitle(proNam);
        title.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.color_text_nick));
        title
                .setTitleTextSize(18);
        title.setRightImage(R.drawable.image_more);
        title.setLeftImage(R.drawable.back_selector);
        getRegionInfo();
    }

    private void getRegionInfo() {
        RegionReq req = new RegionReq();
        req.setId(proId);
        HttpUtil.post(req, new HttpBaseCallback<RegionResp>() {
            @Override
            public void onSuccess(RegionResp httpResp) {
                if (HttpErrorUtil.processHttpError(getContext(),
                        httpResp)) {
                    // Rows are filled only when processHttpError returns true.
                    setmRegionItem(httpResp.getData());
                    //缓存起来
                    RegionDaoUtil.initCityMapByCity(httpResp.getData());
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
